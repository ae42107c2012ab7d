/* Stand-in for the Tencent IM SDK 4.x (no registry serves it): per-session settings. */
package com.tencent.imsdk;

public class TIMUserConfig {
    private boolean autoReportEnabled = true;
    TIMUserStatusListener userStatusListener;

    public TIMUserConfig setAutoReportEnabled(boolean enabled) {
        autoReportEnabled = enabled;
        return this;
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
        return this;
    }

    public boolean isAutoReportEnabled() {
        return autoReportEnabled;
    }
}
