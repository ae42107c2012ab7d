/*
 * Shows two swipeable video feeds in a ViewPager: a friends feed on page 0 and a follow feed on
 * page 1, both built by the inner pager adapter. Tab taps, page swipes, visibility changes and
 * lifecycle calls all end in pressFriend/pressFollow and startPlay/stopPlay, and tvFriend's
 * selected state records which feed is current. Each feed is requested with the stored token,
 * copied into its backing list and shown through a VideoZoneListAdapter. A LoadSir wrapper around
 * the pager switches between loading, error, empty and content views. Load callbacks use the
 * adapters and refresh layout created when a page is instantiated, and any exception there is
 * caught and printed.
 */
package com.melmevex.zxx.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.qingketv.live.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.adapter.VideoZoneListAdapter;
import com.melmevex.zxx.event.EemptyBean;
import com.melmevex.zxx.model.CommentVo;
import com.melmevex.zxx.model.VideoZoneVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.activity.VideoPlayerActivity;
import com.melmevex.zxx.ui.friend.FriendActivity;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.panel.CommentListPanel2;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.widget.loading.EmptyCallback;
import com.melmevex.zxx.widget.loading.ErrorCallback;
import com.melmevex.zxx.widget.loading.LoadingCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to its own pager so that a swipe runs the same tab-switch logic as a tap on the tab
 * text.
 */
