/* Stand-in for the Tencent IM SDK 4.x (no registry serves it): details of a failed multi-send (no per-user detail here). */
package com.tencent.imsdk.ext.message;

public class TIMBatchOprDetailInfo {
    TIMBatchOprDetailInfo() {
    }
}
