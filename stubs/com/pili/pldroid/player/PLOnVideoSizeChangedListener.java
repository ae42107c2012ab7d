/* Stand-in for PLDroidPlayer's PLOnVideoSizeChangedListener (Qiniu player SDK, not served). */
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
