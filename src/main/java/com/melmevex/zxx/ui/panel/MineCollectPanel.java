/*
 * Shows the signed-in user's collected music as a paged list in a host FrameLayout. show attaches
 * the root view and loads page 0. Pull-to-refresh reloads page 0, and the adapter's load-more
 * callback asks for the next page, both through requestData. loadData creates the adapter on the
 * first non-empty page, then replaces or appends data and sets the load-more state from the page
 * size. The list's context must be a BaseActivity.
 */
package com.melmevex.zxx.ui.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.orhanobut.logger.Logger;
import com.melmevex.zxx.adapter.MusicListAdapter;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineCollectPanel {
    @BindView(R.id.rvDataList)
    protected RecyclerView       rvMusic;
    @BindView(R.id.srRefreshData)
    protected SwipeRefreshLayout srMusic;

    /**
     * Page size; a page shorter than this ends load-more.
     */
    private static final int     SIZE = 10;
    private              View    mRootView;
    private              MusicListAdapter mAdapter;

    public MineCollectPanel(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.panel_refresh_list, null);
        ButterKnife.bind(this, mRootView);

        rvMusic.setLayoutManager(new LinearLayoutManager(context));
        srMusic.setOnRefreshListener(() -> {
            Logger.d("onRefresh");
            // Page 0 replaces the list, because loadData treats only start 0 as a fresh load.
            requestData(0);
        });
    }

    private void requestData(final int start) {
        UserInfoBean userInfoBean = UserInfoManager.getUserInfo();
        // With no stored user the request is skipped.
        if (userInfoBean == null) {
            return;
        }

        final BaseActivity activity = (BaseActivity) rvMusic.getContext();
        RequestManager
                .createRequestService(ApiService.class)
                .myCollectList(start, SIZE, 1, userInfoBean.accessToken)
                .compose(RxSchedulersHelper.io_main())
                .as(activity.bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<MusicVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<MusicVo> data) {
                        Logger.d("collectMusic:" + data);
                        // Any start other than 0 appends; start 0 replaces.
                        loadData(data.pageList, start != 0);
                    }

                    @Override public void onComplete() {
                        // Hides the activity's loading indicator once the request completes.
                        activity.hideLoading();
                    }

                    @Override public void onFail(String code, String message) {
                        // On failure the spinner stops, the adapter is marked as failed for
                        // load-more, and the server message is shown.
                        if (srMusic.isRefreshing()) {
                            srMusic.setRefreshing(false);
                        }
                        if (mAdapter != null) {
                            mAdapter.loadMoreFail();
                        }
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadData(List<MusicVo> dataList, boolean append) {
        Logger.d("refreshData 1");

        if (srMusic.isRefreshing()) {
            srMusic.setRefreshing(false);
        }

        if (dataList != null && !dataList.isEmpty()) {
            Logger.d("refreshData 2");

            for (MusicVo musicVo : dataList) {
                // Copies musicId into id for each item before the adapter sees it.
                musicVo.id = musicVo.musicId;
            }

            if (mAdapter == null) {
                Logger.d("refreshData 3");

                mAdapter = new MusicListAdapter(dataList);
                mAdapter.setOnLoadMoreListener(() -> {
                    if (srMusic.isRefreshing()) {
                        srMusic.setRefreshing(false);
                    }
                    // The next page is the item count divided by SIZE; for example, 20 items give
                    // page 2.
                    int current = mAdapter.getItemCount() / SIZE;
                    Logger.d("onLoadMoreRequested:" + current);
                    requestData(current);
                }, rvMusic);
                rvMusic.setAdapter(mAdapter);
                // Load-more stays on only when the first page is full: 10 items on a page of 10
                // keep it on, 7 turn it off.
                mAdapter.disableLoadMoreIfNotFullPage();
                mAdapter.setEnableLoadMore(dataList.size() >= SIZE);
            } else {
                if (append) {
                    mAdapter.addData(dataList);
                } else {
                    mAdapter.setNewData(dataList);
                }
            }
        } else if (mAdapter != null && !append) {
            // A refresh that returned no items passes that empty or null list to the adapter; an
            // empty appended page keeps the current items.
            mAdapter.setNewData(dataList);
        }

        if (mAdapter != null) {
            // A short page, for example 7 items, ends load-more. A full page or a null list marks
            // the load as complete so more can be requested.
            if (dataList != null && dataList.size() < SIZE) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }


    private boolean isShown() {
        return mRootView.isShown();
    }

    public void show(FrameLayout flHere) {
        // If the panel is already visible, the request for page 0 is not repeated.
        if (isShown()) {
            Logger.d(mRootView + " has added");
            return;
        }

        flHere.removeAllViews();
        flHere.addView(mRootView);
        Logger.d("add view " + mRootView);
        requestData(0);
    }

    public void cancelCelloct(MusicVo song) {
        // mAdapter must exist, so a non-empty page must have loaded. The position is taken before
        // the item is removed, then the adapter is told about that one removal.
        int position = mAdapter.getParentPosition(song);
        mAdapter.getData().remove(song);
        mAdapter.notifyItemRemoved(position);
    }
}
