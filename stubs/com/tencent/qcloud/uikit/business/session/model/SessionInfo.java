/* Stand-in for the early Tencent TUIKit module (never published): one row of the session list. */
package com.tencent.qcloud.uikit.business.session.model;

import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;

public class SessionInfo {
    String peer;
    String title;
    int unRead;
    MessageInfo lastMessage;

    public String getPeer() {
        return peer;
    }

    public String getTitle() {
        return title;
    }

    public int getUnRead() {
        return unRead;
    }

    /** Only one-to-one sessions exist here. */
    public boolean isGroup() {
        return false;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }
}
