/* Stand-in for the Tencent IM SDK 4.x (no registry serves it): session status listener. */
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
