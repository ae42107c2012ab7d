/*
 * Stand-in for PLShortVideoEditor of Qiniu's short-video SDK (not served). Preview playback is kept on
 * the uptime clock and loops over the source's length; image, text and paint overlays are shown over
 * the preview. save() copies the source video to the destination (no re-encoding, so filters, MV,
 * music, watermark and overlays are kept as settings only) with progress on the main looper.
 */
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PLShortVideoEditor {
    private final GLSurfaceView mPreview;
    private final Map<View, long[]> mViewTimelines = new HashMap<>();
    private PLVideoEditSetting mEditSetting;
    private PLVideoSaveListener mSaveListener;
    private PLDisplayMode mDisplayMode = PLDisplayMode.FULL;
    private PLWatermarkSetting mWatermark;
    private PLWatermarkSetting mPreviewWatermark;
    private String mFilter;
    private String mMVColorPath;
    private String mMVAlphaPath;
    private String mAudioMixFile;
    private long mAudioMixStart;
    private long mAudioMixEnd;
    private boolean mAudioMixLooping;
    private float mForegroundVolume = 1;
    private float mBackgroundVolume = 1;
    private long mDurationMs;
    private boolean mPlaying;
    private long mPosition;
    private long mStartedAt;

    public PLShortVideoEditor(GLSurfaceView preview) {
        mPreview = preview;
    }

    public void setVideoEditSetting(PLVideoEditSetting setting) {
        mEditSetting = setting;
        mDurationMs = new PLMediaFile(setting.mSourceFilepath).getDurationMs();
        mPosition = 0;
        mStartedAt = SystemClock.uptimeMillis();
    }

    public void setVideoSaveListener(PLVideoSaveListener listener) {
        mSaveListener = listener;
    }

    public void setDisplayMode(PLDisplayMode mode) {
        mDisplayMode = mode;
    }

    public void setWatermark(PLWatermarkSetting setting) {
        mWatermark = setting;
    }

    public void updatePreviewWatermark(PLWatermarkSetting setting) {
        mPreviewWatermark = setting;
    }

    public PLBuiltinFilter[] getBuiltinFilterList() {
        return new PLBuiltinFilter[0];
    }

    public void setBuiltinFilter(String name) {
        mFilter = name;
    }

    public void setMVEffect(String colorPath, String alphaPath) {
        mMVColorPath = colorPath;
        mMVAlphaPath = alphaPath;
    }

    public void setAudioMixFile(String path) {
        mAudioMixFile = path;
    }

    public void setAudioMixFileRange(long startMs, long endMs) {
        mAudioMixStart = startMs;
        mAudioMixEnd = endMs;
    }

    public void setAudioMixLooping(boolean looping) {
        mAudioMixLooping = looping;
    }

    public void setAudioMixVolume(float foregroundVolume, float backgroundVolume) {
        mForegroundVolume = foregroundVolume;
        mBackgroundVolume = backgroundVolume;
    }

    public long getDurationMs() {
        return mDurationMs;
    }

    public void startPlayback() {
        resumePlayback();
    }

    public void resumePlayback() {
        if (mPlaying) return;
        mStartedAt = SystemClock.uptimeMillis();
        mPlaying = true;
    }

    public void pausePlayback() {
        mPosition = getCurrentPosition();
        mPlaying = false;
    }

    public void stopPlayback() {
        mPlaying = false;
        mPosition = 0;
    }

    public void seekTo(int positionMs) {
        mPosition = Math.max(0, Math.min(positionMs, mDurationMs));
        mStartedAt = SystemClock.uptimeMillis();
    }

    public int getCurrentPosition() {
        if (!mPlaying || mDurationMs <= 0) return (int) mPosition;
        return (int) ((mPosition + SystemClock.uptimeMillis() - mStartedAt) % mDurationMs);
    }

    public void addImageView(PLImageView view) {
        addOverlay(view);
    }

    public void addTextView(PLTextView view) {
        addOverlay(view);
    }

    public void addPaintView(PLPaintView view) {
        addOverlay(view);
    }

    public void removePaintView(PLPaintView view) {
        mViewTimelines.remove(view);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    public void setViewTimeline(View view, long startMs, long durationMs) {
        mViewTimelines.put(view, new long[]{startMs, durationMs});
    }

    private void addOverlay(View view) {
        mViewTimelines.put(view, new long[]{0, Long.MAX_VALUE});
        if (view.getParent() == null && mPreview.getParent() instanceof ViewGroup) {
            ((ViewGroup) mPreview.getParent()).addView(view);
        }
    }

    public void save() {
        if (mEditSetting == null || mEditSetting.mDestFilepath == null) {
            SaveJob.fail(mSaveListener, PLVideoSaveListener.ERROR_IO);
            return;
        }
        File source = new File(mEditSetting.mSourceFilepath);
        new SaveJob(mEditSetting.mDestFilepath, mSaveListener, (job, output) -> job.copy(source, output));
    }
}
