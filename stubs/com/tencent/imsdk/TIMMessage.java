/* Stand-in for the Tencent IM SDK 4.x (no registry serves it): a message; sender, time and sequence are set by TIMCloud on send. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    String sender;
    String receiver;
    long seq;
    long timeMillis = System.currentTimeMillis();

    /** Returns 0 on success, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public int getElementCount() {
        return elems.size();
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timeMillis / 1000;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(TIMManager.getInstance().getLoginUser());
    }

    TIMMessage copy() {
        TIMMessage m = new TIMMessage();
        m.elems.addAll(elems);
        return m;
    }
}