public class FollowFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private static final String KEY_FRIEND_VIDEO = "friend_video";
    private static final String KEY_FOLLOW_VIDEO = "follow_video";

    /**
     * Passed when the player is started for a result; a RESULT_OK reply under this code resumes
     * the friends feed at the position the player reports.
     */
    public static final int REQUEST_CODE_PLAY = 1;

    @BindView(R.id.vpZone)
    protected ViewPager vpZone;
    @BindView(R.id.llCommentContainer)
    protected View llCommentContainer;
    @BindView(R.id.bar)
    protected View bar;
    @BindView(R.id.tvFriend)
    protected TextView tvFriend;
    @BindView(R.id.tvFollow)
    protected TextView tvFollow;
    @BindView(R.id.flIndicator)
    protected View flIndicator;
    @BindView(R.id.tvFriendList)
    protected TextView tvFriendList;

    /**
     * Reassigned each time a page is instantiated, so it points at the refresh layout of the page
     * built most recently; the follow-list load stops refreshing on it.
     */
    private SwipeRefreshLayout srRefreshData;
    private VideoZoneListAdapter mFriendAdapter;
    private VideoZoneListAdapter mFollowAdapter;

    private LoadService mLoadr;
    private Unbinder mUnbinder;

    /**
     * Both lists are handed by reference to the adapters built in instantiateItem, so clearing or
     * adding here and then calling a notify method updates the shown list.
     */
    private ArrayList<VideoZoneVo> mFriendVideoZoneList = new ArrayList<>();
    private ArrayList<VideoZoneVo> mFollowVideoZoneList = new ArrayList<>();
    /**
     * Maps a video id to the comments fetched for it; an id is only stored when its response has
     * at least one comment.
     */
    private ArrayMap<Integer, List<CommentVo>> mCommentMap = new ArrayMap<>();
    /**
     * Maps a video id to its position in the friends list it arrived in; entries are added per
     * load and not removed.
     */
    private ArrayMap<Integer, Integer> mIndexMap = new ArrayMap<>();
    private CommentListPanel2 mCommentListPanel;

    public static FollowFragment newInstance() {
        return new FollowFragment();
    }

    /**
     * Created with the fragment, so it already exists when onCreateView hands it to the pager.
     */
    private MyAdapter mAdapter = new MyAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        vpZone.setAdapter(mAdapter);
        vpZone.addOnPageChangeListener(this);
        CoordinatorLayout.LayoutParams layoutParamsList = (CoordinatorLayout.LayoutParams) llCommentContainer.getLayoutParams();
        BottomSheetBehavior<View> listBehavior = (BottomSheetBehavior<View>) layoutParamsList.getBehavior();
        // The same panel is given to both feed adapters in instantiateItem and receives comment
        // results in onActivityResult.
        mCommentListPanel = new CommentListPanel2(getContext(), this);
        ImmersionBar.with(this).statusBarView(bar)//顶部状态栏占位view
                .statusBarDarkFont(true)//设置状态栏字体黑色
                .init();
        // Retry from the error view reloads whichever feed the pager shows, page 0 being friends;
        // the follow feed restarts from offset 0.
        mLoadr = LoadSir.getDefault().register(vpZone, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadr.showCallback(LoadingCallback.class);
                if (vpZone.getCurrentItem() == 0) {
                    requestFriendVideoZoneList();
                } else {
                    requestFollowVideoZoneList(0);
                }
            }
        });
        // onCreateView can run again while the fragment, and its registration, survive until
        // onDestroy, so registering twice is avoided.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The friends tab is the starting selection, which startPlay, stopPlay and the reload
        // logic read.
        tvFriend.setSelected(true);
        // A list kept from an earlier view is reused instead of fetched again.
        if (mFriendVideoZoneList.size() <= 0) requestFriendVideoZoneList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; other result codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PLAY) {
                // Playback is resumed at the reported position only when the friends tab is
                // selected; the follow feed is not resumed here.
                if (tvFriend.isSelected()) {
                    long position = VideoPlayerActivity.getCurrentPosition(data);
                    mFriendAdapter.startPlay(null, position);
                    Logger.d("startPlay start-position - " + position);
                }
            } else if (requestCode == 10001) {
                mCommentListPanel.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the view fields are null afterwards until the next
        // onCreateView.
        mUnbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The tab host switches tabs with hide/show only, so the adapters' isShown check is fed here.
        if (hidden) {
            hide();
            stopPlay();
        } else {
            show();
            if (tvFriend.isSelected()) {
                if (mFriendVideoZoneList.size() <= 0) {
                    requestFriendVideoZoneList();
                } else {
                    startPlay();
                }
            } else {
                if (mFollowVideoZoneList.size() <= 0) {
                    requestFollowVideoZoneList(0);
                } else {
                    startPlay();
                }
            }
        }
    }

    /**
     * Acts only on the adapter of the selected tab; adapters are null until their page is
     * instantiated.
     */
    private void stopPlay() {
        if (tvFriend.isSelected()) {
            if (mFriendAdapter != null) {
                mFriendAdapter.stopPlay();
            }
        } else {
            if (mFollowAdapter != null) {
                mFollowAdapter.stopPlay();
            }
        }
    }

    private void startPlay() {
        if (tvFriend.isSelected()) {
            if (mFriendAdapter != null) {
                mFriendAdapter.startPlay(null);
            }
        } else {
            if (mFollowAdapter != null) {
                mFollowAdapter.startPlay(null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is false while the fragment is hidden, so resuming does not start playback on
        // a hidden tab.
        if (isVisible()) {
            show();
            startPlay();
        }
    }

    @OnClick(R.id.tvFriend)
    protected void pressFriend() {
        // The early return stops re-entry: setting the selection before setFriendVideoView means
        // the onPageSelected(0) that setCurrentItem fires calls this again and returns at once.
        if (tvFriend.isSelected()) {
            return;
        }
        // Playback is stopped while tvFriend still reflects the old tab, so the previous feed's
        // adapter is the one stopped.
        stopPlay();
        tvFriend.setSelected(true);
        tvFollow.setSelected(false);
        setIndicatorView(false);
        tvFriendList.setVisibility(View.VISIBLE);
        setFriendVideoView();

        // The response arrives later on the main thread, so showing the loading view right after
        // the request still precedes the load callback.
        if (mFriendVideoZoneList.size() == 0) {
            requestFriendVideoZoneList();
            mLoadr.showCallback(LoadingCallback.class);
        } else {
            mLoadr.showSuccess();
        }
        // Plays on the friends adapter now selected; if the list is still empty there is nothing
        // loaded yet to play.
        startPlay();
    }

    private void setFriendVideoView() {
        vpZone.setCurrentItem(0);
    }

    @OnClick(R.id.tvFollow)
    protected void pressFollow() {
        // Same re-entry guard as pressFriend, for the onPageSelected(1) fired by
        // setFollowVideoView.
        if (tvFollow.isSelected()) {
            return;
        }
        stopPlay();
        tvFollow.setSelected(true);
        tvFriend.setSelected(false);
        setIndicatorView(true);
        // INVISIBLE keeps the friend-list entry's space in the layout, so the tab row does not
        // shift.
        tvFriendList.setVisibility(View.INVISIBLE);
        setFollowVideoView();

        if (mFollowVideoZoneList.size() <= 0) {
            requestFollowVideoZoneList(0);
            mLoadr.showCallback(LoadingCallback.class);
        } else {
            mLoadr.showSuccess();
        }
        startPlay();
    }

    private void setFollowVideoView() {
        vpZone.setCurrentItem(1);
    }

    private void setIndicatorView(boolean isFollow) {
        Logger.d("setIndicatorLayout:" + flIndicator.getTranslationY());
        ObjectAnimator objectAnimator;
        // The indicator slides between 0 and 78 dp, always from one endpoint, never from its
        // current translation; e.g. following animates 0 to 78 dp over 200 ms.
        float translationX = AndroidUtils.dp2px(flIndicator.getContext(), 78.0F);
        if (isFollow) {
            objectAnimator = ObjectAnimator.ofFloat(flIndicator, "translationX", 0, translationX);

        } else {
            objectAnimator = ObjectAnimator.ofFloat(flIndicator, "translationX", translationX, 0);
        }
        objectAnimator.setDuration(200);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.start();
    }

    @OnClick(R.id.tvFriendList)
    protected void pressFriendList() {
        startActivity(FriendActivity.makeIntent(getActivity()));
    }

    /**
     * The friends feed is always fetched as one batch from offset 0 with size 10; there is no
     * paging for it.
     */
    private void requestFriendVideoZoneList() {
        RequestManager.createRequestService(ApiService.class)
                .friendVideoZoneList(0, 10, UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<VideoZoneVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<VideoZoneVo> dto) {
                        // A failure passes null, which the load method treats as an error rather
                        // than an empty list.
                        loadFriendVideoZoneList(dto.pageList);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        super.onFail(code, message);
                        loadFriendVideoZoneList(null);
                    }
                });
    }

    private void loadFriendVideoZoneList(List<VideoZoneVo> list) {
        try {
            // Looks up page 0's refresh layout through the pager adapter, which may return null
            // before that page exists.
            SwipeRefreshLayout sr = mAdapter.getRefeshView(0);
            if (sr != null) {
                sr.setRefreshing(false);
            }
            if (list == null) {
                mLoadr.showCallback(ErrorCallback.class);
                return;
            }
            // An empty response shows the empty view and keeps the previously loaded list
            // untouched.
            if (list == null || list.size() <= 0) {
                mLoadr.showCallback(EmptyCallback.class);
                return;
            }
            mLoadr.showSuccess();
            // A successful load replaces the whole list, then requests comments for each video in
            // it.
            mFriendVideoZoneList.clear();
            mFriendVideoZoneList.addAll(list);
            mFriendAdapter.notifyDataSetChanged();
            requestVideoCommentList(list);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private void requestFollowVideoZoneList(int start) {
        RequestManager.createRequestService(ApiService.class)
                .followVideoZoneList(start, 10, UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<VideoZoneVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<VideoZoneVo> dto) {
                        // start is captured so the load step knows whether this response replaces
                        // or extends the list.
                        loadFollowVideoZoneList(dto.pageList, start);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        super.onFail(code, message);
                        // A failure always reports offset 0 with a null list, which ends in the
                        // error view.
                        loadFollowVideoZoneList(null, 0);
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    private void loadFollowVideoZoneList(List<VideoZoneVo> list, int start) {
        try {
            // Stops the refresh spinner on the most recently instantiated page's layout.
            srRefreshData.setRefreshing(false);
            if (list == null) {
                mLoadr.showCallback(ErrorCallback.class);
                return;
            }
            // Offset 0 replaces the list; any other offset appends, e.g. 10 shown plus 10 received
            // gives notifyItemRangeInserted(10, 10).
            if (start == 0) {
                mFollowVideoZoneList.clear();
                mFollowVideoZoneList.addAll(list);
                mFollowAdapter.notifyDataSetChanged();
            } else {
                int previousSize = mFollowVideoZoneList.size();
                mFollowVideoZoneList.addAll(list);
                mFollowAdapter.notifyItemRangeInserted(previousSize, list.size());
            }
            // The empty view depends on the total list, so an empty later page keeps the existing
            // items shown.
            if (mFollowVideoZoneList.size() == 0) {
                mLoadr.showCallback(EmptyCallback.class);
            } else {
                mLoadr.showSuccess();
            }
            // A batch smaller than 10 ends load-more; exactly 10 leaves it enabled for another
            // request.
            if (list.size() < 10) {
                mFollowAdapter.loadMoreEnd(true);
            } else {
                mFollowAdapter.loadMoreComplete();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * Sends one comment request per video, recording each id's index before its request starts.
     */
    private void requestVideoCommentList(List<VideoZoneVo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            VideoZoneVo vo = list.get(i);
            mIndexMap.put(vo.id, i);
            requestVideoCommentList((BaseActivity) getActivity(), vo.id);
        }
    }

    private void requestVideoCommentList(BaseActivity activity, int workId) {
        if (activity == null) {
            return;
        }
        UserInfoBean userInfoBean = UserInfoManager.getUserInfo();
        // Falls back to an empty token when no user info is stored.
        String token = userInfoBean != null ? userInfoBean.accessToken : "";
        RequestManager.createRequestService(ApiService.class)
                .commentList(0, 0, String.valueOf(workId), token)
                .compose(RxSchedulersHelper.io_main())
                .as(activity.bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<CommentVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<CommentVo> dto) {
                        // Empty results are not stored, so an id keeps any comments cached
                        // earlier; failures are ignored.
                        if (dto.pageList == null || dto.pageList.isEmpty()) {
                            return;
                        }
                        mCommentMap.put(workId, dto.pageList);
                    }

                    @Override
                    public void onFail(String code, String message) {
                    }
                });
    }

    /**
     * Reloads the feed on the current page from its start; used by swipe-to-refresh and the event
     * handler.
     */
    public void refreshData() {
        if (vpZone.getCurrentItem() == 0) {
            requestFriendVideoZoneList();
        } else {
            requestFollowVideoZoneList(0);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // With only two pages, any index other than 0 is the follow feed.
        if (i == 0) {
            pressFriend();
        } else {
            pressFollow();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Keeps each of the two page views in an array so a page rebuilt later reuses its view instead
     * of inflating a new one.
     */
    public class MyAdapter extends PagerAdapter {

        private View[] mViewArray = new View[2];

        public SwipeRefreshLayout getRefeshView(int position) {
            View view = mViewArray[position % mViewArray.length];
            if (view != null) {
                return view.findViewById(R.id.srRefreshData);
            }
            return null;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // getCount is 2, so position is 0 or 1 and the modulo leaves it unchanged.
            View view = mViewArray[position % mViewArray.length];
            if (view == null) {
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.panel_refresh_list, container, false);
                mViewArray[position] = view;
            } else if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            container.addView(view);
            srRefreshData = view.findViewById(R.id.srRefreshData);
            srRefreshData.setEnabled(true);
            srRefreshData.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshData();
                }
            });
            RecyclerView rv = view.findViewById(R.id.rvDataList);
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
            // Each instantiation creates a new feed adapter over the same backing list and
            // replaces the field, so later notify calls go to the newest adapter.
            if (position == 0) {
                mFriendAdapter = new VideoZoneListAdapter(mFriendVideoZoneList, FollowFragment.this);
                mFriendAdapter.mCommentListPanel = mCommentListPanel;
                mFriendAdapter.bindToRecyclerView(rv);
            } else {
                mFollowAdapter = new VideoZoneListAdapter(mFollowVideoZoneList, FollowFragment.this);
                mFollowAdapter.mCommentListPanel = mCommentListPanel;
                mFollowAdapter.bindToRecyclerView(rv);
                mFollowAdapter.disableLoadMoreIfNotFullPage();
                mFollowAdapter.setOnLoadMoreListener(() -> {
                    // The next offset is the item count divided by 10, e.g. 20 loaded items give
                    // 2; any nonzero offset makes the load append.
                    int page = mFollowAdapter.getData().size() / 10;
                    requestFollowVideoZoneList(page);
                }, rv);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is detached but kept in mViewArray for reuse.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLocation(EemptyBean bean) {
        refreshData();
    }

    @Override
    public void clearRes() {
        // Emptying both lists makes the tab handlers, onHiddenChanged and onActivityCreated fetch
        // again on their next run.
        mFriendVideoZoneList.clear();
        mFollowVideoZoneList.clear();
    }
}
