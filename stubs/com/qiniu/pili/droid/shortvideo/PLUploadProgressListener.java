/* Stand-in for PLUploadProgressListener of Qiniu's short-video SDK (not served). */
package com.qiniu.pili.droid.shortvideo;

public interface PLUploadProgressListener {
    void onUploadProgress(String fileName, double percent);
}
