/* Stand-in for PLDroidPlayer's PLOnSeekCompleteListener (Qiniu player SDK, not served). */
package com.pili.pldroid.player;

public interface PLOnSeekCompleteListener {
    void onSeekComplete();
}
