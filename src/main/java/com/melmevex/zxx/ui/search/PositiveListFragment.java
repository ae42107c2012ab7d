/*
 * Shows a list of videos fetched for the signed-in user's token, reloaded only by pull-down.
 * initView sets up the adapter and starts an automatic refresh; the refresh listener calls
 * getData, whose success and failure both end in updateUI. updateUI stops the refresh indicators
 * and, when a page list came back, replaces the rows and stamps the update time. Tapping a row
 * opens VideoPlayerActivity with that video's userId and vedioUrl.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eagle.refresh.SmartRefreshLayout;
import com.eagle.refresh.api.RefreshLayout;
import com.eagle.refresh.listener.OnRefreshLoadMoreListener;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.activity.VideoPlayerActivity;
import com.melmevex.zxx.ui.search.adapter.SViewsListAdapter;
import com.melmevex.zxx.ui.utils.DateUtils;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.widget.ClearEditText;

public class PositiveListFragment extends BaseFragment implements OnRefreshLoadMoreListener {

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

    private SViewsListAdapter adapter;

    /**
     * The arguments bundle is empty; the fragment reads no input from it.
     */
    public static PositiveListFragment newInstance() {
        PositiveListFragment fragment = new PositiveListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(manager);
        adapter = new SViewsListAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The field is read through PositiveListFragment.this because the listener's own
                // adapter parameter shadows it.
                VideoVo vo = PositiveListFragment.this.adapter.getData().get(position);
                VideoPlayerActivity.start(getActivity(),vo.userId, vo.vedioUrl);
            }
        });
        rvContent.setAdapter(adapter);
        // The listener must be registered before autoRefresh below, since that call is what
        // triggers the first onRefresh and so the first request.
        refresh.setOnRefreshLoadMoreListener(this);
        // Load more is switched off, so the list is reloaded only by pull-to-refresh.
        refresh.setEnableLoadMore(false);
        refresh.autoRefresh();
    }


    private void getData() {
        RequestManager.createRequestService(ApiService.class)
                .positiveList(UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<VideoVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<VideoVo> dto) {
                        updateUI(dto);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        super.onFail(code, message);
                        // Passing null still stops the refresh indicator but leaves the old rows
                        // and update time untouched.
                        updateUI(null);
                    }
                });
    }

    private void updateUI(BasePageInfoDto<VideoVo> dto) {
        // Both indicators are finished first so they stop even when the response carries nothing
        // to show.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if (dto == null) return;
        if(dto.pageList == null) return;
        // The stamp is the device's current time when the rows are shown, not a time taken from
        // the response.
        tvUpdateTime.setText(FR.str(R.string.update_title)+ DateUtils.getFulltime(System.currentTimeMillis()));
        // setNewData replaces the whole list rather than appending to it.
        adapter.setNewData(dto.pageList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotlist;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }
}
