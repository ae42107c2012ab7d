/* Stand-in for the Tencent IM SDK 4.x (no registry serves it): a C2C conversation of the signed-in user with a peer. */
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            TIMCloud.post(() -> callback.onError(6014, "not logged in"));
        } else if (msg.getElementCount() == 0) {
            TIMCloud.post(() -> callback.onError(6017, "message has no element"));
        } else {
            TIMCloud.send(self, peer, msg);
            TIMCloud.post(() -> callback.onSuccess(msg));
        }
    }
}
