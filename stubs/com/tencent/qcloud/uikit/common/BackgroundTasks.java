/* Stand-in for the early Tencent TUIKit module (never published): runs work on the main thread. */
package com.tencent.qcloud.uikit.common;

import android.os.Handler;
import android.os.Looper;

public class BackgroundTasks {
    private static final BackgroundTasks sInstance = new BackgroundTasks();

    public static BackgroundTasks getInstance() {
        return sInstance;
    }

    /** Runs at once on the main thread, otherwise posts to the main looper. */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
