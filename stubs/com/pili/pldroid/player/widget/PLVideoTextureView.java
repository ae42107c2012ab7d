/*
 * Stand-in for PLDroidPlayer's PLVideoTextureView (Qiniu player SDK, not served). It decodes nothing:
 * it keeps the play state on the uptime clock and posts prepared, size, first-frame, seek and completion
 * callbacks on the main looper. Duration and size come from a local MP4 header when there is one;
 * otherwise the duration is the "pldroid.default.duration" setting (ms).
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;

import java.io.File;

public class PLVideoTextureView extends FrameLayout {
    private static final long DEFAULT_DURATION_MS = Long.getLong("pldroid.default.duration", 15000);

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCompletion = this::complete;
    private PLOnPreparedListener mOnPreparedListener;
    private PLOnErrorListener mOnErrorListener;
    private PLOnCompletionListener mOnCompletionListener;
    private PLOnInfoListener mOnInfoListener;
    private PLOnSeekCompleteListener mOnSeekCompleteListener;
    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private String mPath;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mRendered;
    private long mOpenedAt;
    private long mDuration;
    private long mPosition;
    private long mStartedAt;
    private long mStartPosition;
    private int mDisplayAspectRatio;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        mHandler.removeCallbacksAndMessages(null);
        mPath = path;
        mPrepared = mPlaying = mRendered = false;
        mPosition = mStartPosition;
        mDuration = 0;
        mOpenedAt = SystemClock.uptimeMillis();
        if (path != null) mHandler.post(this::prepare);
    }

    private void prepare() {
        Uri uri = Uri.parse(mPath);
        String file = uri.getScheme() == null ? mPath : "file".equals(uri.getScheme()) ? uri.getPath() : null;
        if (file != null && !new File(file).isFile()) {
            mPlaying = false;
            if (mOnErrorListener != null) mOnErrorListener.onError(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
            return;
        }
        PLMediaFile media = file == null ? null : new PLMediaFile(file);
        mDuration = media != null && media.getDurationMs() > 0 ? media.getDurationMs() : DEFAULT_DURATION_MS;
        mPosition = Math.min(mPosition, mDuration);
        mPrepared = true;
        if (mOnPreparedListener != null) mOnPreparedListener.onPrepared((int) (SystemClock.uptimeMillis() - mOpenedAt));
        if (media != null && media.getVideoWidth() > 0 && mOnVideoSizeChangedListener != null) {
            boolean turned = media.getVideoRotation() % 180 != 0;
            mOnVideoSizeChangedListener.onVideoSizeChanged(turned ? media.getVideoHeight() : media.getVideoWidth(),
                    turned ? media.getVideoWidth() : media.getVideoHeight());
        }
        if (mPlaying) play();
    }

    private void play() {
        mStartedAt = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(mCompletion);
        mHandler.postDelayed(mCompletion, mDuration - mPosition);
        if (!mRendered) {
            mRendered = true;
            mHandler.post(() -> {
                if (mOnInfoListener != null) mOnInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            });
        }
    }

    private void complete() {
        mPosition = mDuration;
        mPlaying = false;
        if (mOnCompletionListener != null) mOnCompletionListener.onCompletion();
    }

    public void start() {
        if (mPath == null || mPlaying) return;
        mPlaying = true;
        if (!mPrepared) return;
        if (mPosition >= mDuration) mPosition = 0;
        play();
    }

    public void pause() {
        if (!mPlaying) return;
        mPosition = getCurrentPosition();
        mPlaying = false;
        mHandler.removeCallbacks(mCompletion);
    }

    public void stopPlayback() {
        mHandler.removeCallbacksAndMessages(null);
        mPath = null;
        mPrepared = mPlaying = mRendered = false;
    }

    public boolean isPlaying() {
        return mPlaying && mPrepared;
    }

    public void seekTo(long position) {
        mPosition = Math.max(0, mPrepared ? Math.min(position, mDuration) : position);
        if (isPlaying()) play();
        mHandler.post(() -> {
            if (mOnSeekCompleteListener != null) mOnSeekCompleteListener.onSeekComplete();
        });
    }

    public long getCurrentPosition() {
        return isPlaying() ? Math.min(mDuration, mPosition + SystemClock.uptimeMillis() - mStartedAt) : mPosition;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setAVOptions(AVOptions options) {
        mStartPosition = options.getInteger(AVOptions.KEY_START_POSITION, 0);
    }

    public void setDisplayAspectRatio(int ratio) {
        mDisplayAspectRatio = ratio;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }
}
