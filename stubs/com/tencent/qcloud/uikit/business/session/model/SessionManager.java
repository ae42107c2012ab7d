/* Stand-in for the early Tencent TUIKit module (never published): hands out the one session provider, freshly loaded. */
package com.tencent.qcloud.uikit.business.session.model;

import com.tencent.imsdk.TIMCloud;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.uikit.api.IUIKitCallBack;

public class SessionManager {
    private static final SessionManager sInstance = new SessionManager();
    private SessionProvider mProvider;

    public static SessionManager getInstance() {
        return sInstance;
    }

    /** Answers a SessionProvider of the signed-in user's sessions. */
    public void loadSession(IUIKitCallBack callback) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            TIMCloud.post(() -> callback.onError("SessionManager", 6014, "not logged in"));
            return;
        }
        if (mProvider == null) {
            mProvider = new SessionProvider();
        } else {
            mProvider.load();
        }
        SessionProvider provider = mProvider;
        TIMCloud.post(() -> callback.onSuccess(provider));
    }
}
