/*
 * Shows topic search results as a paged, pull-to-refresh list whose rows open the topic detail
 * screen. Several triggers all lead into onRefresh: a pull, a keyword change, the tab's first
 * appearance, and a tap on the error or empty view. onRefresh clears the list, resets mStart to
 * page 1 and calls search, while load-more raises mStart and calls search again. Every reply goes
 * through updateUI, which appends the page to mDataList and picks the loading-state view. Each
 * request keeps a copy of mRequestId, so late replies from an older page-one request are dropped.
 */
package com.melmevex.zxx.ui.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.melmevex.zxx.ui.search.adapter.RTopicAdapter;
import com.melmevex.zxx.ui.search.manager.SearchManager;
import com.melmevex.zxx.widget.loading.EmptyCallback;
import com.melmevex.zxx.widget.loading.ErrorCallback;
import com.melmevex.zxx.widget.loading.LoadingCallback;

import java.util.ArrayList;

/**
 * @package: com.melmevex.zxx.ui.search
 * @description: 搜索结果topic
 */
public class RTopicFragment extends BaseSearchFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private ArrayList<VideoVo> mDataList = new ArrayList<>();
    private RTopicAdapter mAdapter;
    /**
     * Bumped on every page-one request, so responses that belong to an earlier one are dropped.
     */
    private int mRequestId;


    private LoadService mLoader;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads page one only the first time the tab is shown; later visibility changes keep the
        // results already on screen.
        if (isVisibleToUser && isFirstVisible) {
            onRefresh(null);
            isFirstVisible = false;
        }
    }

    public static RTopicFragment newInstance() {
        RTopicFragment fragment = new RTopicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(manager);
        mAdapter = new RTopicAdapter(mDataList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoVo vo = mAdapter.getData().get(position);
                startActivity(TopicDetailActivity.makeIntent(getActivity(), vo.getTopic()));
            }
        });
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
        // Load-more stays off until a reply reports hasNext, so page 2 cannot be asked for before
        // page 1 has arrived.
        refresh.setEnableLoadMore(false);
        rvContent.setAdapter(mAdapter);
        // LoadSir wraps the refresh layout so the loading, error and empty views take the list's
        // place. Tapping one of them shows the loading view and starts again from page 1.
        mLoader = LoadSir.getDefault().register(refresh, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoader.showCallback(LoadingCallback.class);
                onRefresh(null);
            }
        });
    }


    @Override
    public void updateKeyWorld() {
        // An empty list has nothing worth keeping on screen, so the full loading view is shown.
        // Otherwise the current results stay visible under the layout's own refresh animation.
        if (mDataList.size() == 0) {
            mLoader.showCallback(LoadingCallback.class);
            onRefresh(null);
        } else {
            refresh.autoRefresh();
        }
    }

    private void search() {
        // Copied before the call so the callbacks can compare it with the current value. For
        // example, a refresh raises mRequestId to 3 and search keeps 3. If the keyword changes and
        // a second refresh raises it to 4 before the first reply comes, that reply sees 3 != 4 and
        // is dropped. Load-more does not raise the id, so its replies are kept.
        final int requestId = mRequestId;
        SearchManager.shareInstance().search(getKeyWorld(),
                SearchActivity.TOPIC, mStart, new BaseHttpObserver<BasePageInfoDto<VideoVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<VideoVo> dto) {
                        if (requestId != mRequestId) {
                            return;
                        }
                        updateUI(dto);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        super.onFail(code, message);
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
        // Load-more is switched on only while the server reports another page, and switched off
        // again once it does not.
        refresh.setEnableLoadMore(dto.hasNext);
        // A null or empty page adds nothing. An empty later page leaves earlier results in place,
        // while an empty first page ends in the empty view below.
        if (dto.pageList != null && dto.pageList.size() > 0) {
            mDataList.addAll(dto.pageList);
        }
        if (mDataList.size() == 0) {
            mLoader.showCallback(EmptyCallback.class);
        } else {
            mLoader.showSuccess();
            // mDataList was given to the adapter when it was built, so this hands the same list
            // back and redraws it.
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
        // Pages start at 1, so the first load-more asks for page 2, the next for page 3.
        mStart++;
        search();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

}
