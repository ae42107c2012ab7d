/*
 * Lets the user pick a sub-range of a local video and returns either the untouched source path or
 * the path of a trimmed copy to the caller. A caller starts it with startForResult and reads the
 * result back with getVideoFile. onCreate loads the media file, fills an eight-frame thumbnail
 * strip and wires the range bar. When a thumb is released, the range handler stores startTime and
 * endTime in milliseconds and restarts looping playback. The playback poller and the finish button
 * both read those two fields, and finishing either hands back the source path or runs the trimmer
 * behind a progress dialog.
 */
package com.melmevex.zxx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.helper.ConfigHelper;
import com.melmevex.zxx.helper.ImageHelper;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.dialog.ProgressDialog;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.widget.RangeSeekBar;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * 剪裁视频
 * 1. 通过 {@link #startForResult} 启动
 * 2. 处理结果 onActivityResult 通过 {@link #getVideoFile} 获取结果
 */
public class VideoTrimActivity extends BaseActivity {

    /**
     * Extra key for the result path; it is the same string as KEY_VIDEO, so the input VideoVo and
     * the output path travel under one key name in different intents.
     */
    private static final String KEY_VIDEO_PATH = "video_path";

    /**
     * The VideoVo goes in as a parcelable extra; onCreate reads it back with getParcelableExtra
     * and uses its vedioUrl as the source file.
     */
    public static void startForResult(BaseActivity context, int requestCode,VideoVo vo) {
        Intent intent = new Intent(context, VideoTrimActivity.class);
        intent.putExtra(KEY_VIDEO, vo);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when no result intent came back, as when pressCancel finishes without calling
     * setResult.
     */
    @Nullable
    public static String getVideoFile(Intent data) {
        if (data == null)
            return null;
        return data.getStringExtra(KEY_VIDEO_PATH);
    }

    private static final String KEY_VIDEO = "video_path";

    @BindView(R.id.pvVideoPlayer)
    protected VideoView pvVideoPlayer;

    @BindView(R.id.rsTimeLine)
    protected RangeSeekBar rsTimeLine;

    @BindView(R.id.llVideoFrame)
    protected LinearLayout llVideoFrame;

    @BindView(R.id.tvStartTime)
    protected TextView tvStartTime;

    @BindView(R.id.tvEndTime)
    protected TextView tvEndTime;

    @BindView(R.id.tvDuration)
    protected TextView tvDuration;
    protected ProgressDialog mProgressDialog;

    private PLMediaFile mPLMediaFile;
    private PLShortVideoTrimmer mPLShortVideoTrimmer;
    /**
     * Selected range in milliseconds; both are written only on finger release, so while dragging
     * they lag behind the labels.
     */
    public long startTime = 0L;
    public long endTime;
    /**
     * Thumb positions (0 to 1) saved at the last release; the range handler compares new values
     * against them to find which thumb stayed put. lastEndPercent starts at 1 to match the right
     * thumb's starting position.
     */
    private float lastStartPercent;
    private float lastEndPercent = 1;
    private long mLastSeekPosition = 0L;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置无标题、全屏

        setContentView(R.layout.activity_video_trim);
        ButterKnife.bind(this);

        VideoVo vo = getIntent().getParcelableExtra(KEY_VIDEO);
        mPLMediaFile = new PLMediaFile(vo.vedioUrl);

        // Thumbs start at the full clip, matching startTime 0 and endTime equal to the duration.
        rsTimeLine.leftSB.currPercent = 0;
        rsTimeLine.rightSB.currPercent = 1;

        startTime = 0;
        endTime = mPLMediaFile.getDurationMs();
        setTime(tvStartTime, startTime / 1000F);
        setTime(tvEndTime, endTime / 1000F);
        setTime(tvDuration, (endTime - startTime) / 1000F);

        // Each thumbnail is one eighth of the screen width minus 40dp, and 80dp tall; for a 1080px
        // screen at density 3 that is (1080 - 120) / 8 = 120px wide and 240px high.
        int w = AndroidUtils.getScreenWidth(this);
        int h = (int) AndroidUtils.dp2px(this, 80);
        w = (int) ((w - AndroidUtils.dp2px(this, 40)) / 8);

        for (int i = 0; i < 8; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
            llVideoFrame.addView(imageView, params);
        }

        // Children are filled in creation order, so child i shows frame index i.
        for (int i = 0; i < 8; i++) {
            ImageView v = (ImageView) llVideoFrame.getChildAt(i);
            ImageHelper.loadVideoFrame(mPLMediaFile, v, i);
        }

        // Output name is the UUID with dashes stripped (32 hex characters) plus .mp4.
        String videoSavePath = ConfigHelper.getRecordVideoCacheDir(this.getApplicationContext()) + File.separator
                + UUID.randomUUID().toString().replace("-", "") + ".mp4";

        //  短视频编辑器
        mPLShortVideoTrimmer = new PLShortVideoTrimmer(this, mPLMediaFile.getFilepath(), videoSavePath);
        pvVideoPlayer.setVideoPath(mPLMediaFile.getFilepath());
        // When playback reaches the end of the file, play() seeks back to startTime, so the
        // selection keeps looping.
        pvVideoPlayer.setOnCompletionListener(mediaPlayer -> play());

        rsTimeLine.setOnRangeChangedListener((rangeSeekBar, minValue, maxValue, action) -> {

            // Labels follow the thumbs on every event, but the stored range changes only on
            // ACTION_UP below.
            long totalDuration = mPLMediaFile.getDurationMs();
            Logger.d("RangeSeekBar totalDuration : " + totalDuration);

            float videoStartTime = totalDuration * minValue;
            Logger.d("RangeSeekBar videoStartTime : " + videoStartTime);
            setTime(tvStartTime, (videoStartTime / 1000f));

            float videoEndTime = totalDuration * maxValue;
            Logger.d("RangeSeekBar videoEndTime : " + videoEndTime);
            setTime(tvEndTime, videoEndTime / 1000f);

            float videoDuration = videoEndTime - videoStartTime;
            Logger.d("RangeSeekBar videoDuration : " + videoDuration);
            setTime(tvDuration, videoDuration / 1000f);

            switch (action) {
                case MotionEvent.ACTION_UP:
                    Logger.d("RangeSeekBar ACTION_UP");
                    long minTime = 5000;
                    // 选区小于最短时长时，以未移动的一端为基准扩展到最短时长
                    if (videoDuration < minTime) {
                        // Exact float equality shows which thumb did not move. Example: duration
                        // 20000, right thumb left at 0.7, left dragged to 0.6, giving 2000 ms; the
                        // end is unchanged, so the left thumb moves back to (14000 - 5000) / 20000
                        // = 0.45 and the start becomes 9000.
                        boolean lastEndPeriod = maxValue == lastEndPercent;
                        Logger.d("RangeSeekBar lastStartPercent : " + lastStartPercent + " -- min : " + minValue);
                        boolean lastStartPeriod = minValue == lastStartPercent;
                        Logger.d("RangeSeekBar lastEndPercent : " + lastEndPercent + " -- max : " + maxValue);
                        if (lastEndPeriod) {
                            rsTimeLine.leftSB.currPercent = (videoEndTime - minTime) / totalDuration;
                            Logger.d("RangeSeekBar leftSB.currPercent : " + rsTimeLine.leftSB.currPercent);
                            setTime(tvStartTime, (videoEndTime - minTime) / 1000f);
                            videoStartTime = videoEndTime - minTime;
                        } else if (lastStartPeriod) {
                            rsTimeLine.rightSB.currPercent = (videoStartTime + minTime) / totalDuration;
                            Logger.d("RangeSeekBar rightSB.lastStartPercent : " + rsTimeLine.rightSB.currPercent);
                            setTime(tvEndTime, (videoStartTime + minTime) / 1000f);
                            videoEndTime = videoStartTime + minTime;
                        }
                        setTime(tvDuration, minTime / 1000f);
                    }

                    // Saves the final thumb positions, after any expansion, so the next release
                    // compares against them.
                    lastStartPercent = rsTimeLine.leftSB.currPercent;
                    Logger.d("RangeSeekBar lastStartPercent : " + lastStartPercent);
                    lastEndPercent = rsTimeLine.rightSB.currPercent;
                    Logger.d("RangeSeekBar lastEndPercent : " + lastEndPercent);
                    // Truncates to whole milliseconds; these are the values the poller and
                    // pressFinish use.
                    startTime = (long) videoStartTime;
                    Logger.d("RangeSeekBar startTime : " + startTime);
                    endTime = (long) videoEndTime;
                    Logger.d("RangeSeekBar endTime : " + endTime);

                    Logger.d("RangeSeekBar onRangeChanged : " + minValue + " - " + maxValue);

                    // Restarts playback at the new start and re-arms the end-of-range poller.
                    play();
                    break;
            }
        });
    }

    /**
     * 格式化时间
     */
    private void setTime(TextView textView, float t) {
        // The trailing s is printed as a literal suffix, so 12.34 shows as "12.3s".
        DecimalFormat df = new DecimalFormat("0.0s");
        String text = df.format(t);
        textView.setText(text);
    }

    @OnClick(R.id.tvCancel)
    protected void pressCancel() {
        pvVideoPlayer.stopPlayback();
        finish();
    }

    @OnClick(R.id.tvFinish)
    protected void pressFinish() {
        String srcFilepath = mPLMediaFile.getFilepath();  // 源文件路径

        // Ranges longer than 30000 ms are refused; exactly 30 seconds is allowed.
        if (endTime - startTime > 30 * 1000) {
            ToastUtils.showLong(FR.str(R.string.videoDurationTooLong));
            return;
        }

        // When the range is the whole clip, the source path is returned as is and nothing is
        // re-encoded.
        if (startTime == 0 && endTime == mPLMediaFile.getDurationMs()) {  // 如果没有修改
            Intent data = new Intent();
            data.putExtra(KEY_VIDEO_PATH, srcFilepath);
            setResult(RESULT_OK, data);
            finish();
            return;
        }

        pvVideoPlayer.pause();
        // Progress 0 makes the dialog non-cancelable; the scheduled task below makes it cancelable
        // again after 5 seconds.
        showConcatProgressBar(0);

        String dstFilepath = ConfigHelper.getEditVideoCacheDir(this) + UUID.randomUUID().toString().replace("-", "") + ".mp4";

        if (mPLShortVideoTrimmer == null) {
            mPLShortVideoTrimmer = new PLShortVideoTrimmer(this.getApplicationContext(), srcFilepath, dstFilepath);
        }
        AndroidSchedulers.mainThread().scheduleDirect(() -> mProgressDialog.setCancelable(true), 5, TimeUnit.SECONDS);

        // 执行剪裁
        mPLShortVideoTrimmer.trim(startTime, endTime, new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String trimmedFilePath) {
                hideConcatProgressBar();
                Intent data = new Intent();
                data.putExtra(KEY_VIDEO_PATH, trimmedFilePath);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onSaveVideoFailed(int errorCode) {
                Logger.d("onSaveVideoFailed : " + errorCode);
                ToastUtils.showLong(FR.str(R.string.trimVideoFailed));
                hideConcatProgressBar();
            }

            @Override
            public void onSaveVideoCanceled() {
                ToastUtils.showLong(FR.str(R.string.cancelTrimVideo));
                hideConcatProgressBar();
            }

            @Override
            public void onProgressUpdate(float percentage) {
                Logger.d("onProgressUpdate : " + percentage);
                // A fraction of 0.42 becomes 42; 100 is not shown, so the dialog is only closed by
                // the result callbacks.
                int p = (int) (100 * percentage);
                if (p < 100) {
                    showConcatProgressBar(p);
                }
            }
        });
    }

    private void showConcatProgressBar(int p) {
        runOnUiThread(() -> {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                // Cancelling the dialog cancels the running trim, which ends in
                // onSaveVideoCanceled.
                mProgressDialog.setListner(dialog -> {
                    mPLShortVideoTrimmer.cancelTrim();
                });
            }
            if (p <= 0)
                mProgressDialog.setCancelable(false);
            mProgressDialog.update(p);
            mProgressDialog.show();
        });
    }

    private void hideConcatProgressBar() {
        runOnUiThread(() -> {
            mProgressDialog.hide();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes from the current position; the end-of-range poller is armed only through play().
        pvVideoPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pvVideoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pvVideoPlayer.stopPlayback();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (mPLShortVideoTrimmer != null) {
            mPLShortVideoTrimmer.destroy();
        }
        if (mPLMediaFile != null) {
            mPLMediaFile.release();
        }
        // Drops any pending poll so it cannot run after teardown.
        stopTrackPlayProgress();
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Checks the position every 100 ms and seeks back to startTime once it reaches endTime; each
     * run reposts itself.
     */
    private void startTrackPlayProgress() {
        stopTrackPlayProgress();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops the loop if the activity was destroyed before this run.
                if (VideoTrimActivity.this.isDestroyed())
                    return;

                long position = pvVideoPlayer.getCurrentPosition();
                Logger.d("PLVideoTextureView.getCurrentPosition : " + position);
                if (position >= endTime) {
                    Logger.d("PLVideoTextureView.seekTo : " + startTime);
                    pvVideoPlayer.seekTo((int) startTime);
                }
                mHandler.postDelayed(this, 100);
            }
        }, 100);
    }

    private void stopTrackPlayProgress() {
        // A null token removes every callback and message on this handler, not just the poller.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void play() {
        Logger.d("PLVideoTextureView.seekTo : " + startTime);
        pvVideoPlayer.seekTo((int) startTime);
        pvVideoPlayer.start();
        startTrackPlayProgress();
    }

}
