/*
 * Runs a vertical feed of short-video posts in which a single play index decides which card's
 * inline player is started. Type 0 items bind a video card with counts, caption, city and a
 * player; type 1 items bind a horizontal row of recommended accounts. A scroll listener added in
 * bindToRecyclerView moves that index as the first visible card crosses a visibility threshold,
 * stopping the old player before starting the new one, and every stop or start reports a watch
 * status to the server. Child clicks open a user page, a full-screen player and shared comment,
 * share and menu panels, whose results change the item's fields before its row is re-bound.
 */
package com.melmevex.zxx.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.melmevex.zxx.event.EUpdateVideoState;
import com.melmevex.zxx.helper.ImageHelper;
import com.melmevex.zxx.helper.LocationHelper;
import com.melmevex.zxx.helper.TextHelper;
import com.melmevex.zxx.model.CommentVo;
import com.melmevex.zxx.model.VideoZoneVo;
import com.melmevex.zxx.net.dto.VideoForwardDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.activity.VideoPlayerActivity;
import com.melmevex.zxx.ui.im.utils.IMUtil;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.panel.CommentListPanel2;
import com.melmevex.zxx.ui.panel.InputCommentPanel;
import com.melmevex.zxx.ui.panel.MoreOpratorPanel;
import com.melmevex.zxx.ui.panel.ShareVideoPanel;
import com.melmevex.zxx.ui.userinfo.UserDetailActivity;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.util.Img;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.util.VideoUtils;
import com.melmevex.zxx.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter is its own listener for player completion and seek events and for child-view clicks,
 * so every card's player calls back into the same shared play index.
 */
public class VideoZoneListAdapter extends BaseMultiItemQuickAdapter<VideoZoneVo, BaseViewHolder> implements PLOnPreparedListener, PLOnCompletionListener, BaseQuickAdapter.OnItemChildClickListener, PLOnSeekCompleteListener {
    /**
     * The panels are created on first use and then reused for every item; mCommentListPanel is not
     * created in this class, so showCommentListPanel uses whatever instance callers assign.
     */
    private InputCommentPanel mInputCommentPanel;
    public CommentListPanel2 mCommentListPanel;
    private MoreOpratorPanel mMoreOpratorPanel;
    /**
     * The container fragment's isShown flag gates startPlay(view); the fragment is also passed as
     * host to the full-screen player and the comment input panel.
     */
    private BaseFragment mContainerFragment;
    private ShareVideoPanel mShareVideoPanel;

    /**
     * Item type 0 maps to the video card layout and type 1 to the recommendation row; registering
     * itself makes the clicks that convert wires with addOnClickListener arrive at
     * onItemChildClick.
     */
    public VideoZoneListAdapter(@Nullable List<VideoZoneVo> data, BaseFragment containerFragment) {
        super(data);
        this.mContainerFragment = containerFragment;
        addItemType(0, R.layout.item_video_zone);
        addItemType(1, R.layout.pager_recommend_friend);
        setOnItemChildClickListener(this);
    }

    /**
     * Pauses the player at the current index, shows the play icon, and reports status 1 for that
     * item. It returns early on an empty list, and if the row is not laid out, so the view is
     * null, nothing is paused or reported.
     */
    public void stopPlay() {
        if (getData().size() == 0) return;
        PLVideoTextureView view = (PLVideoTextureView) getViewByPosition(mCurrentPlayIndex, R.id.pvVideoPreview);
        Logger.d("stopPlay " + mCurrentPlayIndex + "-" + view);
        if (view != null) {
            view.pause();
            // convert stores the play/pause ImageView as the player's tag, so the icon can be
            // changed here without the view holder.
            ImageView ivPlayOrPause = (ImageView) view.getTag();
            if (ivPlayOrPause != null) {
                ivPlayOrPause.setImageResource(R.mipmap.ic_play);
            }
            VideoZoneVo vo = getData().get(mCurrentPlayIndex);
            requestWatchVideo(view, vo.id, 1);
        }
    }

    /**
     * Plays from the start only while the container fragment reports it is shown; otherwise the
     * player is left untouched.
     */
    public void startPlay(PLVideoTextureView view) {
        if (getData().size() == 0) return;
        Logger.d(mContainerFragment + ".startPlay:" + mContainerFragment.isShown);
        if (!mContainerFragment.isShown) {
            return;
        }
        startPlay(view, 0);
    }

