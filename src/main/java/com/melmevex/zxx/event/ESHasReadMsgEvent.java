/*
 * Event carrying one immutable int type, fixed at construction.
 */
package com.melmevex.zxx.event;

public class ESHasReadMsgEvent implements EBase{
    public final int type;

    public ESHasReadMsgEvent(int type) {
        this.type = type;
    }
}
