/* Stand-in for the Tencent IM SDK 4.x (no registry serves it): conversation list, total unread and multi-send, on TIMCloud. */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCloud;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.List;

public class TIMManagerExt {
    private static final TIMManagerExt sInstance = new TIMManagerExt();

    public static TIMManagerExt getInstance() {
        return sInstance;
    }

    /** Conversations of the signed-in user, latest first; empty when signed out. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        String self = TIMManager.getInstance().getLoginUser();
        if (self != null) {
            for (String peer : TIMCloud.peers(self)) {
                list.add(TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer));
            }
        }
        return list;
    }

    public long getTotalUnreadMessageNum() {
        long total = 0;
        for (TIMConversation c : getConversationList()) {
            total += new TIMConversationExt(c).getUnreadMessageNum();
        }
        return total;
    }

    public void sendMessageToMultiUsers(List<String> users, TIMMessage msg, TIMSendMsgToMultiUserCallback callback) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            TIMCloud.post(() -> callback.onError(6014, "not logged in", new TIMBatchOprDetailInfo()));
        } else if (users == null || users.isEmpty() || msg.getElementCount() == 0) {
            TIMCloud.post(() -> callback.onError(6017, "no receiver or empty message", new TIMBatchOprDetailInfo()));
        } else {
            for (String user : users) {
                TIMCloud.send(self, user, msg);
            }
            TIMCloud.post(callback::onSuccess);
        }
    }
}
