/*
 * Measures the time from each message dispatch to its finish, as reported by the main looper, and
 * logs any that exceed 50 ms.
 */
package com.melmevex.zxx.helper;

import android.util.Printer;

import com.orhanobut.logger.Logger;

/**
 * 用于观察主线程的执行情况
 */

public class LogPrintHelper implements Printer {
    private static final String START = ">>>>> Dispatching";
    private static final String END = "<<<<< Finished";
    /**
     * Before the first START line arrives, a duration is measured from construction time.
     */
    private long mLastStartTime = System.currentTimeMillis();

    @Override
    public void println(String x) {
        long now = System.currentTimeMillis();
        if (x.startsWith(START)) {
            mLastStartTime = now;
        } else if (x.startsWith(END)){
            long dTime = now - mLastStartTime;
            if (dTime > 50) {
                Logger.e("qingketv : " + x + " -- " + (dTime));
            }
        }
    }
}
