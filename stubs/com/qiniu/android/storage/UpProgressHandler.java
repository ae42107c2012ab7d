/* Stand-in for UpProgressHandler of Qiniu's upload SDK (not served); called on the main looper. */
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
