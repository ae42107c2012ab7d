/* Stand-in for PLDisplayMode of Qiniu's short-video SDK (not served). */
package com.qiniu.pili.droid.shortvideo;

public enum PLDisplayMode {
    FULL, FIT
}
