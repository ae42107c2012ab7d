/* Stand-in for PLVideoSaveListener of Qiniu's short-video SDK (not served). */
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {
    int ERROR_IO = -1;
    int ERROR_NO_VIDEO = -2;

    void onSaveVideoSuccess(String filePath);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
