/* Stand-in for the Tencent IM SDK 4.x (no registry serves it): the client session; data lives in TIMCloud, no network. */
package com.tencent.imsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager sInstance = new TIMManager();
    private final List<TIMUserStatusListener> mStatusListeners = new CopyOnWriteArrayList<>();
    private TIMUserConfig mUserConfig = new TIMUserConfig();
    private boolean mInited;
    private volatile String mLoginUser;

    public static TIMManager getInstance() {
        return sInstance;
    }

    /** Login works only after init; there is no IM console here to check the app id against. */
    public boolean init(Context context, int sdkAppId) {
        mInited = true;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        mUserConfig = config;
    }

    public TIMUserConfig getUserConfig() {
        return mUserConfig;
    }

    /** Listeners added here (by the UI kit) are told of status changes besides the user config's. */
    public void addUserStatusListener(TIMUserStatusListener listener) {
        mStatusListeners.add(listener);
    }

    /** The signed-in identifier, or null. */
    public String getLoginUser() {
        return mLoginUser;
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (!mInited) {
            TIMCloud.post(() -> callback.onError(6013, "sdk not initialized"));
        } else if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            TIMCloud.post(() -> callback.onError(6017, "invalid identifier or userSig"));
        } else {
            mLoginUser = identifier;
            TIMCloud.post(callback::onSuccess);
        }
    }

    public void logout(TIMCallBack callback) {
        if (mLoginUser == null) {
            TIMCloud.post(() -> callback.onError(6014, "not logged in"));
        } else {
            mLoginUser = null;
            TIMCloud.post(callback::onSuccess);
        }
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    void kick(String identifier) {
        if (identifier == null || !identifier.equals(mLoginUser)) {
            return;
        }
        mLoginUser = null;
        TIMUserStatusListener own = mUserConfig.userStatusListener;
        TIMCloud.post(() -> {
            if (own != null) {
                own.onForceOffline();
            }
            for (TIMUserStatusListener l : mStatusListeners) {
                l.onForceOffline();
            }
        });
    }
}
