/*
 * Stand-in for PLShortVideoTrimmer of Qiniu's short-video SDK (not served): the output is a copy of the
 * source whose MP4 duration fields are set to the trimmed length (samples are not cut).
 */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.io.File;

public class PLShortVideoTrimmer {
    private final String mSource;
    private final String mDest;
    private SaveJob mJob;

    public PLShortVideoTrimmer(Context context, String source, String dest) {
        mSource = source;
        mDest = dest;
    }

    public void trim(long startMs, long endMs, PLVideoSaveListener listener) {
        PLMediaFile media = new PLMediaFile(mSource);
        if (startMs < 0 || endMs <= startMs || endMs > media.getDurationMs()) {
            SaveJob.fail(listener, PLVideoSaveListener.ERROR_IO);
            return;
        }
        mJob = new SaveJob(mDest, listener, (job, output) -> {
            job.copy(new File(mSource), output);
            media.retime(output, endMs - startMs);
        });
    }

    public void cancelTrim() {
        if (mJob != null) mJob.cancel();
    }

    public void destroy() {
        cancelTrim();
    }
}
