/*
 * Event carrying one boolean isDone flag set at construction.
 */
package com.melmevex.zxx.event;

public class EContact implements EBase{
    public boolean isDone;

    public EContact(boolean isDone) {
        this.isDone = isDone;
    }
}
