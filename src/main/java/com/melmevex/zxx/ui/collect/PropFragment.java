/*
 * Shows a fixed list of three default CPropBean items through CollectPropAdapter without fetching
 * anything. The instance initializer fills the list at construction, so the data is ready before
 * initView sets the adapter.
 */
package com.melmevex.zxx.ui.collect;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.collect.adapter.CollectPropAdapter;
import com.melmevex.zxx.ui.collect.bean.CPropBean;

import java.util.ArrayList;

public class PropFragment extends BaseFragment {
    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;
    private ArrayList<CPropBean> mDataList = new ArrayList<>();

    {
        // The initializer block runs for every new instance, so each fragment holds its own three
        // placeholder items.
        mDataList.add(new CPropBean());
        mDataList.add(new CPropBean());
        mDataList.add(new CPropBean());
    }

    public static PropFragment newInstance() {
        PropFragment fragment = new PropFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvTopic.setLayoutManager(layoutManager);
        // The adapter is given mDataList directly, and the list is not changed after this point.
        rvTopic.setAdapter(new CollectPropAdapter(mDataList));
    }
}
