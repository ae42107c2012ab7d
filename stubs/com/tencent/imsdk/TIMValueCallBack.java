/* Stand-in for the Tencent IM SDK 4.x (no registry serves it): value callback, fired on the main looper. */
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T data);
}
