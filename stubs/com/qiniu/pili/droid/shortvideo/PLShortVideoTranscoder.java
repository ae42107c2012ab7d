/*
 * Stand-in for PLShortVideoTranscoder of Qiniu's short-video SDK (not served): nothing is re-encoded,
 * the output is a copy of the source (so it keeps the source's size and bit rate).
 */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.io.File;

public class PLShortVideoTranscoder {
    private final String mSource;
    private final String mDest;
    private SaveJob mJob;

    public PLShortVideoTranscoder(Context context, String source, String dest) {
        mSource = source;
        mDest = dest;
    }

    public boolean transcode(int width, int height, int bitrate, PLVideoSaveListener listener) {
        if (!new File(mSource).isFile()) {
            SaveJob.fail(listener, PLVideoSaveListener.ERROR_IO);
            return false;
        }
        mJob = new SaveJob(mDest, listener, (job, output) -> job.copy(new File(mSource), output));
        return true;
    }

    public void cancelTranscode() {
        if (mJob != null) mJob.cancel();
    }
}
