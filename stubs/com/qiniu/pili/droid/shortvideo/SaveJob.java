/*
 * Part of the stand-in for Qiniu's short-video SDK (not served): runs one file job (copy, retime,
 * header write) on its own thread and reports progress and the result to a PLVideoSaveListener on
 * the main looper. A cancelled or failed job leaves no output file behind.
 */
package com.qiniu.pili.droid.shortvideo;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

class SaveJob extends Thread {
    interface Work {
        void run(SaveJob job, File output) throws IOException;
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final File mOutput;
    private final PLVideoSaveListener mListener;
    private final Work mWork;
    private volatile boolean mCancelled;
    private int mLastPercent = -1;

    SaveJob(String output, PLVideoSaveListener listener, Work work) {
        mOutput = new File(output);
        mListener = listener;
        mWork = work;
        start();
    }

    static void fail(PLVideoSaveListener listener, int errorCode) {
        if (listener != null) MAIN.post(() -> listener.onSaveVideoFailed(errorCode));
    }

    void cancel() {
        mCancelled = true;
    }

    @Override
    public void run() {
        try {
            mOutput.getAbsoluteFile().getParentFile().mkdirs();
            mWork.run(this, mOutput);
            progress(1f);
            post(() -> mListener.onSaveVideoSuccess(mOutput.getAbsolutePath()));
        } catch (IOException | RuntimeException e) {
            mOutput.delete();
            post(mCancelled ? () -> mListener.onSaveVideoCanceled() : () -> mListener.onSaveVideoFailed(PLVideoSaveListener.ERROR_IO));
        }
    }

    /** Reports whole percents only; throws once the job is cancelled. */
    void progress(float fraction) throws InterruptedIOException {
        if (mCancelled) throw new InterruptedIOException("cancelled");
        int percent = (int) (fraction * 100);
        if (percent == mLastPercent) return;
        mLastPercent = percent;
        post(() -> mListener.onProgressUpdate(fraction));
    }

    void copy(File source, File output) throws IOException {
        if (source.getCanonicalFile().equals(output.getCanonicalFile())) return;
        long total = Math.max(1, source.length());
        long done = 0;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[64 * 1024];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
                done += read;
                progress((float) done / total);
            }
        }
    }

    private void post(Runnable runnable) {
        if (mListener != null) MAIN.post(runnable);
    }
}
