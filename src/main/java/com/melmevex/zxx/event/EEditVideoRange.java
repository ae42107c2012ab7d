/*
 * Event carrying a start and an end time as longs, both set at construction.
 */
package com.melmevex.zxx.event;

public class EEditVideoRange implements EBase {
    public long startTime;
    public long endTime;

    public EEditVideoRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
