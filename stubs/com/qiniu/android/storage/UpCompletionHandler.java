/* Stand-in for UpCompletionHandler of Qiniu's upload SDK (not served); called on the main looper. */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
