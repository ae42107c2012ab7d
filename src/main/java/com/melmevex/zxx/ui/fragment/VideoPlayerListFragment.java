package com.melmevex.zxx.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.qingketv.live.R;

import com.melmevex.zxx.adapter.RecommendVideoListAdapter2;
import com.melmevex.zxx.event.EUpdateVideoCount;
import com.melmevex.zxx.event.EUpdateVideoState;
import com.melmevex.zxx.helper.LocationHelper;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.dto.CommentListDto;
import com.melmevex.zxx.net.dto.CommentVideo;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpResult;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.activity.VideoPlayerListActivity;
import com.melmevex.zxx.ui.panel.CommentListPanel2;
import com.melmevex.zxx.ui.search.bean.SearcDetailBean;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Full-screen player of VideoPlayerListActivity: one video per page, opened at KEY_POSITION of the
 * list the caller had loaded, paging further through the route of KEY_TYPE. On leaving, the
 * (possibly longer) list goes back to the caller under KEY_VIDEO.
 */
public class VideoPlayerListFragment extends BaseFragment {

    /**
     * NearbyVideoListAdapter opens the city grid with type 0.
     */
    private static final int TYPE_NEARBY = 0;
    private static final int NEARBY_PAGE_SIZE = 10;

    private RecyclerView rvVideo;
    private RecommendVideoListAdapter2 mAdapter;
    private CommentListPanel2 mCommentListPanel;
    private int mType;
    private boolean mLoading;
    private boolean mNoMore;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_player_list;
    }

    @Override
    protected void initView(View view) {
        Bundle args = getArguments();
        mType = args.getInt(VideoPlayerListActivity.KEY_TYPE);
        rvVideo = view.findViewById(R.id.rvVideoList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvVideo.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(rvVideo);

        List<VideoVo> list = args.getParcelableArrayList(VideoPlayerListActivity.KEY_VIDEO);
        mCommentListPanel = new CommentListPanel2(getContext(), this);
        mAdapter = new RecommendVideoListAdapter2(list != null ? list : new ArrayList<>(), mCommentListPanel, layoutManager, 0, this);
        mAdapter.mCurrentPlayIndex = args.getInt(VideoPlayerListActivity.KEY_POSITION);
        rvVideo.addOnScrollListener(mAdapter.getOnScrollListener());
        // Added after the adapter's listener, so mCurrentPlayIndex is already the settled page.
        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadMoreIfLast();
                }
            }
        });
        rvVideo.scrollToPosition(mAdapter.mCurrentPlayIndex);
        rvVideo.setAdapter(mAdapter);

        // The next page follows the pages the caller had loaded: 0-based routes count from 0,
        // the works, likes and city routes from 1.
        boolean oneBased = mType == VideoPlayerListActivity.TYPE_USER_PUBLISH
                || mType == VideoPlayerListActivity.TYPE_USER_LIKES || mType == TYPE_NEARBY;
        mStart = mAdapter.getData().size() / pageSize() + (oneBased ? 1 : 0);
        if (mType == VideoPlayerListActivity.TYPE_COMMENTS) {
            requestCommentVideo((CommentListDto) args.getSerializable(VideoPlayerListActivity.KEY_TYPE_COMENT));
        } else {
            loadMoreIfLast();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.startPlay(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdapter.stopPlay(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            mAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back closes an open comment list first; otherwise the list goes back to the caller.
     */
    public void pressBack(View decorView) {
        if (mCommentListPanel != null && mCommentListPanel.isShowing()) {
            mCommentListPanel.hide();
            return;
        }
        finishWithResult();
    }

    private void finishWithResult() {
        Activity activity = getActivity();
        if (mAdapter != null) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra(VideoPlayerListActivity.KEY_VIDEO, new ArrayList<>(mAdapter.getData()));
            activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }

    private int pageSize() {
        return mType == TYPE_NEARBY ? NEARBY_PAGE_SIZE : PS;
    }

    /**
     * Asks for the next page once the second-to-last video is showing.
     */
    private void loadMoreIfLast() {
        if (mAdapter.mCurrentPlayIndex >= mAdapter.getData().size() - 2) {
            requestPage();
        }
    }

    private void requestPage() {
        if (mLoading || mNoMore) {
            return;
        }
        Bundle args = getArguments();
        ApiService service = RequestManager.createRequestService(ApiService.class);
        String token = UserInfoManager.getToken();
        String userId = String.valueOf(args.getInt(VideoPlayerListActivity.KEY_USER_ID));
        Observable<BaseHttpResult<BasePageInfoDto<VideoVo>>> request;
        switch (mType) {
            case VideoPlayerListActivity.TYPE_MUSIC:
                request = service.searchMusicDetail(mStart, PS, args.getInt(VideoPlayerListActivity.KEY_MUSIC_ID),
                        args.getString(VideoPlayerListActivity.KEY_MUSIC_URL), token).map(VideoPlayerListFragment::toPage);
                break;
            case VideoPlayerListActivity.TYPE_TOPIC:
                request = service.getTopicDetail(token, args.getString(VideoPlayerListActivity.KEY_TOPIC), mStart, PS)
                        .map(VideoPlayerListFragment::toPage);
                break;
            case VideoPlayerListActivity.TYPE_USER_PUBLISH:
                request = service.workList(userId, token, mStart, PS);
                break;
            case VideoPlayerListActivity.TYPE_USER_LIKES:
                request = service.getMyLikes(userId, token, mStart, PS);
                break;
            case VideoPlayerListActivity.TYPE_MAYBE_LIKES:
                request = service.mabeLikelist(token, mStart, PS);
                break;
            case VideoPlayerListActivity.TYPE_USER_COLLECT:
                request = service.myCollectVideoList(mStart, PS, 0, token);
                break;
            case TYPE_NEARBY:
                request = service.nearbyVideoList(mStart, NEARBY_PAGE_SIZE, LocationHelper.getCurrentCityId(getContext()), token);
                break;
            default:
                // The hot list and a notice's video come whole.
                return;
        }
        mLoading = true;
        request.compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<VideoVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<VideoVo> page) {
                        mLoading = false;
                        mStart++;
                        // A page that brings nothing new also ends paging.
                        mNoMore = page == null || addNew(page.pageList) == 0 || !page.hasNext;
                    }

                    @Override
                    public void onFail(String code, String message) {
                        super.onFail(code, message);
                        mLoading = false;
                        mNoMore = true;
                    }
                });
    }

    private static BaseHttpResult<BasePageInfoDto<VideoVo>> toPage(BaseHttpResult<SearcDetailBean> result) {
        BaseHttpResult<BasePageInfoDto<VideoVo>> page = new BaseHttpResult<>();
        page.code = result.code;
        page.message = result.message;
        if (result.returnObj != null) {
            page.returnObj = new BasePageInfoDto<>();
            page.returnObj.pageList = result.returnObj.pageList;
            page.returnObj.hasNext = result.returnObj.hasNext;
        }
        return page;
    }

    /**
     * Appends the videos not yet in the list and returns how many were added.
     */
    private int addNew(List<VideoVo> list) {
        List<VideoVo> fresh = new ArrayList<>();
        if (list != null) {
            for (VideoVo vo : list) {
                if (indexOf(vo.id) < 0) {
                    fresh.add(vo);
                }
            }
        }
        mAdapter.addData(fresh);
        return fresh.size();
    }

    private int indexOf(int videoId) {
        List<VideoVo> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).id == videoId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A comment or @ notice carries only ids: the video is fetched, then its comments open at the
     * noticed comment.
     */
    private void requestCommentVideo(CommentListDto notice) {
        RequestManager.createRequestService(ApiService.class)
                .getVideoDetail(String.valueOf(notice.vedioId), String.valueOf(notice.commentId), notice.dynamicId)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<CommentVideo>() {
                    @Override
                    public void onSuccess(CommentVideo detail) {
                        if (detail == null || detail.vedio == null) {
                            return;
                        }
                        mAdapter.addData(detail.vedio);
                        if (notice.commentId > 0) {
                            mAdapter.showCommentListPanel(rvVideo, detail.vedio, 0, notice.commentId);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateItemState(EUpdateVideoState state) {
        if (!mAdapter.getData().isEmpty()) {
            mAdapter.notifyVideoState(state, state.isUpdateAllUser);
        }
    }

    /**
     * A deleted video leaves the list; deleting the last one closes the player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCount(EUpdateVideoCount event) {
        int index = indexOf(event.videoId);
        if (index < 0) {
            return;
        }
        List<VideoVo> data = mAdapter.getData();
        data.remove(index);
        if (data.isEmpty()) {
            finishWithResult();
            return;
        }
        if (index < mAdapter.mCurrentPlayIndex || mAdapter.mCurrentPlayIndex >= data.size()) {
            mAdapter.mCurrentPlayIndex--;
        }
        mAdapter.notifyDataSetChanged();
    }
}
