/* Stand-in for the Tencent IM SDK 4.x (no registry serves it): multi-send callback, fired on the main looper. */
package com.tencent.imsdk.ext.message;

public interface TIMSendMsgToMultiUserCallback {
    void onError(int code, String desc, TIMBatchOprDetailInfo detail);

    void onSuccess();
}
