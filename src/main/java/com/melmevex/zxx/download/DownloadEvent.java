package com.melmevex.zxx.download;

import com.melmevex.zxx.event.EBase;

/**
 * Progress of the update download: running with progress of max, or finished (success or not).
 */
public class DownloadEvent implements EBase {
    private final boolean runing;
    private final boolean success;
    private final int progress;
    private final int max;

    public DownloadEvent(boolean runing, boolean success, int progress, int max) {
        this.runing = runing;
        this.success = success;
        this.progress = progress;
        this.max = max;
    }

    public boolean isRuning() {
        return runing;
    }

    public boolean isSuccess() {
        return success;
    }

    public int progress() {
        return progress;
    }

    public int max() {
        return max;
    }

    /**
     * Percent done, e.g. "45%".
     */
    public String progressDecs() {
        return (max > 0 ? (int) (progress * 100L / max) : 0) + "%";
    }
}
