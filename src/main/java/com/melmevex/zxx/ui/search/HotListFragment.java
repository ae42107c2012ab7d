/*
 * Shows a hot list of videos with pull-to-refresh, and opens a search for an entry's key when it
 * is tapped. initView wires the adapter and starts an automatic refresh; onRefresh calls getData,
 * whose success and failure both end in updateUi. updateUi stops the refresh indicators and, when
 * a page list arrives, replaces the list and stamps the update time. Load more is switched off, so
 * the list always holds the result of a single request.
 */
package com.melmevex.zxx.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eagle.refresh.SmartRefreshLayout;
import com.eagle.refresh.api.RefreshLayout;
import com.eagle.refresh.listener.OnRefreshLoadMoreListener;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.search.adapter.SHotListAdapter;
import com.melmevex.zxx.ui.search.manager.SearchManager;
import com.melmevex.zxx.ui.utils.DateUtils;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.widget.ClearEditText;

public class HotListFragment extends BaseFragment implements  OnRefreshLoadMoreListener {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ed_search)
    ClearEditText edSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.lay_search)
    LinearLayout laySearch;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_updateTime)
    TextView tvUpdateTime;
    private SHotListAdapter mAhotadapter;

    /**
     * Creates the fragment with an empty arguments bundle; nothing is read from it.
     */
    public static HotListFragment newInstance() {
        HotListFragment fragment = new HotListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotlist;
    }

    @Override
    protected void initView(View view) {
        mAhotadapter = new SHotListAdapter();
        mAhotadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
             // Looks up the tapped entry in the adapter's current data and starts a search with
             // its key.
             VideoVo videoVo= mAhotadapter.getData().get(position);
                startActivity(SearchResulltActivity.makeIntent(getActivity(),videoVo.key));



            }
        });

        LinearLayoutManager mnager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(mnager);
        rvContent.setAdapter(mAhotadapter);
        refresh.setOnRefreshLoadMoreListener(this);
        // Only pull-to-refresh is used; onLoadMore is left empty.
        refresh.setEnableLoadMore(false);
        // Triggers onRefresh, so the first load happens without a user gesture.
        refresh.autoRefresh();
    }





    private void getData() {
        SearchManager.shareInstance().getHotList(new BaseHttpObserver<BasePageInfoDto<VideoVo>>() {
            @Override
            public void onSuccess(BasePageInfoDto<VideoVo> basePageInfoDto) {
                updateUi(basePageInfoDto);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                super.onFail(errorCode, errorMessage);
                ToastUtils.showShort(errorMessage);
                // Passing null stops the spinners and leaves the current list unchanged after the
                // error toast.
                updateUi(null);
            }
        }, this);
    }

    private void updateUi(BasePageInfoDto<VideoVo> basePageInfoDto) {
        // Both indicators are finished before the null checks so they stop on every outcome.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        if (basePageInfoDto == null) {
            return;
        }
        if(basePageInfoDto.pageList==null){
            return;
        }
        // The label shows the device time of this successful load, not a time sent by the server.
        tvUpdateTime.setText(FR.str(R.string.update_title)+ DateUtils.getFulltime(System.currentTimeMillis()));

        // Replaces the whole list rather than appending to it.
        mAhotadapter.setNewData(basePageInfoDto.pageList);

    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }


}
