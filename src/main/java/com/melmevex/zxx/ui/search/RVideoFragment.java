/*
 * Shows video search results as a two-column grid that pages on scroll and reloads on pull, where
 * a tap opens the video player at the tapped item. A pull, a keyword change, the tab's first
 * appearance and a tap on the error or empty view all go through onRefresh. It clears the list,
 * resets mStart to 1, raises mRequestId and calls search, while load-more only raises mStart.
 * Replies whose copy of mRequestId no longer matches are ignored; the rest reach updateUI, which
 * appends the page and picks the empty view or the grid.
 */
package com.melmevex.zxx.ui.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eagle.refresh.SmartRefreshLayout;
import com.eagle.refresh.api.RefreshLayout;
import com.eagle.refresh.listener.OnLoadMoreListener;
import com.eagle.refresh.listener.OnRefreshListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.ui.activity.VideoPlayerListActivity;
import com.melmevex.zxx.ui.search.adapter.RVideoAdapter;
import com.melmevex.zxx.ui.search.manager.SearchManager;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.widget.base.GridDivider;
import com.melmevex.zxx.widget.loading.EmptyCallback;
import com.melmevex.zxx.widget.loading.ErrorCallback;
import com.melmevex.zxx.widget.loading.LoadingCallback;

import java.util.ArrayList;

/**
 * @package: com.melmevex.zxx.ui.search
 * @description: 搜索结果video
 */
public class RVideoFragment extends BaseSearchFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private ArrayList<VideoVo> mDataList = new ArrayList<>();
    private RVideoAdapter mAdapter;

    private LoadService mLoader;

    private int mRequestId;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isFirstVisible) {
            onRefresh(null);
            isFirstVisible = false;
        }
    }

    public static RVideoFragment newInstance() {
        RVideoFragment fragment = new RVideoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Two columns, and GridDivider is given the same span count so its spacing lines up with
        // the grid.
        GridLayoutManager manager = new GridLayoutManager(getContext(),2);
        rvContent.addItemDecoration(new GridDivider(2, FR.id2Pix(R.dimen.divider_video),false));
        rvContent.setLayoutManager(manager);
        mAdapter = new RVideoAdapter(mDataList);
        rvContent.setAdapter(mAdapter);
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
        refresh.setEnableLoadMore(false);
        // Runs the first-visible check at once, so if isFirstVisible is still set, page one is
        // requested as soon as the view is built, before the LoadSir views below are registered.
        setUserVisibleHint(true);

        // LoadSir wraps the refresh layout; a tap on its error or empty view shows the loading
        // view and reloads from page 1.
        mLoader = LoadSir.getDefault().register(refresh, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoader.showCallback(LoadingCallback.class);
                onRefresh(null);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Hands the player the whole loaded list and the tapped position, together with 1
                // and the current keyword.
                VideoPlayerListActivity.startByTopic(RVideoFragment.this,mAdapter.getData(),position, 1, getKeyWorld());
            }
        });
    }


    @Override
    public void updateKeyWorld() {
        // An empty grid gets the full loading view while page one is fetched; a filled one stays
        // visible under the refresh animation.
        if (mDataList.size() == 0) {
            mLoader.showCallback(LoadingCallback.class);
            onRefresh(null);
        } else {
            refresh.autoRefresh();
        }
    }

    private void search() {
        // Copied so the callbacks can tell whether a newer page-one request has started. For
        // example, a refresh raises mRequestId to 5 and search keeps 5. A second refresh raises it
        // to 6, so the first reply sees 5 != 6 and is ignored.
        final int requestId = mRequestId;
        SearchManager.shareInstance().search(getKeyWorld(),
                SearchActivity.VIDEO, mStart, new BaseHttpObserver<BasePageInfoDto<VideoVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<VideoVo> dto) {
                        if (requestId != mRequestId) {
                            return;
                        }
                        updateUI(dto);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        // An outdated failure is ignored too, so it cannot lay the error view over
                        // newer results.
                        if (requestId != mRequestId) {
                            return;
                        }
                        mLoader.showCallback(ErrorCallback.class);
                    }
                }, this);
    }

    private void updateUI(BasePageInfoDto<VideoVo> dto) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // Load-more is on only while the server reports another page.
        refresh.setEnableLoadMore(dto.hasNext);
        // A null or empty page adds nothing; after an empty first page the empty view is shown
        // below.
        if (dto.pageList != null && dto.pageList.size() > 0) {
            mDataList.addAll(dto.pageList);
        }
        if (mDataList.size() == 0) {
            mLoader.showCallback(EmptyCallback.class);
        } else {
            mLoader.showSuccess();
            mAdapter.setNewData(mDataList);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mRequestId++;
        mDataList.clear();
        // setUserVisibleHint can reach onRefresh before initView has created the adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mStart = 1;
        search();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Pages start at 1, so the first load-more asks for page 2.
        mStart++;
        search();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

}
