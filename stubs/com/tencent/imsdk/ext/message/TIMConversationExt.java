/* Stand-in for the Tencent IM SDK 4.x (no registry serves it): message history and read state of a conversation, from TIMCloud. */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMCloud;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** Up to count messages older than lastMsg (newest when null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            TIMCloud.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        List<TIMMessage> page = TIMCloud.messages(self, conversation.getPeer(), lastMsg, count);
        if (TIMManager.getInstance().getUserConfig().isAutoReportEnabled()) {
            TIMCloud.markRead(self, conversation.getPeer(), null);
        }
        TIMCloud.post(() -> callback.onSuccess(page));
    }

    /** Marks messages up to msg as read; a null msg marks the whole conversation. */
    public void setReadMessage(TIMMessage msg, TIMCallBack callback) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            TIMCloud.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        TIMCloud.markRead(self, conversation.getPeer(), msg);
        TIMCloud.post(callback::onSuccess);
    }

    public long getUnreadMessageNum() {
        String self = TIMManager.getInstance().getLoginUser();
        return self == null ? 0 : TIMCloud.unread(self, conversation.getPeer());
    }

    public TIMMessage getLastMsg() {
        String self = TIMManager.getInstance().getLoginUser();
        List<TIMMessage> last = self == null ? null : TIMCloud.messages(self, conversation.getPeer(), null, 1);
        return last == null || last.isEmpty() ? null : last.get(0);
    }
}
