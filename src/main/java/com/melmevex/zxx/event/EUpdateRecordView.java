/*
 * Event carrying an int visibility value set at construction.
 */
package com.melmevex.zxx.event;

public class EUpdateRecordView implements EBase {
    public int visibility;

    public EUpdateRecordView(int visibility) {
        this.visibility = visibility;
    }
}