    /**
     * A null player is resolved from the current index. A positive position only seeks;
     * onSeekComplete then calls startPlay(null), which arrives here with position 0 and starts
     * playback. For example, startPlay(null, 5000) seeks to 5000, and the seek callback then
     * starts playback from there.
     */
    public void startPlay(PLVideoTextureView pvVideoPreview, long currentPosition) {
        if (pvVideoPreview == null) {
            pvVideoPreview = (PLVideoTextureView) getViewByPosition(mCurrentPlayIndex, R.id.pvVideoPreview);
        }
        Logger.d("startPlay " + mCurrentPlayIndex + "-" + pvVideoPreview);
        if (pvVideoPreview != null) {
            //视频预览
            if (currentPosition > 0) {
                pvVideoPreview.seekTo(currentPosition);
            } else {
                pvVideoPreview.start();
            }
            ImageView ivPlayOrPause = (ImageView) pvVideoPreview.getTag();
            if (ivPlayOrPause != null) ivPlayOrPause.setImageResource(R.mipmap.ic_pause);
            VideoZoneVo vo = getData().get(mCurrentPlayIndex);
            // Status 0 marks a start, and stopPlay sends 1 for a stop.
            requestWatchVideo(pvVideoPreview, vo.id, 0);
        }
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
        // Autoplay switching works only for a RecyclerView attached through this method, because
        // this is where the scroll listener is added.
        recyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Adapter position of the card whose player should run. It starts at 0 and is changed by the
     * scroll listener and by tapping play on a card that is not current.
     */
    private int mCurrentPlayIndex = 0;
    public RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Reused on every scroll callback to receive the visible part of the first item.
        private Rect mCurrentViewRect = new Rect();

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // The cast means the list must use a LinearLayoutManager; a missing manager skips the
            // callback.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) return;
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            Logger.d("onScrollStateChanged firstVisibleItemPosition:" + firstVisibleItemPosition);
            View firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPosition);
            Logger.d("onScrollStateChanged firstVisibleItemView:" + firstVisibleItemView);
            if (firstVisibleItemView == null) return;
            // The visible rect is in the item's own coordinates, so a top above 0 means that much
            // of the item has scrolled off above the list.
            firstVisibleItemView.getLocalVisibleRect(mCurrentViewRect);
            int height = firstVisibleItemView.getHeight();
            Logger.d("onScrollStateChanged height:" + height);
            // Threshold, in percent of item height, that decides which card plays.
            int playerPadding = 30;
            // Example with height 1000 and visible top 800: i = 200*100/1000 = 20, below 30. If
            // that item is current, play moves to the next position. With top 500, i = 50; if the
            // current index lies below the first item, play moves back to it. At exactly 30,
            // nothing changes.
            if (viewIsPartiallyHiddenTop(mCurrentViewRect)) {
                // percentage of the first visible item still on screen
                int i = (height - mCurrentViewRect.top) * 100 / height;
                Logger.d("onScrollStateChanged " + firstVisibleItemPosition + " viewIsPartiallyHiddenTop:" + i);

                // More than 30% of the first item is showing and a later card is playing, so play
                // moves back up to the first visible item.
                if (i > playerPadding && mCurrentPlayIndex > firstVisibleItemPosition) {
                    //下滑
                    stopPlay();
                    // stopPlay runs before the index changes, so the pause and the stop report go
                    // to the old item.
                    mCurrentPlayIndex = firstVisibleItemPosition;
                    startPlay(null);
                } else if (i < playerPadding && mCurrentPlayIndex == firstVisibleItemPosition) {
                    //上滑
                    stopPlay();
                    mCurrentPlayIndex = firstVisibleItemPosition + 1;
                    startPlay(null);
                }
            } else if (viewIsPartiallyHiddenBottom(mCurrentViewRect, height)) {
                Logger.d("onScrollStateChanged " + firstVisibleItemPosition + " viewIsPartiallyHiddenBottom:" + (mCurrentViewRect.bottom * 100 / height));
            }
        }

        private boolean viewIsPartiallyHiddenBottom(Rect mCurrentViewRect, int height) {
            // True when part of the item is visible but its lower portion is cut off.
            return mCurrentViewRect.bottom > 0 && mCurrentViewRect.bottom < height;
        }

        private boolean viewIsPartiallyHiddenTop(Rect mCurrentViewRect) {
            return mCurrentViewRect.top > 0;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

        }
    };

    /**
     * For type 1, a new horizontal adapter is built on every bind and the method returns before
     * any video binding. Type 0 fills the card and decides whether its player runs.
     */
    @Override
    protected void convert(BaseViewHolder helper, VideoZoneVo vo) {
        if (vo.getItemType() == 1) {
            RecyclerView rvRecomendFollow = (RecyclerView) helper.getView(R.id.rvRecomendFollow);
            rvRecomendFollow.setLayoutManager(new LinearLayoutManager(rvRecomendFollow.getContext(), LinearLayoutManager.HORIZONTAL, false));
            HRecommendFollowListAdapter adapter = new HRecommendFollowListAdapter(vo.recommendFollowVoList);
            rvRecomendFollow.setAdapter(adapter);
            return;
        }
        Img.img((CircleImageView) helper.getView(R.id.cvHead), vo.headImage, R.mipmap.avatar_default);

        //其他人的评论
        TextView tvOtherComment = helper.getView(R.id.tvOtherComment);
        // A positive count shows both the comment container and the count text; zero or a negative
        // count hides both.
        if (vo.commentCount > 0) {
            helper.getView(R.id.llCommentContainer).setVisibility(View.VISIBLE);
            tvOtherComment.setVisibility(View.VISIBLE);
            tvOtherComment.setText(tvOtherComment.getContext().getString(R.string.commentCount, vo.commentCount));
        } else {
            helper.getView(R.id.llCommentContainer).setVisibility(View.GONE);
            tvOtherComment.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.tvOtherComment);

        ((TextView) helper.getView(R.id.tvCommentCount)).setText(String.valueOf(vo.commentCount));
        helper.addOnClickListener(R.id.tvCommentCount);

        helper.addOnClickListener(R.id.tvAddComment);
        helper.addOnClickListener(R.id.cvHead);

        TextView tvCommentInfo = helper.getView(R.id.tvCommentInfo);
        // Only the first entry of sonVedioComment is previewed; a null or empty list hides the
        // preview.
        if (vo.sonVedioComment == null || vo.sonVedioComment.isEmpty()) {
            tvCommentInfo.setVisibility(View.GONE);
        } else {
            tvCommentInfo.setVisibility(View.VISIBLE);
            CommentVo commentVo = vo.sonVedioComment.get(0);
            setZoneComment(tvCommentInfo, commentVo.nickName, commentVo.content);
        }
        helper.addOnClickListener(R.id.tvCommentInfo);

        TextView tvLikeCount = ((TextView) helper.getView(R.id.tvLikeCount));
        tvLikeCount.setText(String.valueOf(vo.thumbsupCount));
        // The like button is selected only when isThumbsup is exactly 1.
        tvLikeCount.setSelected(vo.isThumbsup == 1);
        helper.addOnClickListener(R.id.tvLikeCount);

        helper.setText(R.id.tvVideoForward, String.valueOf(vo.forwardCount));
        helper.addOnClickListener(R.id.tvVideoForward);

        helper.setText(R.id.tvNickname, vo.nickName);
        if (TextUtils.isEmpty(vo.content)) {
            helper.getView(R.id.tvVideoIntro).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tvVideoIntro).setVisibility(View.VISIBLE);
            TextHelper.setFoucsString(helper.getView(R.id.tvVideoIntro), vo.content, vo.aite, vo.topic);
        }

        //城市
        TextView tvCity = ((TextView) helper.getView(R.id.tvCity));
        String city = vo.cityAdress;
        // The address text is preferred; when it is empty, the name is looked up from cityId, and
        // if both give nothing the city view is hidden.
        if (TextUtils.isEmpty(city) && !TextUtils.isEmpty(vo.cityId)) {
            city = LocationHelper.getCityName(vo.cityId);
        }
        if (TextUtils.isEmpty(city)) {
            tvCity.setVisibility(View.GONE);
        } else {
            tvCity.setVisibility(View.VISIBLE);
            tvCity.setText(city);
        }
        //发布时间
        TextView tvPublishTime = (TextView) helper.getView(R.id.tvPublishTime);
        TextHelper.setPublishTime(tvPublishTime, vo.createTime);

        ImageView ivVideoCover = helper.getView(R.id.ivVideoCover);
        ImageHelper.load(ivVideoCover, vo.userId, vo.coverUrl);
        View playerContainer = helper.getView(R.id.rlPlayerContainer);
        ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
        // Width is 80% of the screen and height is width*16/11. For a 1080-pixel screen, width is
        // 864 and height is 13824/11 = 1256 after integer division.
        layoutParams.width = (int) (AndroidUtils.getScreenWidth(playerContainer.getContext()) * 0.8);
        layoutParams.height = layoutParams.width * 16 / 11;
        playerContainer.setLayoutParams(layoutParams);
        ViewUtils.setClipToOutline(playerContainer, FR.id2Pix(R.dimen.com_img_radius));
        helper.addOnClickListener(R.id.rlPlayerContainer);

        PLVideoTextureView pvVideoPreview = helper.getView(R.id.pvVideoPreview);
        ImageView ivPlayOrPause = helper.getView(R.id.ivAction);
        // The icon is cleared on every bind; startPlay sets the pause icon only if this card
        // becomes the one playing.
        ivPlayOrPause.setImageResource(R.color.transparent);
        pvVideoPreview.setTag(ivPlayOrPause);
        // The icon's tag holds a key of user id plus video URL from the last bind. When a recycled
        // holder is re-bound to the same key, the path and listeners are not set again, so its
        // player keeps its state; a different key loads the new source.
        String lastPlayUrl = (String) ivPlayOrPause.getTag();
        // A positive vedioUserId takes precedence over the poster's userId; the click handler and
        // the share panel use the same rule.
        long userId = vo.vedioUserId > 0 ? vo.vedioUserId : vo.userId;
        String currentPlayUrl = userId + vo.vedioUrl;
        if (!TextUtils.isEmpty(currentPlayUrl) && !currentPlayUrl.equals(lastPlayUrl)) {
            Logger.d("lastPlayUrl : " + lastPlayUrl + " currentPlayUrl : " + currentPlayUrl);
            VideoUtils.setVideoPath(pvVideoPreview, userId, vo.vedioUrl);

            ivPlayOrPause.setTag(currentPlayUrl);
            pvVideoPreview.setDisplayAspectRatio(2);
            pvVideoPreview.setOnPreparedListener(this);
            pvVideoPreview.setOnCompletionListener(this);
            pvVideoPreview.setOnSeekCompleteListener(this);
            pvVideoPreview.setOnInfoListener((what, extra) -> {
                // hide the cover once rendering or buffering has finished
                if (what == 702
                        || what == 10002
                        || what == 3) {
                    ivVideoCover.setVisibility(View.INVISIBLE);
                }
            });
            AVOptions options = new AVOptions();
            options.setInteger("log-level", 5);
            pvVideoPreview.setAVOptions(options);
            // Landscape frames (width greater than height) get display ratio 1, and all others get
            // 2.
            pvVideoPreview.setOnVideoSizeChangedListener((i, i1) -> {
                if (i > i1) {
                    pvVideoPreview.setDisplayAspectRatio(1);
                } else {
                    pvVideoPreview.setDisplayAspectRatio(2);
                }
            });
        }
        //视频预览
        if (helper.getLayoutPosition() == mCurrentPlayIndex) {
            startPlay(pvVideoPreview);
        } else {
            pvVideoPreview.pause();
        }
        // Tapping the icon pauses playback if it is running. Otherwise, if this card is not
        // current, it stops the current card, takes over the index and then starts; startPlay
        // still requires the fragment to be shown.
        ivPlayOrPause.setOnClickListener(v -> {
            if (pvVideoPreview.isPlaying()) {
                stopPlay();
            } else {
                if (helper.getLayoutPosition() != mCurrentPlayIndex) {
                    stopPlay();
                    mCurrentPlayIndex = helper.getLayoutPosition();
                }
                startPlay(pvVideoPreview);
            }
        });

        helper.addOnClickListener(R.id.ivMenu);
    }

    /**
     * Bolds the nickname plus the ": " separator, which is length + 2 characters. For example,
     * "Ann: hi" bolds indices 0 to 5.
     */
    private static void setZoneComment(TextView tvCommentInfo, String nickName, String commentInfo) {
        SpannableString spannableString = new SpannableString(nickName + ": " + commentInfo);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, nickName.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvCommentInfo.setText(spannableString);
    }

    /**
     * Reports a watch status for a video: 0 when playback starts and 1 when it stops. An empty
     * token is sent when no user info is stored. The result is ignored, and the request is bound
     * to the activity's lifecycle, so the view's context must be a BaseActivity.
     */
    private void requestWatchVideo(View view, long videoId, int status) {
        UserInfoBean userInfo = UserInfoManager.getUserInfo();
        String accessToken = "";
        if (userInfo != null) accessToken = userInfo.accessToken;
        BaseActivity activity = (BaseActivity) view.getContext();
        RequestManager.createRequestService(ApiService.class).watchVideo(String.valueOf(videoId), status, accessToken).compose(RxSchedulersHelper.io_main()).as(activity.bindLifeCircle()).subscribe(new BaseHttpObserver<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    /**
     * Sends the item's current like state. The local state flips only on success: 1 becomes 0 with
     * the count minus one, and any other value becomes 1 with the count plus one.
     */
    private void requestLikeVideo(VideoZoneVo vo, int position) {
        UserInfoBean userInfo = UserInfoManager.getUserInfo();
        String accessToken = "";
        if (userInfo != null) accessToken = userInfo.accessToken;
        BaseActivity activity = (BaseActivity) getRecyclerView().getContext();
        RequestManager.createRequestService(ApiService.class).thumbsUpVideo(vo.id, vo.isThumbsup, accessToken).compose(RxSchedulersHelper.io_main()).as(activity.bindLifeCircle()).subscribe(new BaseHttpObserver<String>() {
            @Override
            public void onSuccess(String result) {
                if (vo.isThumbsup == 1) {
                    vo.isThumbsup = 0;
                    vo.thumbsupCount--;
                } else {
                    vo.isThumbsup = 1;
                    vo.thumbsupCount++;
                }
                EUpdateVideoState eUpdateZoneState = new EUpdateVideoState();
                eUpdateZoneState.isThumbsup = vo.isThumbsup;
                eUpdateZoneState.thumbsupCount = vo.thumbsupCount;
                eUpdateZoneState.isUpdateAllUser = false;
                // Other screens learn of the new like state and count through the event bus;
                // isUpdateAllUser is false.
                EventBus.getDefault().post(eUpdateZoneState);
                // Passing the item as a payload re-binds only this row.
                VideoZoneListAdapter.this.notifyItemChanged(position, vo);
            }

            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
            }
        });
    }

    @Override
    public void onPrepared(int i) {

    }

    @Override
    public void onCompletion() {
        // When a video finishes, the current card restarts from position 0, so it loops while the
        // fragment is shown.
        startPlay(null);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read once here; every branch below acts on the row that was clicked.
        VideoZoneVo vo = getItem(position);
        switch (view.getId()) {
            case R.id.cvHead:
                Intent intent = UserDetailActivity.makeIntent(mContext, ((VideoZoneVo) getItem(position)).userId + "");
                mContext.startActivity(intent);
                break;
            case R.id.ivMenu:
                showMoreOpratorPanel(view, vo, position);
                break;
            case R.id.rlPlayerContainer:
                // The clicked view is the player container, so the player is found inside it. Its
                // current position is handed to the full-screen player, with request code 1, so
                // playback continues from the same point.
                PLVideoTextureView pvVideoPreview = view.findViewById(R.id.pvVideoPreview);
                long userId = vo.vedioUserId > 0 ? vo.vedioUserId : vo.userId;
                VideoPlayerActivity.startForResult(mContainerFragment, pvVideoPreview, pvVideoPreview.getCurrentPosition(), userId, vo.vedioUrl, 1);
                Logger.d("current position : " + pvVideoPreview.getCurrentPosition());
                break;
            case R.id.tvLikeCount:
                requestLikeVideo(getItem(position), position);
                break;
            case R.id.tvCommentCount:
            case R.id.tvOtherComment:
                showCommentListPanel(view, vo, position);
                break;
            case R.id.tvAddComment:
                showInputCommentPanel(view, getItem(position), position);
                break;
            case R.id.tvVideoForward:
                showShareVideoPanel(view, vo, position);
                break;
            case R.id.tvCommentInfo:
                // The preview is visible only when sonVedioComment is non-empty, so entry 0
                // exists; the input panel opens as a reply to that comment.
                CommentVo commentVo = vo.sonVedioComment.get(0);
                showInputCommentPanel(view, getItem(position), commentVo, position);
                break;
        }
    }

    private void showMoreOpratorPanel(View view, VideoZoneVo vo, int position) {
        if (mMoreOpratorPanel == null) mMoreOpratorPanel = new MoreOpratorPanel(view.getContext());
        // The menu's share action opens the same share panel as the forward button.
        mMoreOpratorPanel.show(view, vo.userId, this, (v) -> {
            showShareVideoPanel(view, vo, position);
        });
    }

    /**
     * The panel is created once. Its callback sends the video as a private message for tvFriend,
     * opens comment input for tvForward and toggles the collection for tvCollect.
     */
    private void showShareVideoPanel(View view, VideoZoneVo vo, int position) {
        if (mShareVideoPanel == null) {
            mShareVideoPanel = new ShareVideoPanel(view.getContext());
        }
        long userId = vo.vedioUserId > 0 ? vo.vedioUserId : vo.userId;
        mShareVideoPanel.show(view, vo.id + "", vo.isCollection, userId, vo.vedioUrl, vo.nickName, vo.content, vo.coverUrl, (v) -> {
            switch (v.getId()) {
                case R.id.tvFriend:
                    sendPrivateMessage(view, vo);
                    break;
                case R.id.tvForward:
                    showInputCommentPanel(view, vo, position);
                    break;
                case R.id.tvCollect:
                    requestCollectVideoZone(view, vo, position);
                    break;
            }
        });
    }

    private void sendPrivateMessage(View view, VideoZoneVo vo) {
        Activity activity = (Activity) view.getContext();
        VideoForwardDto videoForwardDto = new VideoForwardDto();
        videoForwardDto.id = vo.id;
        videoForwardDto.userId = vo.userId;
        videoForwardDto.vedioLinkAddress = vo.vedioUrl;
        // Only the post id, poster id and video URL are forwarded to the chat helper.
        IMUtil.forwardVideo2User(activity, videoForwardDto);
    }

    /**
     * Sends the current collection state. On success, 0 becomes 1 and any other value becomes 0,
     * then the row is re-bound; a failure leaves the state unchanged.
     */
    private void requestCollectVideoZone(View view, VideoZoneVo vo, int position) {
        UserInfoBean userInfo = UserInfoManager.getUserInfo();
        String accessToken = "";
        if (userInfo != null) accessToken = userInfo.accessToken;
        BaseActivity activity = (BaseActivity) view.getContext();
        RequestManager.createRequestService(ApiService.class).collect(vo.id, 0, vo.isCollection, null, accessToken).compose(RxSchedulersHelper.io_main()).as(activity.bindLifeCircle()).subscribe(new BaseHttpObserver<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.d("requestCollectVideoZone:" + result);
                vo.isCollection = vo.isCollection == 0 ? 1 : 0;
                VideoZoneListAdapter.this.notifyItemChanged(position, vo);
            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    /**
     * The list panel shares the same input panel. When its callback fires, the item's count is
     * replaced by the number of comments the panel holds.
     */
    private void showCommentListPanel(View view, VideoZoneVo vo, int position) {
        mInputCommentPanel = getInputCommentPanel(view);
        mCommentListPanel.show(view, vo.id, vo.commentCount, mInputCommentPanel, (v) -> {
            vo.commentCount = mCommentListPanel.getCommentSize();
            VideoZoneListAdapter.this.notifyItemChanged(position, vo);
        });
    }

    private void showInputCommentPanel(View view, VideoZoneVo vo, int position) {
        mInputCommentPanel = getInputCommentPanel(view);
        // The send listener is replaced on every show, so a send only increments the count of the
        // item the panel was last opened for, by one per send.
        mInputCommentPanel.mOnSendListner = (v) -> {
            vo.commentCount += 1;
            VideoZoneListAdapter.this.notifyItemChanged(position, vo);
        };
        mInputCommentPanel.show(view, vo.id, true, mContainerFragment);
    }

    /**
     * This is the reply variant: it passes the target comment's id, author id and nickname along
     * with the video id.
     */
    private void showInputCommentPanel(View view, VideoZoneVo vo, CommentVo commentVo, int position) {
        mInputCommentPanel = getInputCommentPanel(view);
        mInputCommentPanel.mOnSendListner = (v) -> {
            vo.commentCount += 1;
            VideoZoneListAdapter.this.notifyItemChanged(position, vo);
        };
        mInputCommentPanel.show(view, vo.id, commentVo.id, commentVo.userId, commentVo.nickName, mContainerFragment);
    }

    /**
     * The input panel is created with the context of the first clicked view and reused after that.
     */
    private InputCommentPanel getInputCommentPanel(View view) {
        if (mInputCommentPanel == null) mInputCommentPanel = new InputCommentPanel(view.getContext());
        return mInputCommentPanel;
    }

    @Override
    public void onSeekComplete() {
        // Once a seek from startPlay completes, playback resumes from the new position through the
        // same shown-fragment check.
        startPlay(null);
    }
}
