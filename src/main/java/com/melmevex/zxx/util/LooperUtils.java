package com.melmevex.zxx.util;

import android.os.HandlerThread;
import android.os.Looper;

public class LooperUtils {
    private static HandlerThread sShareThread;

    /**
     * One background looper shared by all callers, started on first use.
     */
    public static synchronized Looper getShareLooper() {
        if (sShareThread == null) {
            sShareThread = new HandlerThread("share-looper");
            sShareThread.start();
        }
        return sShareThread.getLooper();
    }
}
