/* Stand-in for the early Tencent TUIKit module (never published): a chat message as the UI shows it. */
package com.tencent.qcloud.uikit.business.chat.model;

import com.tencent.imsdk.TIMMessage;

public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 32;
    public static final int MSG_TYPE_CUSTOM = 128;
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;

    TIMMessage timMessage;
    int msgType;
    int status;
    boolean self;
    boolean group;
    String fromUser;
    long msgTime;
    Object extra;

    /** The text shown in lists: the text itself, or a placeholder for images and custom data. */
    public Object getExtra() {
        return extra;
    }

    public int getMsgType() {
        return msgType;
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isGroup() {
        return group;
    }

    public String getFromUser() {
        return fromUser;
    }

    /** Milliseconds since the epoch. */
    public long getMsgTime() {
        return msgTime;
    }
}
