/* Stand-in for the early Tencent TUIKit module (never published): kit result callback, fired on the main looper. */
package com.tencent.qcloud.uikit.api;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
