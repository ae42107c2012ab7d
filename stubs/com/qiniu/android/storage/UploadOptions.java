/* Stand-in for UploadOptions of Qiniu's upload SDK (not served): extra form fields and a progress handler. */
package com.qiniu.android.storage;

import java.util.Map;

public final class UploadOptions {
    final Map<String, String> params;
    final UpProgressHandler progressHandler;

    public UploadOptions(Map<String, String> params, UpProgressHandler progressHandler) {
        this.params = params;
        this.progressHandler = progressHandler;
    }
}
