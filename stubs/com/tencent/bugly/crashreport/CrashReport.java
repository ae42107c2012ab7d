/*
 * Stand-in for Tencent Bugly's crash reporting SDK, an outside crash-upload service that can't be
 * reached here: init only records that reporting was asked for, and nothing is uploaded.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting stand-in, app id " + appId);
    }
}
