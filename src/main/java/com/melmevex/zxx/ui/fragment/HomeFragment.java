/*
 * Runs a home screen with two tabs over one RecyclerView and one SmartRefreshLayout: a
 * snap-scrolled recommend feed whose adapter drives video playback, and a two-column city grid
 * with a location header. Tab clicks swap the layout manager, snap helper, scroll listener and
 * adapter on rvVideo, and the refresh and load-more listeners route to whichever tab's TextView is
 * selected. Paged requests go through ApiService, switch to the main thread, are bound to the
 * fragment lifecycle, and replace or append adapter data. EventBus events update the city label
 * and recommend item state and remove deleted videos, while resume, pause and hide calls start or
 * stop playback.
 */
package com.melmevex.zxx.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.eagle.refresh.SmartRefreshLayout;
import com.eagle.refresh.api.RefreshLayout;
import com.eagle.refresh.listener.OnLoadMoreListener;
import com.eagle.refresh.listener.OnRefreshListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.adapter.NearbyVideoListAdapter;
import com.melmevex.zxx.adapter.RecommendVideoListAdapter;
import com.melmevex.zxx.event.EUpdateLocation;
import com.melmevex.zxx.event.EUpdateVideoCount;
import com.melmevex.zxx.event.EUpdateVideoState;
import com.melmevex.zxx.helper.LocationHelper;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.activity.VideoPlayerListActivity;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.panel.CommentListPanel2;
import com.melmevex.zxx.ui.search.SearchActivity;
import com.melmevex.zxx.ui.userinfo.area.AreaBean;
import com.melmevex.zxx.ui.userinfo.area.CountryActivity;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.util.RxSchedulersHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.img_search)
    ImageView imgSearch;

    @BindView(R.id.tvCommentCount)
    TextView tvCommentCount;

    @BindView(R.id.ivClose)
    ImageView ivClose;

    @BindView(R.id.tvComment)
    TextView tvComment;

    @BindView(R.id.ivAt)
    ImageView ivAt;

    @BindView(R.id.ivEmoji)
    ImageView ivEmoji;

    @BindView(R.id.clContainer)
    CoordinatorLayout clContainer;

    @BindView(R.id.bar)
    View bar;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private boolean isFirstLoad = true;

    private LinearLayoutManager mLinearLayoutManager;
    private RecommendVideoListAdapter mRecommendVideoListAdapter;

    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private NearbyVideoListAdapter mNearbyVideoListAdapter;
    // The city grid's "no more data" state, kept apart because both tabs share srVideo.
    private boolean mNearbyNoMore;

    @BindView(R.id.flIndicator)
    protected View flIndicator;

    @BindView(R.id.rvVideo)
    protected RecyclerView rvVideo;

    @BindView(R.id.srVideo)
    protected SmartRefreshLayout srVideo;

    protected TextView tvLocation;

    @BindView(R.id.tvCity)
    protected TextView tvCity;

    @BindView(R.id.tvRecommend)
    protected TextView tvRecommend;

    @BindView(R.id.llCommentContainer)
    protected View llCommentContainer;

    @BindView(R.id.vwGesture)
    protected View vwGesture;

    @BindView(R.id.rvCommentList)
    protected RecyclerView rvCommentList;

    private View mRootView;
    /**
     * Server-supplied count sent back with each recommend request; reset to 0 for a first-page
     * request and replaced by response.vedioNumber on every success.
     */
    private long mVideoNumber = 0;
    /**
     * Next recommend page to request: reset to 1 for a fresh feed and incremented only when a page
     * comes back non-empty, so an empty page leaves the same index for the next load-more.
     */
    private int mRecommendIndex = 1;

    /**
     * One snap helper shared by both tabs: attached to rvVideo in the recommend tab so each swipe
     * lands on one item, and detached (null) for the grid.
     */
    private PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();

    /**
     * City chosen in CountryActivity; while empty, nearby requests fall back to the located city
     * id from LocationHelper.
     */
    private String mCityCode;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated, bound and configured once and then reused, so listeners and
        // refresh settings are not set up again when the view is recreated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_home, container, false);
            ButterKnife.bind(this, mRootView);

            // Load-more fires only on an explicit pull: no auto load at the bottom, none while
            // content does not fill the screen, and no overscroll bounce.
            srVideo.setEnableScrollContentWhenLoaded(false);
            srVideo.setEnableLoadMoreWhenContentNotFull(false);
            srVideo.setEnableOverScrollBounce(false);
            srVideo.setEnableLoadMoreWhenContentNotFull(false);
            srVideo.setEnableAutoLoadMore(false);
            srVideo.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Both listeners choose the tab by which header TextView is selected; if
                    // neither is, the pull starts no request.
                    if (tvRecommend.isSelected()) {
                        requestRecommendVideoList(1);
                    } else if (tvCity.isSelected()) {
                        requestNearbyVideoList(1);
                    }
                }
            });
            srVideo.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    if (tvRecommend.isSelected()) {
                        // mRecommendIndex already points past the last non-empty page, so it is
                        // the page to fetch next.
                        requestRecommendVideoList(mRecommendIndex);
                    } else if (tvCity.isSelected()) {
                        // The next page follows the pages of 10 already shown: 10 items ask for page 2.
                        int page = mNearbyVideoListAdapter.getData().size() / 10 + 1;
                        requestNearbyVideoList(page);
                    }
                }
            });
        }
        // The status bar is set up with light text on every view creation, using bar as its
        // placeholder view.
        ImmersionBar.with(this).statusBarView(bar).statusBarDarkFont(false).init();
        // the view may be created again while the fragment instance (and its registration) lives on
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isFirstLoad = false;
        // The recommend tab starts selected, so setRecommendView builds its adapter and either
        // loads page 1 or resumes playback.
        tvRecommend.setSelected(true);

        // The tab label shows the located city only when one is known; otherwise the layout's own
        // text stays.
        String cityName = LocationHelper.getCurrentCityName(getActivity());
        if (!TextUtils.isEmpty(cityName)) {
            tvCity.setText(cityName);
        }

        setRecommendView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker or player leaves both lists
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // With recommend selected, every result goes to its adapter; otherwise request code 5 is
        // the area picker started by selectLocation, and any other code is read as a list returned
        // by the player.
        if (tvRecommend.isSelected()) {
            mRecommendVideoListAdapter.onActivityResult(requestCode, resultCode, data);
        } else {
            if (requestCode == 5) {
                // The picker returns an AreaBean under "area"; its city becomes the header label
                // and its code drives a fresh nearby request, where index 0 counts as a first page
                // in loadNearbyVideoList.
                AreaBean bean = (AreaBean) data.getSerializableExtra("area");
                tvLocation.setText(bean.getCity());
                mCityCode = bean.getCityCode();
                requestNearbyVideoList(0);

                return;
            }

            // A non-empty list from VideoPlayerListActivity replaces the grid data; a missing or
            // empty list leaves the grid alone.
            List<VideoVo> list = VideoPlayerListActivity.getVideoList(data);
            if (list != null && list.size() > 0) {
                mNearbyVideoListAdapter.replaceData(list);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Playback restarts only if the fragment is visible, since a hidden fragment also gets
        // onResume.
        if (isVisible()) {
            setVideoView(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setVideoView(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the conditional register in onCreateView; the registration lasts as long as
        // the fragment instance, not its view.
        EventBus.getDefault().unregister(this);
    }
    ///////////////////////////////////////////////////////////////////////////
    // 本地视频播放
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 城市
     */
    @OnClick(R.id.tvCity)
    protected void pressCity() {
        // A click on the already selected tab does nothing, so the grid is not rebuilt or
        // reloaded.
        if (tvCity.isSelected()) return;

        try {
            // Any exception from stopping playback is printed and ignored so the tab switch still
            // goes ahead.
            mRecommendVideoListAdapter.stopPlay(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvCity.setSelected(true);
        tvRecommend.setSelected(false);
        setIndicatorView(true);
        setCityView();
    }

    private void setCityView() {
        if (mStaggeredGridLayoutManager == null) {
            // Two columns, scrolling vertically; the manager is made once and reused on later
            // switches.
            mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
        rvVideo.setLayoutManager(mStaggeredGridLayoutManager);
        rvVideo.setNestedScrollingEnabled(true);

        srVideo.setEnableLoadMoreWhenContentNotFull(false);
        srVideo.setEnableAutoLoadMore(false);
        // Restores the grid's own no-more state, since setRecommendView resets the shared flag to
        // false.
        srVideo.setNoMoreData(mNearbyNoMore);

        mPagerSnapHelper.attachToRecyclerView(null);

        // The adapter and its location header are created once; tvLocation is assigned only here,
        // so it stays null until the city tab is first opened.
        if (mNearbyVideoListAdapter == null) {
            mNearbyVideoListAdapter = new NearbyVideoListAdapter(this);

            View header = getLayoutInflater().inflate(R.layout.header_location, rvVideo, false);
            tvLocation = header.findViewById(R.id.tvLocation);
            // Header text is the locationFormat prefix followed by the located city name.
            String cityName = FR.str(R.string.locationFormat) + LocationHelper.getCurrentCityName(tvLocation.getContext());
            tvLocation.setText(cityName);
            mNearbyVideoListAdapter.addHeaderView(header);
        }


        // setRecommendView adds this listener on every switch to recommend, so it must come off
        // here, or listeners would stack up and keep reacting to grid scrolling.
        rvVideo.removeOnScrollListener(mRecommendVideoListAdapter.getOnScrollListener());
        rvVideo.setAdapter(mNearbyVideoListAdapter);

        // Loads only when the grid holds at most one item, so switching back to a filled grid
        // keeps its pages.
        if (mNearbyVideoListAdapter.getData().size() <= 1) {
            requestNearbyVideoList(0);
        }
    }

    private void selectLocation() {
        Intent intent = new Intent(getContext(), CountryActivity.class);
        // Request code 5 is the value onActivityResult checks to read the picked area.
        startActivityForResult(intent, 5);
    }

    /**
     * 推荐
     */
    @OnClick(R.id.tvRecommend)
    protected void pressRecommend() {
        // As with the city tab, a repeated click is ignored.
        if (tvRecommend.isSelected()) return;

        tvCity.setSelected(false);
        tvRecommend.setSelected(true);

        setIndicatorView(false);
        setRecommendView();
    }

    private void setRecommendView() {
        if (mLinearLayoutManager == null) {
            mLinearLayoutManager = new LinearLayoutManager(rvVideo.getContext());
        }
        rvVideo.setLayoutManager(mLinearLayoutManager);
        // Nested scrolling is off for the paging feed and on for the grid.
        rvVideo.setNestedScrollingEnabled(false);
        mPagerSnapHelper.attachToRecyclerView(rvVideo);
        // The feed always starts with load-more allowed; the grid keeps its own flag in
        // mNearbyNoMore.
        srVideo.setNoMoreData(false);

        if (mRecommendVideoListAdapter == null) {
            // The comment sheet's BottomSheetBehavior is taken from llCommentContainer's
            // CoordinatorLayout params, and a tap on vwGesture hides the sheet.
            BottomSheetBehavior mBehavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) llCommentContainer.getLayoutParams()).getBehavior();
            vwGesture.setOnClickListener(v -> {
                mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            });
            CommentListPanel2 commentListPanel = new CommentListPanel2(getContext(), this);
            // The adapter is given the linear manager, so the manager must already exist at this
            // point.
            mRecommendVideoListAdapter = new RecommendVideoListAdapter(commentListPanel, mLinearLayoutManager, this);
        }

        // Added on every switch to this tab and removed again by setCityView.
        rvVideo.addOnScrollListener(mRecommendVideoListAdapter.getOnScrollListener());

        // Scrolls to the adapter's current play index before reattaching, so coming back shows the
        // video that was last playing.
        rvVideo.scrollToPosition(mRecommendVideoListAdapter.mCurrentPlayIndex);
        rvVideo.setAdapter(mRecommendVideoListAdapter);


        // An empty feed loads page 1; otherwise playback resumes at once.
        if (mRecommendVideoListAdapter.getData().size() <= 0) {
            requestRecommendVideoList(1);
        } else {
            mRecommendVideoListAdapter.startPlay(false);
        }
    }

    /**
     * 选中标记移动
     */
    private void setIndicatorView(boolean isMoveLeft) {
        Logger.d("setIndicatorLayout:" + flIndicator.getTranslationY());
        // The indicator travels 78dp: from 0 to that width for the city tab and back to 0 for
        // recommend, over 200ms with ease-in-out. Start values are fixed, not the current
        // translation.
        float width = AndroidUtils.dp2px(flIndicator.getContext(), 78);
        ObjectAnimator animator;
        if (isMoveLeft) {
            animator = ObjectAnimator.ofFloat(flIndicator, "translationX", 0, width);
        } else {
            animator = ObjectAnimator.ofFloat(flIndicator, "translationX", width, 0);
        }
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d("onHiddenChanged:" + hidden);
        // Hiding stops playback and showing starts it; setVideoView acts only in the recommend
        // tab.
        setVideoView(hidden);
    }

    private void setVideoView(boolean isStopPlay) {
        // tvRecommend is null before binding and after unbind, so a lifecycle call with no view
        // bound does nothing.
        if (tvRecommend == null) return;

        if (tvRecommend.isSelected()) {
            if (isStopPlay) {
                mRecommendVideoListAdapter.stopPlay(false);
            } else {
                mRecommendVideoListAdapter.startPlay(false);
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 视频面板
    ///////////////////////////////////////////////////////////////////////////
    private void requestRecommendVideoList(int index) {
        // Page 1 means a fresh feed: the server count and page index are reset before the request,
        // and loadRecommandVideoList will replace the data rather than append.
        if (index == 1) {
            mVideoNumber = 0;
            mRecommendIndex = 1;
        }
        // Sends the page, the last vedioNumber and the login token; results arrive on the main
        // thread and are dropped with the fragment's lifecycle.
        RequestManager.createRequestService(ApiService.class)
                .videoList(index, mVideoNumber, UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<VideoVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<VideoVo> response) {
                        Logger.d("requestVideoList:" + response);
                        mVideoNumber = response.vedioNumber;
                        // Both spinners are finished whichever gesture started the request.
                        srVideo.finishLoadMore();
                        srVideo.finishRefresh();
                        try {
                            // An empty page marks no more data and a non-empty one re-enables
                            // load-more; any exception here is printed and ignored so the list
                            // still loads.
                            if (response.pageList == null || response.pageList.size() == 0) {
                                srVideo.setNoMoreData(true);
                            } else {
                                srVideo.setEnableLoadMore(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        loadRecommandVideoList(response.pageList, index);
                    }

                    @Override
                    public void onFail(String code, String des) {
                        Logger.d("requestVideoList:" + des);
                        ToastUtils.showLong(des);
                        // Finishing with false marks the refresh or load as failed;
                        // mRecommendIndex is unchanged, so the next pull asks for the same page.
                        srVideo.finishLoadMore(false);
                        srVideo.finishRefresh(false);
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    private void loadRecommandVideoList(List<VideoVo> list, int index) {
        // Only a non-empty page advances mRecommendIndex. Example: page 1 returns 5 videos, the
        // index becomes 2 and the data is replaced; page 2 with 5 more is appended at position 5
        // and the feed scrolls there.
        if (list != null && !list.isEmpty()) {
            mRecommendIndex++;
            if (index == 1) {
                mRecommendVideoListAdapter.replaceData(list);
            } else {
                int startPosition = mRecommendVideoListAdapter.getData().size();
                mRecommendVideoListAdapter.addData(list);
                // Scrolling to the first new item moves the paging feed onto the newly loaded
                // video.
                rvVideo.scrollToPosition(startPosition);
            }
        } else {
            // The empty toast shows only when nothing at all is on screen.
            if (mRecommendVideoListAdapter.getData().size() <= 0) {
                ToastUtils.showLong(FR.str(R.string.videoDataIsEmpty));
            }
        }
    }

    private void requestNearbyVideoList(int index) {
        UserInfoBean userInfoBean = UserInfoManager.getUserInfo();
        // Without a stored user the request carries a null token.
        String accessToken = userInfoBean != null ? userInfoBean.accessToken : null;

        showLoading();

        // A picked city code wins over the located one.
        String cityId = mCityCode;
        if (TextUtils.isEmpty(cityId)) {
            cityId = LocationHelper.getCurrentCityId(getContext());
        }

        RequestManager.createRequestService(ApiService.class)
                .nearbyVideoList(index, 10, cityId, accessToken)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<VideoVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<VideoVo> response) {
                        // A null body is reported as no more videos and loadNearbyVideoList is
                        // skipped.
                        if (response == null) {
                            ToastUtils.showLong(FR.str(R.string.noMoreVideo));
                            return;
                        }
                        loadNearbyVideoList(response.pageList, index);
                    }

                    @Override
                    public void onFail(String code, String des) {
                        ToastUtils.showLong(des);
                    }

                    @Override
                    public void onComplete() {
                        // Loading and both spinners are finished here rather than in onSuccess or
                        // onFail.
                        hideLoading();
                        srVideo.finishRefresh();
                        srVideo.finishLoadMore();
                    }
                });
    }

    private void loadNearbyVideoList(List<VideoVo> list, int index) {
        if (list != null && !list.isEmpty()) {
            // Index 0 or 1 is a first page: data is replaced and the no-more flag cleared; higher
            // pages are appended.
            if (index <= 1) {
                mNearbyVideoListAdapter.replaceData(list);
                mNearbyNoMore = false;
            } else {
                mNearbyVideoListAdapter.addData(list);
            }

            // A short page ends paging: a page of 7 sets mNearbyNoMore, while a full page of 10
            // leaves load-more open.
            if (list.size() < 10) {
                // 加载完成
                mNearbyVideoListAdapter.loadMoreEnd(false);
                mNearbyNoMore = true;
            }
        } else {
            // An empty page also ends paging; the not-found toast shows only when the grid has no
            // items.
            if (mNearbyVideoListAdapter.getData().size() <= 0) {
                ToastUtils.showLong(FR.str(R.string.notFoundNearbyVideo));
            }
            mNearbyVideoListAdapter.loadMoreEnd(false);
            mNearbyNoMore = true;
        }
        // The shared refresh layout takes the flag only while the grid is shown, so a reply
        // landing after a switch to recommend does not block that feed's load-more.
        if (tvCity.isSelected()) {
            srVideo.setNoMoreData(mNearbyNoMore);
        }
    }

    @OnClick(R.id.img_search)
    public void onViewClicked(View view) {
        // Started from the clicked view's context.
        Intent intent = SearchActivity.makeIntent(getContext());
        view.getContext().startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLocation(EUpdateLocation event) {
        // An event whose code maps to no city name is ignored.
        String cityName = LocationHelper.getCityName(event.cityCode);
        if (TextUtils.isEmpty(cityName)) {
            return;
        }
        tvCity.setText(cityName);
        // tvLocation exists only once the city header has been built.
        if (tvLocation != null) {
            tvLocation.setText(cityName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateItemState(EUpdateVideoState state) {
        // Events that arrive before the recommend adapter exists are dropped.
        if (mRecommendVideoListAdapter == null) {
            return;
        }
        mRecommendVideoListAdapter.notifyVideoState(state, state.isUpdateAllUser);
    }

    /**
     * Removes the given video from the recommend list, reloading when the list becomes empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCount(EUpdateVideoCount event) {
        // The event's position is used only when it is above 0, in range, and holds the same id;
        // otherwise the list is searched by id. Example: position 3 with id 42 removes item 3 if
        // its id is 42, else the first item whose id is 42.
        int position = event.position;
        int videoId = event.videoId;

        if (position > 0 && position < mRecommendVideoListAdapter.getData().size()) {
            VideoVo videoVo = mRecommendVideoListAdapter.getData().get(position);
            if (videoVo.id == videoId) {
                mRecommendVideoListAdapter.getData().remove(position);
                mRecommendVideoListAdapter.notifyDataSetChanged();
            } else {
                removeItemById(videoId);
            }
        } else {
            removeItemById(videoId);
        }

        // An emptied list reloads page 1 of whichever tab is selected.
        if (mRecommendVideoListAdapter.getData().size() == 0) {
            onRefresh();
        }
    }

    private void onRefresh() {
        if (tvRecommend.isSelected()) {
            requestRecommendVideoList(1);
        } else if (tvCity.isSelected()) {
            requestNearbyVideoList(1);
        }
    }

    private void removeItemById(int videoId) {
        // Only the first match is removed; an id that is not found leaves the list as it is. The
        // data list is changed directly, so a full notify follows.
        for (int i = 0; i < mRecommendVideoListAdapter.getData().size(); i++) {
            VideoVo videoVo = mRecommendVideoListAdapter.getData().get(i);
            if (videoVo.id == videoId) {
                mRecommendVideoListAdapter.getData().remove(i);
                mRecommendVideoListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
