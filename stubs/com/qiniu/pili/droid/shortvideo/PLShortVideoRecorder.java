/*
 * Stand-in for PLShortVideoRecorder of Qiniu's short-video SDK (not served). There is no camera or
 * encoder here: sections are timed on the uptime clock (progress ticks every 100 ms) and saving writes
 * an MP4 header of the recorded length, encoding size and frame rate to the record file. State
 * callbacks come on the main looper; onReady follows resume() once prepared.
 */
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class PLShortVideoRecorder {
    private static final long TICK_MS = 100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::tick;
    private final List<Long> mSections = new ArrayList<>();
    private PLRecordStateListener mStateListener;
    private PLFocusListener mFocusListener;
    private PLCameraSetting mCameraSetting;
    private PLVideoEncodeSetting mEncodeSetting;
    private PLFaceBeautySetting mFaceBeautySetting;
    private PLRecordSetting mRecordSetting;
    private String mFilter;
    private String mMusicFile;
    private int mMusicPosition;
    private boolean mFlashEnabled;
    private double mSpeed = 1;
    private boolean mReady;
    /** Uptime when the open section began, -1 when none is open. */
    private long mSectionStart = -1;
    private double mSectionSpeed;

    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        PLRecordSetting recordSetting) {
        mCameraSetting = cameraSetting;
        mEncodeSetting = videoEncodeSetting;
        mRecordSetting = recordSetting;
    }

    public void resume() {
        if (mRecordSetting == null || mReady) return;
        mReady = true;
        notifyState(PLRecordStateListener::onReady);
    }

    public void pause() {
        endSection();
        mReady = false;
    }

    public void destroy() {
        pause();
        mHandler.removeCallbacksAndMessages(null);
        mRecordSetting = null;
    }

    public void setRecordStateListener(PLRecordStateListener listener) {
        mStateListener = listener;
    }

    public void setFocusListener(PLFocusListener listener) {
        mFocusListener = listener;
    }

    public PLBuiltinFilter[] getBuiltinFilterList() {
        return new PLBuiltinFilter[0];
    }

    public void setBuiltinFilter(String name) {
        mFilter = name;
    }

    public void updateFaceBeautySetting(PLFaceBeautySetting setting) {
        mFaceBeautySetting = setting;
    }

    public void setFlashEnabled(boolean enabled) {
        mFlashEnabled = enabled;
    }

    public void switchCamera() {
        mCameraSetting.setCameraId(mCameraSetting.mCameraId == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
                ? PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK : PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT);
    }

    public void setRecordSpeed(double speed) {
        mSpeed = speed;
    }

    public void setMusicFile(String path) {
        mMusicFile = path;
    }

    public void setMusicPosition(int positionMs) {
        mMusicPosition = positionMs;
    }

    /** Refused when not ready, already recording, or the maximum length is reached. */
    public boolean beginSection() {
        if (!mReady || mSectionStart >= 0 || recordedMs() >= mRecordSetting.getMaxRecordDuration()) return false;
        mSectionStart = SystemClock.uptimeMillis();
        mSectionSpeed = mRecordSetting.IsRecordSpeedVariable() ? mSpeed : 1;
        notifyState(PLRecordStateListener::onRecordStarted);
        mHandler.postDelayed(mTick, TICK_MS);
        return true;
    }

    public boolean endSection() {
        if (mSectionStart < 0) return false;
        long increase = Math.max(0, Math.min(openSectionMs(), mRecordSetting.getMaxRecordDuration() - savedMs()));
        mSectionStart = -1;
        mHandler.removeCallbacks(mTick);
        mSections.add(increase);
        long total = savedMs();
        int count = mSections.size();
        notifyState(l -> {
            l.onRecordStopped();
            l.onSectionIncreased(increase, total, count);
        });
        return true;
    }

    public boolean deleteLastSection() {
        if (mSectionStart >= 0 || mSections.isEmpty()) return false;
        long decrease = mSections.remove(mSections.size() - 1);
        long total = savedMs();
        int count = mSections.size();
        notifyState(l -> l.onSectionDecreased(decrease, total, count));
        return true;
    }

    public boolean deleteAllSections() {
        if (mSectionStart >= 0 || mSections.isEmpty()) return false;
        long decrease = savedMs();
        mSections.clear();
        notifyState(l -> l.onSectionDecreased(decrease, 0, 0));
        return true;
    }

    public void concatSections(PLVideoSaveListener listener) {
        save(mRecordSetting.mVideoFilepath, listener);
    }

    void save(String output, PLVideoSaveListener listener) {
        endSection();
        long duration = savedMs();
        if (duration <= 0) {
            SaveJob.fail(listener, PLVideoSaveListener.ERROR_NO_VIDEO);
            return;
        }
        int width = mEncodeSetting.mWidth;
        int height = mEncodeSetting.mHeight;
        int fps = mEncodeSetting.mFps;
        new SaveJob(output, listener, (job, file) -> PLMediaFile.writeHeader(file, duration, width, height, fps));
    }

    private void tick() {
        long total = recordedMs();
        if (total >= mRecordSetting.getMaxRecordDuration()) {
            endSection();
            notifyState(PLRecordStateListener::onRecordCompleted);
            return;
        }
        long section = openSectionMs();
        int count = mSections.size() + 1;
        notifyState(l -> l.onSectionRecording(section, total, count));
        mHandler.postDelayed(mTick, TICK_MS);
    }

    /** Video time of the open section: wall time over the speed when the speed is variable. */
    private long openSectionMs() {
        return mSectionStart < 0 ? 0 : (long) ((SystemClock.uptimeMillis() - mSectionStart) / mSectionSpeed);
    }

    private long savedMs() {
        long sum = 0;
        for (long section : mSections) sum += section;
        return sum;
    }

    private long recordedMs() {
        return savedMs() + openSectionMs();
    }

    private void notifyState(Consumer<PLRecordStateListener> call) {
        PLRecordStateListener listener = mStateListener;
        if (listener != null) mHandler.post(() -> call.accept(listener));
    }
}
