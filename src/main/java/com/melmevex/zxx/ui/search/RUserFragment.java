/*
 * Shows user search results as a paged, pull-to-refresh list where each row can be followed in
 * place or opened in the user detail screen. Several triggers go through onRefresh: a pull, a
 * keyword change, the tab's first appearance, and a tap on the error or empty view. onRefresh
 * clears the list, resets mStart to 1 and calls search, while load-more raises mStart. updateUI
 * appends each page and chooses between the empty view and the list. Coming back from user detail
 * with RESULT_OK reloads from page 1, and a successful follow marks the row as followed and passes
 * the change on through EventUtils.
 */
package com.melmevex.zxx.ui.search;

import android.app.Activity;
import android.content.Intent;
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
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.event.EventUtils;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.search.adapter.RuserAdapter;
import com.melmevex.zxx.ui.search.manager.SearchManager;
import com.melmevex.zxx.ui.userinfo.UserDetailActivity;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.widget.loading.EmptyCallback;
import com.melmevex.zxx.widget.loading.ErrorCallback;
import com.melmevex.zxx.widget.loading.LoadingCallback;

import java.util.ArrayList;

/**
 * @package: com.melmevex.zxx.ui.search
 * @description: 搜索结果user
 */
public class RUserFragment extends BaseSearchFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private ArrayList<VideoVo> mDataList = new ArrayList<>();
    private RuserAdapter mAdapter;

    private LoadService mLoader;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads page one only the first time the tab is shown; later visibility changes keep the
        // current results.
        if (isVisibleToUser && isFirstVisible) {
            onRefresh(null);
            isFirstVisible = false;
        }
    }

    public static RUserFragment newInstance() {
        RUserFragment fragment = new RUserFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(manager);
        mAdapter = new RuserAdapter(mDataList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_focus:
                        // Only an enabled follow button sends a follow request; taps on a disabled
                        // one are ignored.
                        if (view.isEnabled()) {
                            foucus(position);
                        }
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                VideoVo vo = mAdapter.getData().get(position);

                // userId is joined to an empty string to pass it as text. Request code 7 is the
                // one onActivityResult checks before reloading.
                Intent intent = UserDetailActivity.makeIntent(getActivity(), "" + vo.userId);
                startActivityForResult(intent, 7);
            }
        });
        rvContent.setAdapter(mAdapter);
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
        // Load-more stays off until a reply reports hasNext, so page 2 is never asked for before
        // page 1.
        refresh.setEnableLoadMore(false);


        // LoadSir wraps the refresh layout so its loading, error and empty views replace the list.
        // Tapping one shows the loading view and reloads from page 1.
        mLoader = LoadSir.getDefault().register(refresh, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoader.showCallback(LoadingCallback.class);
                onRefresh(null);
            }
        });
    }

    private void foucus(int position) {
        // The row is looked up by position at the moment of the tap, and that same position is
        // used to redraw it once the request succeeds.
        VideoVo video = mAdapter.getData().get(position);

        // Sends the follow request with the row's user id as text, the stored login token and 0.
        // The subscription is bound to this fragment through bindLifeCircle.
        RequestManager.createRequestService(ApiService.class)
                .followUser(String.valueOf(video.userId), UserInfoManager.getToken(), 0)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String dto) {
                        Logger.d("requestLikeVideo:" + dto);
                        // Only the local VideoVo is marked followed (1). EventUtils.focus passes
                        // the id and new state on, and the row is redrawn with the VideoVo as the
                        // change payload.
                        video.isFocus = 1;
                        EventUtils.focus(video.userId, video.isFocus);
                        mAdapter.notifyItemChanged(position, video);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        super.onFail(code, message);
                    }
                });
    }


    @Override
    public void updateKeyWorld() {
        // With nothing loaded, the full loading view covers the list while page one is fetched.
        // With results present, they stay visible under the layout's refresh animation.
        if (mDataList.size() == 0) {
            mLoader.showCallback(LoadingCallback.class);
            onRefresh(null);
        } else {
            refresh.autoRefresh();
        }
    }

    private void search() {
        SearchManager.shareInstance().search(getKeyWorld(),
                SearchActivity.USER, mStart, new BaseHttpObserver<BasePageInfoDto<VideoVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<VideoVo> dto) {
                        updateUI(dto);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        super.onFail(code, message);
                        mLoader.showCallback(ErrorCallback.class);
                    }
                }, this);
    }

    private void updateUI(BasePageInfoDto<VideoVo> dto) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // Load-more is enabled only while the server reports another page.
        refresh.setEnableLoadMore(dto.hasNext);
        // A null or empty page adds nothing, so an empty first page leads to the empty view while
        // an empty later page keeps what is shown.
        if (dto.pageList != null && dto.pageList.size() > 0) {
            mDataList.addAll(dto.pageList);
        }
        if (mDataList.size() == 0) {
            mLoader.showCallback(EmptyCallback.class);
        } else {
            mLoader.showSuccess();
            // The adapter already holds mDataList, so this passes the same list back and redraws
            // it.
            mAdapter.setNewData(mDataList);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mDataList.clear();
        // setUserVisibleHint can call onRefresh before initView has built the adapter.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Any result other than RESULT_OK, a cancelled detail screen included, leaves the list
        // untouched.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 7://从用户详情返回后刷新列表
                onRefresh(null);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }


}
