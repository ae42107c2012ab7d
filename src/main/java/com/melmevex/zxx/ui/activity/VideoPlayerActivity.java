/*
 * Plays one video full screen, with a play/pause toggle and looping, and takes a start position in
 * and hands the current position back. Callers either start it directly, optionally with a comment
 * id, or use startForResult from a fragment or activity with a shared-element transition and a
 * start position. onCreate reads the extras, sets the player to begin at that position, and sets
 * the source through VideoUtils. onResume and onPause start and pause playback, onCompletion
 * restarts it, and the back action returns the current position as RESULT_OK for
 * getCurrentPosition to read.
 */
package com.melmevex.zxx.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.util.VideoUtils;

public class VideoPlayerActivity extends BaseActivity implements PLOnPreparedListener,
    PLOnErrorListener, PLOnCompletionListener {

  private static final String KEY_PLAY_POSITION = "play_position";
  private static final String KEY_USER_ID = "user_id";
  private static final String KEY_VIDEO_URL = "video_url";
  private static final String KEY_COMMENT_ID = "comment_id";

  @BindView(R.id.pvVideoPlayer)
  protected PLVideoTextureView pvVideoPlayer;
  @BindView(R.id.ivAction)
  protected ImageView ivAction;

  /**
   * Null when the launch intent carries no comment id.
   */
  private String mCommentId;

  public static void start(Context context, long userId, String videoUrl) {
    Intent intent = new Intent(context, VideoPlayerActivity.class);
    intent.putExtra(KEY_USER_ID, userId);
    intent.putExtra(KEY_VIDEO_URL, videoUrl);
    context.startActivity(intent);
  }

  public static void start(Context context, long userId, String videoUrl, String commentId) {
    Intent intent = new Intent(context, VideoPlayerActivity.class);
    intent.putExtra(KEY_USER_ID, userId);
    intent.putExtra(KEY_VIDEO_URL, videoUrl);
    intent.putExtra(KEY_COMMENT_ID, commentId);
    context.startActivity(intent);
  }

  public static void startForResult(BaseFragment fragment, PLVideoTextureView view,
      long position, long userId, String videoUrl, int requestCode) {
    Intent intent = new Intent(fragment.getContext(), VideoPlayerActivity.class);
    intent.putExtra(KEY_USER_ID, userId);
    intent.putExtra(KEY_VIDEO_URL, videoUrl);
    intent.putExtra(KEY_PLAY_POSITION, position);

    // Pairs the caller's player view with the view in this activity whose transition name is
    // videoView, so the shared-element animation runs between them.
    Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(),
        view, "videoView").toBundle();

    fragment.startActivityForResult(intent, requestCode, options);
  }

  public static void startForResult(Activity activity, PLVideoTextureView view,
      long position, long userId, String videoUrl, int requestCode) {
    Intent intent = new Intent(activity, VideoPlayerActivity.class);
    intent.putExtra(KEY_USER_ID, userId);
    intent.putExtra(KEY_VIDEO_URL, videoUrl);
    intent.putExtra(KEY_PLAY_POSITION, position);

    Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
        view, "videoView").toBundle();

    activity.startActivityForResult(intent, requestCode, options);
  }

  /**
   * Reads the position that onBackPressed returns; it is 0 if the extra is missing.
   */
  public static long getCurrentPosition(Intent intent) {
    return intent.getLongExtra(KEY_PLAY_POSITION, 0);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Content transitions must be requested before setContentView, or requestFeature throws.
    getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
    ImmersionBar.with(this).statusBarDarkFont(true).init();
    setContentView(R.layout.item_video_player);
    ButterKnife.bind(this);

    long userId = getIntent().getLongExtra(KEY_USER_ID, 0);
    String videoUrl = getIntent().getStringExtra(KEY_VIDEO_URL);
    mCommentId = getIntent().getStringExtra(KEY_COMMENT_ID);
    // Stays 0 when started through either start method, so playback then begins at the start.
    long position = getIntent().getLongExtra(KEY_PLAY_POSITION, 0);
    Logger.d("current position : " + position);

    pvVideoPlayer.setOnPreparedListener(this);
    pvVideoPlayer.setOnErrorListener(this);
    pvVideoPlayer.setOnCompletionListener(this);
    final AVOptions options = new AVOptions();
    // The long position is cast to int for this option, so a value above Integer.MAX_VALUE would
    // wrap.
    options.setInteger("start-position", (int)position);
    options.setInteger("log-level", 5);
    pvVideoPlayer.setAVOptions(options);
    VideoUtils.setVideoPath(pvVideoPlayer, userId, videoUrl);
    // Frames wider than tall get aspect mode 1, and all others, square ones included, get mode 2.
    pvVideoPlayer.setOnVideoSizeChangedListener((width, height) -> {
      if (width > height) {
        pvVideoPlayer.setDisplayAspectRatio(1);
      } else {
        pvVideoPlayer.setDisplayAspectRatio(2);
      }
    });

    ivAction.setOnClickListener(v -> {
      if (pvVideoPlayer.isPlaying()) {
        stopPlay();
      } else {
        startPlay();
      }
    });
  }

  @Override
  public void onBackPressed() {
    Intent intent = new Intent();
    // Sets the result before supportFinishAfterTransition so the caller gets the current position
    // and can resume from there.
    intent.putExtra(KEY_PLAY_POSITION, pvVideoPlayer.getCurrentPosition());
    setResult(RESULT_OK, intent);
    supportFinishAfterTransition();
  }

  private void stopPlay() {
    pvVideoPlayer.pause();
    ivAction.setImageResource(R.mipmap.ic_play_white_big);
  }

  private void startPlay() {
    pvVideoPlayer.start();
    // A transparent image hides the play overlay while the video plays; stopPlay shows the overlay
    // again.
    ivAction.setImageResource(R.color.transparent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Starts playback on every resume, including the first one after onCreate.
    startPlay();
  }

  @Override
  protected void onPause() {
    super.onPause();
    stopPlay();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    pvVideoPlayer.stopPlayback();
  }

  @Override
  public void onPrepared(int i) {
    Logger.d("play video onPrepared : " + i);
  }

  @Override
  public boolean onError(int errorCode) {
    Logger.d("play video onError : " + errorCode);
    // Reports the error as not handled here; it is only logged.
    return false;
  }

  @Override
  public void onCompletion() {
    // Restarting when playback completes makes the video loop.
    pvVideoPlayer.start();
  }
}
