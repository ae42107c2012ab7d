/* Stand-in for PLVideoPlayerListener of Qiniu's short-video SDK (not served). */
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoPlayerListener {
    void onCompletion();
}
