/* Stand-in for PLDroidPlayer's PLOnCompletionListener (Qiniu player SDK, not served). */
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
