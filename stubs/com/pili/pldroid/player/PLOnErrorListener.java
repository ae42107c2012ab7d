/* Stand-in for PLDroidPlayer's PLOnErrorListener (Qiniu player SDK, not served). */
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    int ERROR_CODE_OPEN_FAILED = -2;

    boolean onError(int errorCode);
}
