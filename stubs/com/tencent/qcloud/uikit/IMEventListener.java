/* Stand-in for the early Tencent TUIKit module (never published): app-level IM events, called on the main looper. */
package com.tencent.qcloud.uikit;

public abstract class IMEventListener {
    /** The account signed in elsewhere and this session was closed. */
    public void onForceOffline() {
    }
}
