/* Stand-in for the early Tencent TUIKit module (never published): hands out the one session provider, freshly loaded, and tells unread watchers the total unread count. */
package com.tencent.qcloud.uikit.business.session.model;

import com.tencent.imsdk.TIMCloud;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.qcloud.uikit.api.IUIKitCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager {
    private static final SessionManager sInstance = new SessionManager();
    private SessionProvider mProvider;
    private final List<MessageUnreadWatcher> mUnreadWatchers = new CopyOnWriteArrayList<>();
    private final Runnable mUnreadChanged = () -> {
        int unread = (int) TIMManagerExt.getInstance().getTotalUnreadMessageNum();
        for (MessageUnreadWatcher watcher : mUnreadWatchers) {
            watcher.updateUnread(unread);
        }
    };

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

    /** The watcher is told the total unread count whenever a message arrives or is read. */
    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (mUnreadWatchers.isEmpty()) {
            TIMCloud.addChangeListener(mUnreadChanged);
        }
        mUnreadWatchers.add(watcher);
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        mUnreadWatchers.remove(watcher);
        if (mUnreadWatchers.isEmpty()) {
            TIMCloud.removeChangeListener(mUnreadChanged);
        }
    }

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
