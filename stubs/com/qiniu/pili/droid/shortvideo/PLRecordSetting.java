/* Stand-in for PLRecordSetting of Qiniu's short-video SDK (not served). */
package com.qiniu.pili.droid.shortvideo;

public class PLRecordSetting {
    private long mMaxRecordDuration = 10 * 1000;
    private boolean mRecordSpeedVariable;
    private String mVideoCacheDir;
    String mVideoFilepath;
    private PLDisplayMode mDisplayMode = PLDisplayMode.FULL;

    public PLRecordSetting setMaxRecordDuration(long durationMs) {
        mMaxRecordDuration = durationMs;
        return this;
    }

    public long getMaxRecordDuration() {
        return mMaxRecordDuration;
    }

    public PLRecordSetting setRecordSpeedVariable(boolean variable) {
        mRecordSpeedVariable = variable;
        return this;
    }

    public boolean IsRecordSpeedVariable() {
        return mRecordSpeedVariable;
    }

    public PLRecordSetting setVideoCacheDir(String dir) {
        mVideoCacheDir = dir;
        return this;
    }

    public PLRecordSetting setVideoFilepath(String path) {
        mVideoFilepath = path;
        return this;
    }

    public PLRecordSetting setDisplayMode(PLDisplayMode mode) {
        mDisplayMode = mode;
        return this;
    }
}
