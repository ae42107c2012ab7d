/*
 * Binds a vertical feed of VideoVo items to full-screen rows and aims to keep a single row
 * playing: mCurrentPlayIndex names that row, and mCurrentVideoView caches its player, which is
 * looked up lazily through the LinearLayoutManager. The scroll listener, convert, the tap gesture
 * and the completion callback all move playback through stopPlay and startPlay, and stopPlay
 * reports each pause to the server as a watch. Child-view clicks arrive in onItemChildClick, which
 * opens user or music screens or the comment and share panels, or sends follow, like, collect and
 * delete requests. A successful follow or like flips the item's fields and passes them through
 * notifyVideoState, which patches the playing row's views directly.
 */
package com.melmevex.zxx.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.melmevex.zxx.event.EUpdateVideoState;
import com.melmevex.zxx.event.EventUtils;
import com.melmevex.zxx.helper.ImageHelper;
import com.melmevex.zxx.helper.LocationHelper;
import com.melmevex.zxx.helper.TextHelper;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.VideoForwardDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.activity.LoginActivity;
import com.melmevex.zxx.ui.im.utils.IMUtil;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.panel.CommentListPanel2;
import com.melmevex.zxx.ui.panel.InputCommentPanel;
import com.melmevex.zxx.ui.panel.ShareVideoPanel;
import com.melmevex.zxx.ui.search.MusicDetailActivity;
import com.melmevex.zxx.ui.userinfo.UserDetailActivity;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.util.VideoUtils;
import com.sunfusheng.marqueeview.MarqueeView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RecommendVideoListAdapter2 extends BaseQuickAdapter<VideoVo, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener, PLOnPreparedListener, PLOnCompletionListener, PLOnErrorListener {

    /**
     * Adapter position of the row that should be playing. It starts at 0, so the first row plays
     * once it is bound. The scroll listener moves it to the first visible item, and
     * RecyclerView.NO_POSITION (-1) is possible there, which makes startPlay and stopPlay return
     * early.
     */
    public int mCurrentPlayIndex = 0;

    /**
     * This must be the RecyclerView's own layout manager. Every position-to-view lookup here
     * (findViewByPosition, findFirstVisibleItemPosition) goes through it, so a different instance
     * would resolve nothing.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * This panel is supplied by the caller, while the input and share panels are created lazily on
     * first use.
     */
    private CommentListPanel2 mCommentListPanel;
    private InputCommentPanel mInputCommentPanel;
    private ShareVideoPanel mShareVideoPanel;
    /**
     * Extra bottom margin, in dp, for tvPopular. The short constructor passes 0, and convert then
     * leaves the layout untouched.
     */
    private int mBottomMargin;
    /**
     * Cached player of the playing row. Null means "look it up from mCurrentPlayIndex on next
     * use". The scroll listener clears it whenever the index moves, so a cached player never
     * belongs to a different row.
     */
    private PLVideoTextureView mCurrentVideoView;
    /**
     * Its isVisible() gates startPlay, so a hidden fragment never starts a video.
     */
    private BaseFragment mContainerFragment;

    /**
     * The caller must attach this to the RecyclerView. Without it, swiping never moves playback to
     * the new row.
     */
    public RecyclerView.OnScrollListener getOnScrollListener() {
        return mOnScrollListener;
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Only the idle state is handled, so playback switches once per settled swipe, not on
            // every scrolled pixel.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                // For example, a swipe that snaps back to the same row leaves playback alone. A
                // swipe from row 2 to row 3 pauses row 2, reports its watch, and then starts row
                // 3.
                if (firstVisibleItemPosition == mCurrentPlayIndex) {
                    return;
                }
                final int lastPlayIndex = mCurrentPlayIndex;
                // This runs while mCurrentPlayIndex and the cached view still point at the old
                // row, so the old player is paused. Passing false leaves its play icon unchanged.
                stopPlay(false);
                Logger.d("lastPlayIndex : " + lastPlayIndex);
                mCurrentPlayIndex = firstVisibleItemPosition;
                // The cache is cleared so that startPlay looks up the new row's player instead of
                // restarting the old one.
                mCurrentVideoView = null;
                Logger.d("currentPlayIndex : " + mCurrentPlayIndex);
                startPlay(false);
            }
        }
    };

    /**
     * Pauses the current row and reports a watch with action 1. Only isAction true puts the big
     * play icon on the overlay; scroll-driven stops leave the icon alone. It returns quietly on an
     * out-of-range index or a row with no laid-out view.
     */
    public void stopPlay(boolean isAction) {
        if (mCurrentPlayIndex < 0 || mCurrentPlayIndex >= getData().size()) {
            return;
        }
        if (getData().size() == 0) {
            return;
        }

        // The player is looked up only when nothing is cached. The row must be laid out, or
        // findViewByPosition returns null.
        if (mCurrentVideoView == null) {
            View layout = mLinearLayoutManager.findViewByPosition(mCurrentPlayIndex);
            if (layout == null) {
                Logger.d("stopPlay layout is null");
                return;
            }
            mCurrentVideoView = layout.findViewById(R.id.pvVideoPreview);
        }
        if (mCurrentVideoView != null) {
            mCurrentVideoView.pause();
            Logger.d("stopPlay VideoView pause : " + mCurrentPlayIndex);
            // convert stores the row's ivAction in the player's tag, so the overlay icon can be
            // reached from the player alone.
            ImageView ivAction = (ImageView) mCurrentVideoView.getTag();
            if (ivAction != null && isAction) {
                ivAction.setImageResource(R.mipmap.ic_play_white_big);
            }
            int videoId = getData().get(mCurrentPlayIndex).id;
            // Action 1 is the only value this adapter sends. requestWatchVideo skips the request
            // for logged-out users.
            requestWatchVideo(mCurrentVideoView, videoId, 1);
        }
    }

    /**
     * Starts the cached or looked-up player of mCurrentPlayIndex and clears the overlay icon. It
     * returns without effect when the container fragment is hidden, the index is out of range, or
     * the row has no view yet. isAction has no effect on playback here.
     */
    public void startPlay(boolean isAction) {
        if (!mContainerFragment.isVisible()) {
            return;
        }
        if (mCurrentPlayIndex < 0 || mCurrentPlayIndex >= getData().size()) {
            return;
        }
        if (getData().size() == 0) {
            return;
        }

        if (mCurrentVideoView == null) {
            View layout = mLinearLayoutManager.findViewByPosition(mCurrentPlayIndex);
            if (layout == null) {
                Logger.d("startPlay layout is null");
                return;
            }
            mCurrentVideoView = layout.findViewById(R.id.pvVideoPreview);
        }
        if (mCurrentVideoView != null) {
            // The player is not re-prepared here; it resumes from wherever it was paused or
            // finished.
            mCurrentVideoView.start();
            Logger.d("startPlay VideoView start : " + mCurrentPlayIndex);
            ImageView ivAction = (ImageView) mCurrentVideoView.getTag();
            if (ivAction != null) {
                ivAction.setImageResource(R.color.transparent);
            }
            if (!isAction) {
                int videoId = getData().get(mCurrentPlayIndex).id;
            }
        }
    }

    /**
     * Short form: no initial data and no bottom margin.
     */
    public RecommendVideoListAdapter2(CommentListPanel2 cl, LinearLayoutManager linearLayoutManager, BaseFragment fragment) {
        this(null, cl, linearLayoutManager, 0, fragment);
    }

    public RecommendVideoListAdapter2(List<VideoVo> data, CommentListPanel2 cl, LinearLayoutManager linearLayoutManager, int bottomMargin, BaseFragment fragment) {
        super(R.layout.item_recommend_video, data);
        this.mCommentListPanel = cl;
        this.mLinearLayoutManager = linearLayoutManager;
        this.mBottomMargin = bottomMargin;
        this.mContainerFragment = fragment;
        // Every child view registered with addOnClickListener in convert reaches onItemChildClick
        // below.
        setOnItemChildClickListener(this);
    }

    /**
     * Binds one row and is re-run by each notifyItemChanged. The video source is reset only when
     * the row's URL changes, and the row's player is started when it is the current play row and
     * idle, or paused otherwise.
     */
    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {
        Log.i("home", "home==>" + item.isFocus);
        //图标--------------------------------

        //评论量
        helper.setText(R.id.tvCommentCount, String.valueOf(item.commentCount));
        // Registering the child with addOnClickListener routes its clicks to onItemChildClick with
        // this row's position.
        helper.addOnClickListener(R.id.tvCommentCount);

        //赞
        TextView tvLike = helper.getView(R.id.tvLikeCount);
        // The selected state drives the liked look. Only isThumbsup == 1 counts as liked.
        tvLike.setSelected(item.isThumbsup == 1);
        tvLike.setText(String.valueOf(item.thumbsupCount));
        helper.addOnClickListener(R.id.tvLikeCount);

        //转发
        helper.setText(R.id.tvShareVideo, String.valueOf(item.forwardCount));
        helper.addOnClickListener(R.id.tvShareVideo);

        //关注
        View ivFollowUser = helper.getView(R.id.ivFollowUser);
        // The follow button can show only for vedioType 0. It is hidden for any other type, for
        // the viewer's own videos, and once isFocus == 1.
        if (item.vedioType == 0) {
            UserInfoBean user = UserInfoManager.getUserInfo();
            if (user != null && user.userId == item.userId) {
                ivFollowUser.setVisibility(View.INVISIBLE);
            } else {
                ivFollowUser.setVisibility(item.isFocus == 1 ? View.INVISIBLE : View.VISIBLE);
                // Only rows that can show the button get a click route, so the viewer's own rows
                // never send a follow.
                helper.addOnClickListener(R.id.ivFollowUser);
            }
        } else {
            ivFollowUser.setVisibility(View.INVISIBLE);
        }

        //视频---------------------------------------
        ImageView ivAction = helper.getView(R.id.ivAction);
        // The icon is reset to transparent on every bind, because a recycled row may still show
        // the play icon from its previous item.
        ivAction.setImageResource(R.color.transparent);
        ImageView ivVideoCover = helper.getView(R.id.ivVideoCover);
        // The cover is shown whenever the row gets a new URL and hidden only once the player
        // reports one of the info codes below.
        if (TextUtils.isEmpty(item.vedioUrl) || !item.vedioUrl.equals(ivAction.getTag())) {
            ivVideoCover.setVisibility(View.VISIBLE);
        }
        ImageHelper.load(ivVideoCover, item.userId, item.coverUrl);
        PLVideoTextureView videoView = helper.getView(R.id.pvVideoPreview);
        // A chain of tags: the player's tag holds ivAction, and ivAction's tag holds the URL last
        // given to this player.
        videoView.setTag(ivAction);

        String currentPlayUrl = item.vedioUrl;
        String lastPlayUrl = (String) ivAction.getTag();
        // For example, a recycled row moving from URL A to URL B gets B as its new path, fresh
        // listeners and B as its tag. Rebinding the same item skips all of this, so a like or
        // comment refresh does not restart the video. An empty URL sets no source.
        if (!TextUtils.isEmpty(currentPlayUrl) && !currentPlayUrl.equals(lastPlayUrl)) {
            Logger.d("lastPlayUrl : " + lastPlayUrl + " currentPlayUrl : " + currentPlayUrl);
            ivAction.setTag(currentPlayUrl);
            VideoUtils.setVideoPath(videoView, item.userId, currentPlayUrl);
            // All players share this adapter as their prepared, error and completion listener, so
            // the callbacks below cannot tell which row fired.
            videoView.setOnPreparedListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnCompletionListener(this);
            // hide the cover once the player reports one of these info codes
            videoView.setOnInfoListener((what, extra) -> {
                switch (what) {
                    case 702:
                    case 10002:
                    case 3:
                        ivVideoCover.setVisibility(View.INVISIBLE);
                        break;
                }
            });
            AVOptions ops = new AVOptions();
            // This log level is passed straight to the player's options.
            ops.setInteger("log-level", 5);
            videoView.setAVOptions(ops);
            videoView.setOnVideoSizeChangedListener((width, height) -> {
                // Only a strictly wider frame gets mode 1. For example, 1280x720 gives 1, while
                // 720x1280 and 720x720 give 2.
                if (width > height) {
                    videoView.setDisplayAspectRatio(1);
                } else {
                    videoView.setDisplayAspectRatio(2);
                }
            });
        }
        // getLayoutPosition is compared with mCurrentPlayIndex to decide whether this row plays.
        int currentPosition = helper.getLayoutPosition();
        if (currentPosition == mCurrentPlayIndex) {
            //避免上移动过程中，暂停
            if (!videoView.isPlaying()) {
                // The previously cached player, if any, is paused first, and its watch is
                // reported. This row's player is then cached and started. A row that is already
                // playing is left alone, so rebinding does not stall it.
                stopPlay(false);
                mCurrentVideoView = videoView;
                startPlay(false);
                Logger.d("VideoView start : " + currentPosition);
            }
        } else {
            Logger.d("VideoView pause : " + currentPosition);
            // Every row other than the current one is paused on bind, so a recycled view never
            // keeps playing off-screen.
            videoView.pause();
        }
        // A new listener is set on each bind, replacing the last one. Returning true consumes
        // every touch, so taps on the overlay never reach the row behind it. The shared detector
        // always acts on mCurrentPlayIndex, not on the touched row.
        ivAction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mActionGesture.onTouchEvent(event);
                return true;
            }
        });
        // Because the margin is set only when positive, a margin of 0 keeps whatever the layout
        // file defines.
        if (mBottomMargin > 0) {
            TextView tvPopular = helper.getView(R.id.tvPopular);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvPopular.getLayoutParams();
            // The dp value is turned into pixels by AndroidUtils.dp2px and truncated to an int.
            lp.bottomMargin = (int) AndroidUtils.dp2px(tvPopular.getContext(), mBottomMargin);
            tvPopular.setLayoutParams(lp);
        }

        //用户用户----------------------------------------
        CircleImageView ivHeadPhoto = helper.getView(R.id.cvHeadPhoto);
        ImageHelper.loadHeadPhoto(ivHeadPhoto, item.userId, item.headImage);
        helper.addOnClickListener(R.id.cvHeadPhoto);

        //昵称
        helper.setText(R.id.tvNickname, helper.itemView.getContext().getString(R.string.nickname, item.nickName));
        helper.addOnClickListener(R.id.tvNickname);

        //设置跑马
        MarqueeView tvMusicName = helper.getView(R.id.mvMusicName);
        // %-14s pads on the right to at least 14 characters, so "Song" becomes "Song" followed by
        // 10 spaces. A longer name is not cut, and a null name prints as "null".
        tvMusicName.startWithText(String.format("%-14s", item.musicName));
        helper.addOnClickListener(R.id.flMusicName);

        //视频简介
        TextView tvVideoIntro = helper.getView(R.id.tvVideoIntro);
        ViewGroup.LayoutParams layoutParams = tvVideoIntro.getLayoutParams();
        if (TextUtils.isEmpty(item.content)) {
            // A height of 0 collapses the intro view without removing it from the layout.
            layoutParams.height = 0;
            tvVideoIntro.setLayoutParams(layoutParams);
        } else {
            // WRAP_CONTENT is set again on every non-empty bind, because a recycled row may still
            // carry height 0 from an item with no intro.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvVideoIntro.setLayoutParams(layoutParams);
            // TextHelper formats the intro text together with the aite and topic data, in white.
            TextHelper.setSpannableString(tvVideoIntro, item.content, item.aite, item.topic, R.color.white);
        }
        //位置
        String address = item.cityAddress;
        // cityAddress takes priority. The cityId lookup through LocationHelper is the fallback,
        // used only when cityAddress is empty and a cityId exists.
        if (TextUtils.isEmpty(address) && !TextUtils.isEmpty(item.cityId)) {
            address = LocationHelper.getCityName(item.cityId);
        }
        // The location view is hidden when neither source gives a name.
        if (TextUtils.isEmpty(address)) {
            helper.setVisible(R.id.tvLocation, false);
        } else {
            helper.setVisible(R.id.tvLocation, true);
            helper.setText(R.id.tvLocation, address);
        }

        //音乐封面----------------------------------------
        CircleImageView civCover = helper.getView(R.id.cvMusicCover);
        ImageHelper.load(civCover, item.musicHead);
        // Rotates the music cover one turn every 5000 ms, repeating forever
        // while attached. It pauses on detach. The listener is added only once per view.
        if (civCover.getTag(R.id.cvMusicCover) == null) {
            // The cover view's own id is used as the tag key for this marker, separate from the
            // view's default tag.
            civCover.setTag(R.id.cvMusicCover, Boolean.TRUE);
            civCover.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                // One animator per cover view, created when the listener is added. It rotates
                // toward 360 degrees from the view's current rotation.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(civCover, "rotation", 360f);

                @Override
                public void onViewAttachedToWindow(View v) {
                    objectAnimator.setDuration(5000);
                    objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    objectAnimator.start();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    objectAnimator.pause();
                }
            });
        }
        helper.addOnClickListener(R.id.cvMusicCover);
    }

    /**
     * Sends logged-out users to login instead. After a send, the row is rebound.
     */
    private void showInputCommentPanel(View view, VideoVo item, int position, boolean shareVideo) {
        Activity activity = (Activity) view.getContext();
        if (!UserInfoManager.isLogined()) {
            activity.startActivity(LoginActivity.buildIntent(activity, true));
            return;
        }
        // The comment list and the forward action share one input panel, so it holds the last send
        // listener assigned.
        mInputCommentPanel = getInputCommentPanel(view);
        mInputCommentPanel.mOnSendListner = v -> {
            // The only caller is the forward action of the share panel, so mShareVideoPanel
            // already exists when this runs.
            mShareVideoPanel.hide();
            notifyItemChanged(position, item);
        };
        // shareVideo is true for the forward path. The panel also receives the container fragment.
        mInputCommentPanel.show(view, item.id, shareVideo, mContainerFragment);
    }

    private void showCommentListPanel(View view, VideoVo item, int position) {
        mInputCommentPanel = getInputCommentPanel(view);
        // After the panel closes, the item's count is replaced with the panel's count and the row
        // is rebound. That rebind keeps the player running, because the URL tag is unchanged.
        mCommentListPanel.show(view, item.id, item.commentCount, mInputCommentPanel, v -> {
            item.commentCount = mCommentListPanel.getCommentSize();
            notifyItemChanged(position, item);
        });
    }

    /**
     * Same as the private form, but it also passes a commentId to the panel. It is public so that
     * outside code can open the list at a given comment.
     */
    public void showCommentListPanel(View view, VideoVo item, int position, long commentId) {
        mInputCommentPanel = getInputCommentPanel(view);
        mCommentListPanel.show(view, item.id, item.commentCount, mInputCommentPanel, commentId, v -> {
            item.commentCount = mCommentListPanel.getCommentSize();
            notifyItemChanged(position, item);
        });
    }

    /**
     * Creates the panel once, from the first view's context, and reuses it afterwards. The panel
     * is also reached by onActivityResult.
     */
    private InputCommentPanel getInputCommentPanel(View view) {
        if (mInputCommentPanel == null) {
            mInputCommentPanel = new InputCommentPanel(view.getContext());
        }
        return mInputCommentPanel;
    }

    /**
     * Creates the share panel once and dispatches its button clicks by view id. Ids not listed
     * here are ignored.
     */
    private void showVideoSharePanel(View view, VideoVo item, int position) {
        if (mShareVideoPanel == null) {
            mShareVideoPanel = new ShareVideoPanel(view.getContext());
        }
        // The video id is passed as a string. isCollection is passed so the panel can reflect the
        // saved state.
        mShareVideoPanel.show(view, item.id + "", item.isCollection, item.userId, item.vedioUrl, item.nickName, item.content, item.coverUrl, v -> {
            switch (v.getId()) {
                case R.id.tvdelete:
                    remove(view, item, position);
                    break;
                case R.id.tvFriend:
                    sendPrivateMessage(view, item);
                    break;
                case R.id.tvCollect:
                    requestCollectVideo(view, item);
                    break;
                case R.id.tvForward:
                    showInputCommentPanel(view, item, position, true);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Deletes the video on the server. The context must be a BaseActivity, whose lifecycle binding
     * ends the request with the activity.
     */
    private void remove(View view, VideoVo item, int position) {
        BaseActivity activity = (BaseActivity) view.getContext();
        RequestManager.createRequestService(ApiService.class).deleteVideo(UserInfoManager.getToken(), item.id, null)
                .compose(RxSchedulersHelper.io_main())
                .as(activity.bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The player is paused before the delete event is sent. That way the
                        // removed row is not left playing, and its watch is reported first.
                        stopPlay(false);
                        EventUtils.delelte(item, position);
                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                        // Failures get only the base observer's handling; no state changes.
                        super.onFail(errorCode, msg);
                    }
                });
    }

    /**
     * Forwards the video to a chat through IMUtil, carrying its id, author and URL. Logged-out
     * users are sent to login first.
     */
    private void sendPrivateMessage(View view, VideoVo item) {
        Activity activity = (Activity) view.getContext();
        if (!UserInfoManager.isLogined()) {
            activity.startActivity(LoginActivity.buildIntent(activity, true));
            return;
        }
        VideoForwardDto forwardDto = new VideoForwardDto();
        forwardDto.id = item.id;
        forwardDto.userId = item.userId;
        forwardDto.vedioLinkAddress = item.vedioUrl;
        IMUtil.forwardVideo2User(activity, forwardDto);
    }

    private void requestCollectVideo(View view, VideoVo item) {
        BaseActivity activity = (BaseActivity) view.getContext();
        if (!UserInfoManager.isLogined()) {
            activity.startActivity(LoginActivity.buildIntent(activity, true));
            return;
        }

        // The collection state sent is the one before the toggle. The local state changes only
        // after the server accepts it.
        RequestManager.createRequestService(ApiService.class).collect(item.id, 0, item.isCollection, null, UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main())
                .as(activity.bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Logger.d("requestCollectVideo:" + s);
                        // The flag is flipped locally, 0 to 1 or 1 to 0, and the toast matches the
                        // new value. For example, 0 becomes 1 and shows collectSuccess.
                        item.isCollection = item.isCollection == 0 ? 1 : 0;
                        if (item.isCollection == 1) {
                            ToastUtils.showLong(FR.str(R.string.collectSuccess));
                        } else {
                            ToastUtils.showLong(FR.str(R.string.cancelSuccess));
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                        super.onFail(errorCode, msg);
                    }
                });
    }

    private void requestFollowUser(BaseActivity activity, VideoVo item, int position) {
        if (!UserInfoManager.isLogined()) {
            activity.startActivity(LoginActivity.buildIntent(activity, true));
            return;
        }
        UserInfoBean loginUserInfo = UserInfoManager.getUserInfo();
        // With no stored user info, the request goes out with an empty token.
        String accessToken = loginUserInfo != null ? loginUserInfo.accessToken : "";
        RequestManager.createRequestService(ApiService.class).followUser(String.valueOf(item.userId), accessToken, 0)
                .compose(RxSchedulersHelper.io_main())
                .as(activity.bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Logger.d("requestLikeVideo:" + s);
                        // Success always sets the follow state to 1. The event carries only the
                        // author and the new state.
                        item.isFocus = 1;
                        EUpdateVideoState updateVideoState = new EUpdateVideoState();
                        updateVideoState.userId = item.userId;
                        updateVideoState.isFocus = item.isFocus;
                        // isUpdateAll is true, so every item by this author takes the new follow
                        // state and every other row is rebound, hiding their follow buttons too.
                        notifyVideoState(updateVideoState, true);
                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                        super.onFail(errorCode, msg);
                    }
                });
    }

    /**
     * Shows or hides one row's follow button directly, then copies isFocus onto every item by
     * userId, without rebinding the other rows.
     */
    private void updateAllFocus(int currentPosition, int userId, int isFocus) {
        View layout = mLinearLayoutManager.findViewByPosition(currentPosition);
        if (layout != null) {
            layout.findViewById(R.id.ivFollowUser).setVisibility(isFocus == 1 ? View.INVISIBLE : View.VISIBLE);
        }
        for (int i = 0; i < getData().size(); i++) {
            VideoVo item = getData().get(i);
            if (item.userId == userId) {
                item.isFocus = isFocus;
            }
        }
    }

    /**
     * Handles touches on the overlay: a confirmed single tap toggles play and pause, and a double
     * tap likes the playing video. GestureDetector fires onSingleTapConfirmed only when no second
     * tap follows, so a double tap never also toggles playback.
     */
    GestureDetector mActionGesture = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The tap always acts on the row at mCurrentPlayIndex, looked up again here. If that
            // row is not laid out, the tap does nothing.
            View layout = mLinearLayoutManager.findViewByPosition(mCurrentPlayIndex);
            if (layout == null) {
                Logger.d("stopPlay layout is null");
                return super.onSingleTapConfirmed(e);
            }
            ImageView ivAction = layout.findViewById(R.id.ivAction);
            if (mCurrentVideoView == null) {
                mCurrentVideoView = layout.findViewById(R.id.pvVideoPreview);
            }
            // stopPlay(true) already sets the play icon. The explicit icon updates here repeat it
            // for both branches.
            if (mCurrentVideoView.isPlaying()) {
                stopPlay(true);
                ivAction.setImageResource(R.mipmap.ic_play_white_big);
            } else {
                startPlay(true);
                ivAction.setImageResource(R.color.transparent);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            //双击喜欢
            if (mCurrentPlayIndex >= 0 && mCurrentPlayIndex < getData().size()) {
                VideoVo item = getData().get(mCurrentPlayIndex);
                // The cast assumes mContext is a BaseActivity, since the request binds to its
                // lifecycle.
                requestLikeVideo((BaseActivity) mContext, item, mCurrentPlayIndex);
            }
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }
    });

    /**
     * Reports a view of the video. Logged-out users are skipped silently, and both outcomes are
     * ignored, so a failure changes nothing on screen.
     */
    private void requestWatchVideo(View view, int videoId, int action) {
        if (!UserInfoManager.isLogined()) {
            return;
        }
        String accessToken = "";
        UserInfoBean user = UserInfoManager.getUserInfo();
        if (user != null) {
            accessToken = user.accessToken;
        }
        // The view's context must be a BaseActivity for the lifecycle binding.
        BaseActivity activity = (BaseActivity) view.getContext();
        RequestManager.createRequestService(ApiService.class).watchVideo(String.valueOf(videoId), action, accessToken)
                .compose(RxSchedulersHelper.io_main())
                .as(activity.bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                    }
                });
    }

    /**
     * Toggles the like on the server and then locally. The request sends the state before the
     * toggle.
     */
    private void requestLikeVideo(BaseActivity activity, VideoVo item, int position) {
        if (!UserInfoManager.isLogined()) {
            activity.startActivity(LoginActivity.buildIntent(activity, true));
            return;
        }
        String accessToken = "";
        UserInfoBean user = UserInfoManager.getUserInfo();
        if (user != null) {
            accessToken = user.accessToken;
        }
        RequestManager.createRequestService(ApiService.class).thumbsUpVideo(item.id, item.isThumbsup, accessToken)
                .compose(RxSchedulersHelper.io_main())
                .as(activity.bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // For example, isThumbsup 1 with a count of 10 becomes 0 with 9, and
                        // isThumbsup 0 with 10 becomes 1 with 11.
                        if (item.isThumbsup == 1) {
                            item.isThumbsup = 0;
                            item.thumbsupCount -= 1;
                        } else {
                            item.isThumbsup = 1;
                            item.thumbsupCount += 1;
                        }
                        EUpdateVideoState videoState = new EUpdateVideoState();
                        videoState.userId = item.userId;
                        videoState.isThumbsup = item.isThumbsup;
                        videoState.thumbsupCount = item.thumbsupCount;
                        // isUpdateAll is false, so only the playing row is updated. It is patched
                        // on its views and is not rebound.
                        notifyVideoState(videoState, false);
                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                        super.onFail(errorCode, msg);
                    }
                });
    }

    /**
     * Patches the like view of one row, then copies isLike and likeCount onto every item whose
     * author is userId. The match is by author, not by video.
     */
    private void updateAllItemLikes(int currentPlayPosition, int userId, int isLike, int likeCount) {
        View layout = mLinearLayoutManager.findViewByPosition(currentPlayPosition);
        if (layout != null) {
            TextView tvLike = layout.findViewById(R.id.tvLikeCount);
            tvLike.setSelected(isLike == 1);
            tvLike.setText(String.valueOf(likeCount));
        }
        for (int i = 0; i < getData().size(); i++) {
            VideoVo item = getData().get(i);
            if (item.userId == userId) {
                item.isThumbsup = isLike;
                item.thumbsupCount = likeCount;
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the clicked holder and indexes the current data list.
        final VideoVo item = getData().get(position);
        // The cast requires the row's context to be a BaseActivity.
        BaseActivity activity = (BaseActivity) view.getContext();
        switch (view.getId()) {
            case R.id.cvHeadPhoto://头像
            case R.id.tvNickname://昵称
                // The avatar and the nickname both open the author's detail screen.
                Intent intent = UserDetailActivity.makeIntent(activity, String.valueOf(item.userId));
                activity.startActivity(intent);
                break;
            case R.id.ivFollowUser://关注
                requestFollowUser(activity, item, position);
                break;
            case R.id.tvCommentCount://评论
                showCommentListPanel(view, item, position);
                break;
            case R.id.tvLikeCount://点赞
                requestLikeVideo(activity, item, position);
                break;
            case R.id.tvShareVideo://分享
                showVideoSharePanel(view, item, position);
                break;
            case R.id.cvMusicCover:
            case R.id.flMusicName:
                Context context = view.getContext();
                // The music cover and the music name both open the music detail screen with the
                // track's id and URL.
                Intent intent2 = MusicDetailActivity.makeIntent(context, item.musicId, item.musicUrl);
                context.startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepared(int i) {
        Logger.d("onPrepared:" + i);
    }

    @Override
    public void onCompletion() {
        Logger.d("onCompletion");
        // Completion restarts whatever player is cached for mCurrentPlayIndex, so the playing
        // video loops. The completing player is not checked.
        startPlay(true);
    }

    @Override
    public boolean onError(int i) {
        Logger.d("onError:" + i);
        // Errors are only logged. No playback state changes and no other row is started.
        return false;
    }

    /**
     * The owning screen must forward its results here for the input panel to receive them. Before
     * any panel exists, results are dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mInputCommentPanel == null) {
            return;
        }
        mInputCommentPanel.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Applies only when the current row's author equals videoState.userId. A field of -1 means
     * "leave unchanged". With isUpdateAll, every item by the same author gets the current item's
     * follow state, and every row except the current one is rebound. The current row is patched directly
     * on its views instead.
     */
    public void notifyVideoState(EUpdateVideoState videoState, boolean isUpdateAll) {
        // mCurrentPlayIndex must index an existing item. On an empty list, List.get throws.
        VideoVo item = getData().get(mCurrentPlayIndex);
        if (item.userId == videoState.userId) {
            if (videoState.isThumbsup != -1) {
                item.isThumbsup = videoState.isThumbsup;
            }
            if (videoState.thumbsupCount != -1) {
                item.thumbsupCount = videoState.thumbsupCount;
            }
            if (videoState.isFocus != -1) {
                item.isFocus = videoState.isFocus;
            }
            if (isUpdateAll) {
                for (int i = 0; i < getData().size(); i++) {
                    VideoVo it = getData().get(i);
                    // In this loop every item by the author takes the new follow state, but rows
                    // by any author are rebound.
                    if (it.userId == item.userId) {
                        it.isFocus = item.isFocus;
                    }
                    if (i != mCurrentPlayIndex) {
                        notifyItemChanged(i, it);
                    }
                }
            }
            // The playing row is patched on its views rather than rebound. If it is off-screen,
            // only the data changes.
            View layout = mLinearLayoutManager.findViewByPosition(mCurrentPlayIndex);
            if (layout != null) {
                TextView tvLike = layout.findViewById(R.id.tvLikeCount);
                tvLike.setSelected(item.isThumbsup == 1);
                tvLike.setText(String.valueOf(item.thumbsupCount));
                layout.findViewById(R.id.ivFollowUser).setVisibility(item.isFocus == 1 ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }
}
