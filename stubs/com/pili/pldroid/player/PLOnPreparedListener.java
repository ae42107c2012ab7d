/* Stand-in for PLDroidPlayer's PLOnPreparedListener (Qiniu player SDK, not served). */
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
