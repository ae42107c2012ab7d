/*
 * Sets up a search-result screen on the same fragment_search_result layout that RMusicFragment
 * uses; initView only gives the list a vertical linear layout manager.
 */
package com.melmevex.zxx.ui.search;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qingketv.live.R;

import com.eagle.refresh.SmartRefreshLayout;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.collect.bean.CTopicBean;

import java.util.ArrayList;

/**
 * 搜索 - 综合界面
 */
public class RCompositeFragment extends BaseFragment {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private ArrayList<CTopicBean> mDataList = new ArrayList<>();

    /**
     * The constructor fills mDataList with six default CTopicBean entries each time an instance is
     * made, including through newInstance.
     */
    public RCompositeFragment() {
        mDataList.add(new CTopicBean());
        mDataList.add(new CTopicBean());
        mDataList.add(new CTopicBean());
        mDataList.add(new CTopicBean());
        mDataList.add(new CTopicBean());
        mDataList.add(new CTopicBean());
    }

    /**
     * Supplies an empty arguments bundle, so the fragment reads no input from it.
     */
    public static RCompositeFragment newInstance() {
        RCompositeFragment fragment = new RCompositeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(manager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }
}
