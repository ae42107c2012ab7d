/* Stand-in for the early Tencent TUIKit module (never published): sets up the IM SDK stand-in and forwards its status events. */
package com.tencent.qcloud.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserStatusListener;

public class TUIKit {
    private static Context sAppContext;
    private static BaseUIKitConfigs sConfigs;

    public static void init(Context context, int sdkAppId, BaseUIKitConfigs configs) {
        sConfigs = configs;
        if (sAppContext == null) {
            TIMManager.getInstance().addUserStatusListener(new TIMUserStatusListener() {
                @Override
                public void onForceOffline() {
                    IMEventListener l = sConfigs == null ? null : sConfigs.getIMEventListener();
                    if (l != null) {
                        l.onForceOffline();
                    }
                }

                @Override
                public void onUserSigExpired() {
                }
            });
        }
        sAppContext = context.getApplicationContext();
        TIMManager.getInstance().init(sAppContext, sdkAppId);
    }

    /** Null before init. */
    public static BaseUIKitConfigs getBaseConfigs() {
        return sConfigs;
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
