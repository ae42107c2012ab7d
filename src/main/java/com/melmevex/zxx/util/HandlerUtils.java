package com.melmevex.zxx.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void postOnMain(Runnable runnable) {
        sMainHandler.post(runnable);
    }
}
