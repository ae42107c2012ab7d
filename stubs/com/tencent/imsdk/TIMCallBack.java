/* Stand-in for the Tencent IM SDK 4.x (no registry serves it): result callback, fired on the main looper. */
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
