/*
 * Binds a vertically paged list of short videos: each row gets a player, a cover image, like,
 * comment, share and follow controls, author and music info, and a spinning music disc. At most
 * one row is meant to play at once. The scroll listener, the bind step and the tap gestures move
 * that role by changing the shared mCurrentPlayIndex and the cached mCurrentVideoView, then
 * calling stopPlay and startPlay. Clicks on row controls reach onItemChildClick, which opens
 * panels or sends REST calls. Their success callbacks change the VideoVo in place and then refresh
 * the visible row directly or through notifyVideoState.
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

/**
 * The adapter is its own child-click listener and its own prepared, error and completion listener
 * for every player it binds. Panels are created lazily and then reused for every row.
 */
public class RecommendVideoListAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener, PLOnPreparedListener, PLOnErrorListener, PLOnCompletionListener {
	private CommentListPanel2 mCommentListPanel;
	private ShareVideoPanel mShareVideoPanel;
	private InputCommentPanel mInputCommentPanel;
	private LinearLayoutManager mLinearLayoutManager;
	private int mBottomMargin;
	/**
	 * Position whose video should be playing. It is public so the host can set it, but it must
	 * stay in step with mCurrentVideoView.
	 */
	public int mCurrentPlayIndex = 0;
	/**
	 * Cached player for mCurrentPlayIndex. Null means stopPlay or startPlay will look it up from
	 * the layout manager on their next call.
	 */
	private PLVideoTextureView mCurrentVideoView;
	private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
			// Acts only once scrolling settles, so a fling through several pages starts nothing
			// until it stops. For example, settling on position 3 while index 2 plays pauses row 2
			// and starts row 3.
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				int index = mLinearLayoutManager.findFirstVisibleItemPosition();
				if (index == mCurrentPlayIndex)
					return;
				stopPlay(false);
				Logger.d("lastPlayIndex : " + mCurrentPlayIndex);
				mCurrentPlayIndex = index;
				// Clearing the cache makes startPlay resolve the player that belongs to the new
				// index and not reuse the old row's player.
				mCurrentVideoView = null;
				Logger.d("currentPlayIndex : " + mCurrentPlayIndex);
				startPlay(false);
			}
		}
	};

	public RecyclerView.OnScrollListener getOnScrollListener() {
		return mOnScrollListener;
	}

	private BaseFragment mContainerFragment;

	/**
	 * Pauses the current player and reports a watch action of 1 for its video. The play icon
	 * appears only when byUser is true; automatic stops leave the overlay as it was. It returns
	 * quietly when the index is out of range or the row is not laid out, for example while it is
	 * scrolled off-screen.
	 */
	public void stopPlay(boolean byUser) {
		if (mCurrentPlayIndex < 0 || mCurrentPlayIndex >= getData().size())
			return;
		if (getData().size() == 0)
			return;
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
			// The player's tag holds the row's overlay ImageView, and convert sets it on every
			// bind.
			ImageView actionView = (ImageView) mCurrentVideoView.getTag();
			if (actionView != null && byUser)
				actionView.setImageResource(R.mipmap.ic_play_white_big);
			VideoVo vo = getData().get(mCurrentPlayIndex);
			requestWatchVideo(mCurrentVideoView, vo.id, 1);
		}
	}

	/**
	 * Does nothing while the host fragment is hidden, so a hidden tab never starts audio. A watch
	 * action of 0 is reported only for automatic starts (scroll, bind). User taps and replays
	 * after completion resume without a report.
	 */
	public void startPlay(boolean byUser) {
		if (!mContainerFragment.isVisible())
			return;
		if (mCurrentPlayIndex < 0 || mCurrentPlayIndex >= getData().size())
			return;
		if (getData().size() == 0)
			return;
		if (mCurrentVideoView == null) {
			View layout = mLinearLayoutManager.findViewByPosition(mCurrentPlayIndex);
			if (layout == null) {
				Logger.d("startPlay layout is null");
				return;
			}
			mCurrentVideoView = layout.findViewById(R.id.pvVideoPreview);
		}
		if (mCurrentVideoView != null) {
			mCurrentVideoView.start();
			Logger.d("startPlay VideoView start : " + mCurrentPlayIndex);
			ImageView actionView = (ImageView) mCurrentVideoView.getTag();
			if (actionView != null)
				actionView.setImageResource(R.color.transparent);
			if (!byUser) {
				VideoVo vo = getData().get(mCurrentPlayIndex);
				requestWatchVideo(mCurrentVideoView, vo.id, 0);
			}
		}
	}

	/**
	 * Convenience constructor with no initial data and no extra bottom margin, so convert never
	 * changes tvPopular's margin.
	 */
	public RecommendVideoListAdapter(CommentListPanel2 commentListPanel, LinearLayoutManager linearLayoutManager, BaseFragment fragment) {
		this(null, commentListPanel, linearLayoutManager, 0, fragment);
	}

	public RecommendVideoListAdapter(List<VideoVo> dataList, CommentListPanel2 commentPanel, LinearLayoutManager linearLayoutManager, int bottomMargin, BaseFragment fragment) {
		super(R.layout.item_recommend_video, dataList);
		this.mCommentListPanel = commentPanel;
		this.mLinearLayoutManager = linearLayoutManager;
		this.mBottomMargin = bottomMargin;
		mContainerFragment = fragment;
		// Registering itself here routes every view added through addOnClickListener in convert to
		// onItemChildClick.
		setOnItemChildClickListener(this);
	}

	/**
	 * Shared by the overlay of every row. It always acts on mCurrentPlayIndex, not on the row that
	 * was touched.
	 */
	GestureDetector mActionGesture = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			View parentView = mLinearLayoutManager.findViewByPosition(mCurrentPlayIndex);
			if (parentView == null) {
				Logger.d("stopPlay layout is null");
				return super.onSingleTapConfirmed(e);
			}
			ImageView actionView = parentView.findViewById(R.id.ivAction);
			if (mCurrentVideoView == null) {
				mCurrentVideoView = parentView.findViewById(R.id.pvVideoPreview);
			}
			if (mCurrentVideoView.isPlaying()) {
				stopPlay(true);
				actionView.setImageResource(R.mipmap.ic_play_white_big);
			} else {
				startPlay(true);
				actionView.setImageResource(R.color.transparent);
			}
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (mCurrentPlayIndex >= 0 && mCurrentPlayIndex < getData().size()) {
				VideoVo vo = getData().get(mCurrentPlayIndex);
				requestLikeVideo((BaseActivity) mContext, vo, mCurrentPlayIndex);
			}
			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return super.onDoubleTapEvent(e);
		}
	});

	@Override
	protected void convert(BaseViewHolder helper, VideoVo item) {
		// Called for each bind of a recycled holder, so every visible field and listener is
		// written again here. Nothing is assumed from the previous item.
		Log.i("home", "home==>"+item.isFocus);
		helper.setText(R.id.tvCommentCount, String.valueOf(item.commentCount));
		helper.addOnClickListener(R.id.tvCommentCount);
		TextView tvLikeCount = helper.getView(R.id.tvLikeCount);
		tvLikeCount.setSelected(item.isThumbsup == 1);
		tvLikeCount.setText(String.valueOf(item.thumbsupCount));
		helper.addOnClickListener(R.id.tvLikeCount);
		helper.setText(R.id.tvShareVideo, String.valueOf(item.forwardCount));
		helper.addOnClickListener(R.id.tvShareVideo);
		View ivFollowUser = helper.getView(R.id.ivFollowUser);
		// The follow button is offered only when vedioType is 0 and the author is not the
		// signed-in user. Even then it stays hidden when isFocus is 1.
		if (item.vedioType == 0) {
			UserInfoBean userInfoBean = UserInfoManager.getUserInfo();
			if (userInfoBean != null && userInfoBean.userId == item.userId) {
				ivFollowUser.setVisibility(View.INVISIBLE);
			} else {
				ivFollowUser.setVisibility(item.isFocus == 1 ? View.INVISIBLE : View.VISIBLE);
				helper.addOnClickListener(R.id.ivFollowUser);
			}
		} else {
			ivFollowUser.setVisibility(View.INVISIBLE);
		}

		ImageView actionView = helper.getView(R.id.ivAction);
		// Holders are recycled, so the overlay icon is reset on every bind and the cover whenever
		// the URL changes. The cover then stays visible until the info listener hides it.
		actionView.setImageResource(R.color.transparent);
		ImageView ivVideoCover = helper.getView(R.id.ivVideoCover);
		ImageHelper.load(ivVideoCover, item.userId, item.coverUrl);
		PLVideoTextureView mVideoView = helper.getView(R.id.pvVideoPreview);
		// Links player to overlay so stopPlay and startPlay can switch the icon without a view
		// lookup.
		mVideoView.setTag(actionView);
		// The overlay's own tag remembers the URL last loaded into this player, so the source is
		// reset only when the item really changes. Rebinding the same item keeps its buffered
		// state.
		String lastPlayUrl = (String) actionView.getTag();
		if (!TextUtils.isEmpty(item.vedioUrl) && !item.vedioUrl.equals(lastPlayUrl)) {
			Logger.d("lastPlayUrl : " + lastPlayUrl + " currentPlayUrl : " + item.vedioUrl);
			actionView.setTag(item.vedioUrl);
			ivVideoCover.setVisibility(View.VISIBLE);
			VideoUtils.setVideoPath(mVideoView, item.userId, item.vedioUrl);
			mVideoView.setOnPreparedListener(this);
			mVideoView.setOnErrorListener(this);
			mVideoView.setOnCompletionListener(this);
			// hide the cover once rendering has begun or buffering has ended
			mVideoView.setOnInfoListener((what, extra) -> {
				if (what == 702 || what == 10002 || what == 3) {
					ivVideoCover.setVisibility(View.INVISIBLE);
				}
			});
			// Only log-level is set; any other player option is left as the player sets it.
			AVOptions options = new AVOptions();
			options.setInteger("log-level", 5);
			mVideoView.setAVOptions(options);
			// Picks a display aspect ratio mode from the orientation: 1 for wider-than-tall frames
			// and 2 otherwise.
			mVideoView.setOnVideoSizeChangedListener((width, height) -> {
				if (width > height) {
					mVideoView.setDisplayAspectRatio(1);
				} else {
					mVideoView.setDisplayAspectRatio(2);
				}
			});
		}
		int currentPosition = helper.getLayoutPosition();
		// When the bound row is the play target and idle, the old cached player is stopped first
		// and this row's player becomes the cache. On the very first bind of position 0, for
		// example, this starts autoplay without any scroll.
		if (currentPosition == mCurrentPlayIndex) {
			if (!mVideoView.isPlaying()) {
				stopPlay(false);
				mCurrentVideoView = mVideoView;
				startPlay(false);
				Logger.d("VideoView start : " + currentPosition);
			}
		} else {
			Logger.d("VideoView pause : " + currentPosition);
			// Rows off the play index are paused on bind, so a recycled holder never keeps playing
			// another item's video.
			mVideoView.pause();
		}

		// Returning true consumes every touch event on the overlay, so the detector sees whole
		// down/up sequences and the row beneath gets none.
		actionView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mActionGesture.onTouchEvent(event);
				return true;
			}
		});
		if (mBottomMargin > 0) {
			TextView tvPopular = helper.getView(R.id.tvPopular);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvPopular.getLayoutParams();
			// mBottomMargin is in dp and is converted to pixels here. With a margin of 50, for
			// example, the pixel value follows from the screen density.
			layoutParams.bottomMargin = (int) AndroidUtils.dp2px(tvPopular.getContext(), mBottomMargin);
			tvPopular.setLayoutParams(layoutParams);
		}
		ImageHelper.loadHeadPhoto((CircleImageView) helper.getView(R.id.cvHeadPhoto), item.userId, item.headImage);
		helper.addOnClickListener(R.id.cvHeadPhoto);
		helper.setText(R.id.tvNickname, helper.itemView.getContext().getString(R.string.nickname, item.nickName));
		helper.addOnClickListener(R.id.tvNickname);
		MarqueeView tvMusicName = helper.getView(R.id.mvMusicName);
		// Left-justifies and pads to at least 14 characters, so a name like "Rain" gains ten
		// trailing spaces before the marquee scrolls it.
		String musicName = String.format("%-14s", item.musicName);
		tvMusicName.startWithText(musicName);
		helper.addOnClickListener(R.id.flMusicName);
		TextView tvIntroduce = helper.getView(R.id.tvVideoIntro);

		ViewGroup.LayoutParams lp = tvIntroduce.getLayoutParams();
		// An empty intro collapses to zero height instead of being hidden, so no blank line
		// remains. Otherwise mentions and topics are styled by TextHelper.
		if (TextUtils.isEmpty(item.content)) {
			lp.height = 0;
			tvIntroduce.setLayoutParams(lp);
		} else {
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			tvIntroduce.setLayoutParams(lp);
			TextHelper.setSpannableString(tvIntroduce, item.content, item.aite, item.topic, R.color.white);
		}

		// Uses the stored address first, then a lookup by cityId. The label is hidden only when
		// both give nothing.
		String cityName = item.cityAddress;
		if (TextUtils.isEmpty(cityName)) {
			if (!TextUtils.isEmpty(item.cityId))
				cityName = LocationHelper.getCityName(item.cityId);
		}
		if (TextUtils.isEmpty(cityName)) {
			helper.setVisible(R.id.tvLocation, false);
		} else {
			helper.setVisible(R.id.tvLocation, true);
			helper.setText(R.id.tvLocation, cityName);
		}

		CircleImageView cvMusicCover = helper.getView(R.id.cvMusicCover);
		ImageHelper.load(cvMusicCover, item.musicHead);
		// The first bind of a holder adds an attach listener with its own animator. The animator
		// rotates the cover from its current angle to 360 degrees every 5000 ms, repeats forever,
		// and pauses on detach.
		if (cvMusicCover.getTag(R.id.cvMusicCover) == null) {
			// The keyed tag marks the holder as wired, so later rebinds of the same view add no
			// second listener or animator.
			cvMusicCover.setTag(R.id.cvMusicCover, Boolean.TRUE);
			cvMusicCover.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(cvMusicCover, "rotation", 360f);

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
	 * Requires login and otherwise opens the login screen. Its one caller here is the share
	 * panel's forward action, so mShareVideoPanel exists when the send listener hides it. The
	 * listener also refreshes the comment count.
	 */
	private void showInputCommentPanel(View view, VideoVo vo, int position, boolean shareVideo) {
		Activity activity = (Activity) view.getContext();
		if (!UserInfoManager.isLogined()) {
			activity.startActivity(LoginActivity.buildIntent(activity, true));
			return;
		}
		mInputCommentPanel = getInputCommentPanel(view);
		mInputCommentPanel.mOnSendListner = data -> {
			mShareVideoPanel.hide();
			notifyCommentSize(vo);
		};
		mInputCommentPanel.show(view, vo.id, shareVideo, mContainerFragment);
	}

	private void showCommentListPanel(View view, VideoVo vo, int position) {
		// The list panel gets the shared input panel so it can open it for replies. After the list
		// panel reports back, the count it holds is copied into the item and the visible label.
		mInputCommentPanel = getInputCommentPanel(view);
		mCommentListPanel.show(view, vo.id, vo.commentCount, mInputCommentPanel, data -> {
			vo.commentCount = mCommentListPanel.getCommentSize();
			notifyCommentSize(vo);
		});
	}

	/**
	 * Public variant that also passes a commentId through to the list panel. It is otherwise the
	 * same as the private overload.
	 */
	public void showCommentListPanel(View view, VideoVo vo, int position, long commentId) {
		mInputCommentPanel = getInputCommentPanel(view);
		mCommentListPanel.show(view, vo.id, vo.commentCount, mInputCommentPanel, commentId, data -> {
			vo.commentCount = mCommentListPanel.getCommentSize();
			notifyCommentSize(vo);
		});
	}

	/**
	 * One input panel is kept for the whole adapter and reused across items. onActivityResult
	 * forwards to this instance.
	 */
	private InputCommentPanel getInputCommentPanel(View view) {
		if (mInputCommentPanel == null)
			mInputCommentPanel = new InputCommentPanel(view.getContext());
		return mInputCommentPanel;
	}

	/**
	 * The share panel is built once and shown again with each item's data. The id is passed as
	 * text, and the returned clicked view's id picks the action.
	 */
	private void showVideoSharePanel(View view, VideoVo vo, int position) {
		if (mShareVideoPanel == null)
			mShareVideoPanel = new ShareVideoPanel(view.getContext());
		mShareVideoPanel.show(view, vo.id + "", vo.isCollection,vo.userId, vo.vedioUrl, vo.nickName, vo.content, vo.coverUrl, data -> {
			switch (data.getId()) {
				case R.id.tvForward:
					showInputCommentPanel(view, vo, position, true);
					break;
				case R.id.tvCollect:
					requestCollectVideo(view, vo);
					break;
				case R.id.tvFriend:
					sendPrivateMessage(view, vo);
					break;
				case R.id.tvdelete:
					remove(view, vo, position);
					break;
			}
		});
	}

	/**
	 * Deletes on the server first. Only after success does it stop playback and post the delete
	 * event with the item and its position; a failure changes nothing locally.
	 */
	private void remove(View view, VideoVo vo, int position) {
		BaseActivity activity = (BaseActivity) view.getContext();
		String token = UserInfoManager.getToken();
		RequestManager.createRequestService(ApiService.class)
				.deleteVideo(token, vo.id, null)
				.compose(RxSchedulersHelper.io_main())
				.as(activity.bindLifeCircle())
				.subscribe(new BaseHttpObserver<String>() {
					@Override
					public void onSuccess(String s) {
						stopPlay(false);
						EventUtils.delelte(vo, position);
					}

					@Override
					public void onFail(String code, String msg) {
						super.onFail(code, msg);
					}
				});
	}

	/**
	 * Packs id, author and video URL into the forward payload for the chat helper. It needs login,
	 * like the other write actions.
	 */
	private void sendPrivateMessage(View view, VideoVo video) {
		Activity activity = (Activity) view.getContext();
		if (!UserInfoManager.isLogined()) {
			activity.startActivity(LoginActivity.buildIntent(activity, true));
			return;
		}
		VideoForwardDto dto = new VideoForwardDto();
		dto.id = video.id;
		dto.userId = video.userId;
		dto.vedioLinkAddress = video.vedioUrl;
		IMUtil.forwardVideo2User(activity, dto);
	}

	/**
	 * 收藏视频
	 *
	 * @param video
	 */
	private void requestCollectVideo(View view, VideoVo video) {
		// Sends the current collection flag with the request and flips it only on success. For
		// example, 0 becomes 1 and shows the collect toast, and 1 becomes 0 and shows the cancel
		// toast.
		BaseActivity activity = (BaseActivity) view.getContext();
		if (!UserInfoManager.isLogined()) {
			activity.startActivity(LoginActivity.buildIntent(activity, true));
			return;
		}
		RequestManager.createRequestService(ApiService.class)
				.collect(video.id, 0, video.isCollection, null, UserInfoManager.getToken())
				.compose(RxSchedulersHelper.io_main())
				.as(activity.bindLifeCircle())
				.subscribe(new BaseHttpObserver<String>() {
					@Override
					public void onSuccess(String res) {
						Logger.d("requestCollectVideo:" + res);
						video.isCollection = video.isCollection == 0 ? 1 : 0;
						if (video.isCollection == 1) {
							ToastUtils.showLong(FR.str(R.string.collectSuccess));
						} else {
							ToastUtils.showLong(FR.str(R.string.cancelSuccess));
						}
					}

					@Override
					public void onFail(String code, String msg) {
						super.onFail(code, msg);
					}
				});
	}

	/**
	 * 关注用户
	 *
	 * @param activity
	 * @param video
	 * @param position
	 */
	private void requestFollowUser(BaseActivity activity, VideoVo video, int position) {
		// Always marks the author as followed on success. notifyVideoState is then called with
		// isUpdateAll so every item by that author shares the state.
		if (!UserInfoManager.isLogined()) {
			activity.startActivity(LoginActivity.buildIntent(activity, true));
			return;
		}
		UserInfoBean userInfoBean = UserInfoManager.getUserInfo();
		// An empty token is sent when no user info is stored.
		String accessToken = userInfoBean != null ? userInfoBean.accessToken : "";
		RequestManager.createRequestService(ApiService.class)
				.followUser(String.valueOf(video.userId), accessToken, 0)
				.compose(RxSchedulersHelper.io_main())
				.as(activity.bindLifeCircle())
				.subscribe(new BaseHttpObserver<String>() {
					@Override
					public void onSuccess(String res) {
						Logger.d("requestLikeVideo:" + res);
						video.isFocus = 1;
						EUpdateVideoState eUpdateVideoState = new EUpdateVideoState();
						eUpdateVideoState.userId = video.userId;
						eUpdateVideoState.isFocus = video.isFocus;
						notifyVideoState(eUpdateVideoState, true);
					}

					@Override
					public void onFail(String code, String msg) {
						super.onFail(code, msg);
					}
				});
	}

	/**
	 * Refreshes the follow button of the row at position if it is laid out. It then copies isFocus
	 * into every loaded item by userId, so later binds show the same state.
	 */
	private void updateAllFocus(int position, int userId, int isFocus) {
		View view = mLinearLayoutManager.findViewByPosition(position);
		if (view != null) {
			view.findViewById(R.id.ivFollowUser).setVisibility(isFocus == 1 ? View.INVISIBLE : View.VISIBLE);
		}
		for (int i = 0; i < getData().size(); i++) {
			VideoVo item = getData().get(i);
			if (item.userId == userId) {
				item.isFocus = isFocus;
			}
		}
	}

	private void requestWatchVideo(View view, int videoId, int action) {
		// Watch reports are skipped when logged out. The result of the call is ignored either way.
		if (!UserInfoManager.isLogined())
			return;
		String accessToken = "";
		UserInfoBean userInfoBean = UserInfoManager.getUserInfo();
		if (userInfoBean != null) {
			accessToken = userInfoBean.accessToken;
		}
		Logger.d("accessToken:" + accessToken);
		// The view's context must be a BaseActivity, because the request is bound to its
		// lifecycle.
		BaseActivity activity = (BaseActivity) view.getContext();
		RequestManager.createRequestService(ApiService.class)
				.watchVideo(String.valueOf(videoId), action, accessToken)
				.compose(RxSchedulersHelper.io_main())
				.as(activity.bindLifeCircle())
				.subscribe(new BaseHttpObserver<String>() {
					@Override
					public void onSuccess(String res) {
					}

					@Override
					public void onFail(String code, String msg) {
					}
				});
	}

	/**
	 * 点赞、取消点赞
	 *
	 * @param activity
	 * @param video
	 * @param position
	 */
	private void requestLikeVideo(BaseActivity activity, VideoVo video, int position) {
		// Sends the current like state and flips it only on success. For example, isThumbsup 0
		// with count 7 becomes 1 with count 8, then the change is pushed to the visible row
		// through notifyVideoState.
		if (!UserInfoManager.isLogined()) {
			activity.startActivity(LoginActivity.buildIntent(activity, true));
			return;
		}
		String accessToken = "";
		UserInfoBean userInfoBean = UserInfoManager.getUserInfo();
		if (userInfoBean != null) {
			accessToken = userInfoBean.accessToken;
		}
		Logger.d("accessToken:" + accessToken);
		RequestManager.createRequestService(ApiService.class)
				.thumbsUpVideo(video.id, video.isThumbsup, accessToken)
				.compose(RxSchedulersHelper.io_main())
				.as(activity.bindLifeCircle())
				.subscribe(new BaseHttpObserver<String>() {
					@Override
					public void onSuccess(String res) {
						if (video.isThumbsup == 1) {
							video.isThumbsup = 0;
							video.thumbsupCount--;
						} else {
							video.isThumbsup = 1;
							video.thumbsupCount++;
						}
						// The event is keyed by author id. notifyVideoState applies it only when
						// the current item has the same author.
						EUpdateVideoState eUpdateVideoState = new EUpdateVideoState();
						eUpdateVideoState.userId = video.userId;
						eUpdateVideoState.isThumbsup = video.isThumbsup;
						eUpdateVideoState.thumbsupCount = video.thumbsupCount;
						notifyVideoState(eUpdateVideoState, false);
					}

					@Override
					public void onFail(String code, String msg) {
						super.onFail(code, msg);
					}
				});
	}

	/**
	 * 全局更新每个Item的点赞信息
	 *
	 * @param userId
	 * @param isThumbsup
	 * @param thumbsupCount
	 */
	private void updateAllItemLikes(int position, int userId, int isThumbsup, int thumbsupCount) {
		View view = mLinearLayoutManager.findViewByPosition(position);
		if (view != null) {
			TextView tvLikeCount = view.findViewById(R.id.tvLikeCount);
			tvLikeCount.setSelected(isThumbsup == 1);
			tvLikeCount.setText(String.valueOf(thumbsupCount));
		}
		for (int i = 0; i < getData().size(); i++) {
			VideoVo item = getData().get(i);
			if (item.userId == userId) {
				item.isThumbsup = isThumbsup;
				item.thumbsupCount = thumbsupCount;
			}
		}
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// The position comes from the adapter, and the clicked view id selects the action. Ids not
		// listed are ignored.
		VideoVo vo = getData().get(position);
		BaseActivity activity = (BaseActivity) view.getContext();
		switch (view.getId()) {
			case R.id.cvHeadPhoto:
			case R.id.tvNickname:
				activity.startActivity(UserDetailActivity.makeIntent(activity, String.valueOf(vo.userId)));
				break;
			case R.id.cvMusicCover:
			case R.id.flMusicName:
				Context context = view.getContext();
				context.startActivity(MusicDetailActivity.makeIntent(context, vo.musicId, vo.musicUrl));
				break;
			case R.id.ivFollowUser:
				requestFollowUser(activity, vo, position);
				break;
			case R.id.tvCommentCount:
				showCommentListPanel(view, vo, position);
				break;
			case R.id.tvLikeCount:
				requestLikeVideo(activity, vo, position);
				break;
			case R.id.tvShareVideo:
				showVideoSharePanel(view, vo, position);
				break;

		}
	}

	@Override
	public void onPrepared(int preparedTime) {
		Logger.d("onPrepared:" + preparedTime);
	}

	@Override
	public boolean onError(int errorCode) {
		Logger.d("onError:" + errorCode);
		return false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mInputCommentPanel == null)
			return;
		mInputCommentPanel.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Works on the item at mCurrentPlayIndex, and only when its author matches the event's userId.
	 * Any field equal to -1 is left unchanged. The current row's views are then set directly,
	 * because it is not notified and playback is not rebound.
	 */
	public void notifyVideoState(EUpdateVideoState vo, boolean isUpdateAll) {
		VideoVo currentVo = getData().get(mCurrentPlayIndex);
		if (currentVo.userId == vo.userId) {
			if (vo.isThumbsup != -1)
				currentVo.isThumbsup = vo.isThumbsup;
			if (vo.thumbsupCount != -1)
				currentVo.thumbsupCount = vo.thumbsupCount;
			if (vo.isFocus != -1)
				currentVo.isFocus = vo.isFocus;
			// Every item by that author gets the current item's follow state. Every other
			// position is then notified with a payload, whatever its author.
			if (isUpdateAll) {
				// For example, with five items and index 2, positions 0, 1, 3 and 4 are notified
				// with the item as payload.
				for (int i = 0; i < getData().size(); i++) {
					VideoVo item = getData().get(i);
					if (item.userId == currentVo.userId) {
						item.isFocus = currentVo.isFocus;
					}
					if (i != mCurrentPlayIndex)
						notifyItemChanged(i, item);
				}
			}
			View view = mLinearLayoutManager.findViewByPosition(mCurrentPlayIndex);
			if (view != null) {
				TextView tvLikeCount = view.findViewById(R.id.tvLikeCount);
				tvLikeCount.setSelected(currentVo.isThumbsup == 1);
				tvLikeCount.setText(String.valueOf(currentVo.thumbsupCount));
				View ivFollowUser = view.findViewById(R.id.ivFollowUser);
				ivFollowUser.setVisibility(currentVo.isFocus == 1 ? View.INVISIBLE : View.VISIBLE);
			}
		}
	}

	private void notifyCommentSize(VideoVo currentVo) {
		// Writes the count into the row at mCurrentPlayIndex, which is where the panels are opened
		// from.
		View view = mLinearLayoutManager.findViewByPosition(mCurrentPlayIndex);
		if (view != null) {
			TextView tvCommentCount = view.findViewById(R.id.tvCommentCount);
			tvCommentCount.setText(String.valueOf(currentVo.commentCount));
		}
	}

	@Override
	public void onCompletion() {
		startPlay(true);
	}
}
