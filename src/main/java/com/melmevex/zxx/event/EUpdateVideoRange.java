package com.melmevex.zxx.event;

/**
 * An edited range together with the file that now holds it.
 */
public class EUpdateVideoRange extends EEditVideoRange {
    public String filePath;

    public EUpdateVideoRange(long startTime, long endTime, String filePath) {
        super(startTime, endTime);
        this.filePath = filePath;
    }
}
