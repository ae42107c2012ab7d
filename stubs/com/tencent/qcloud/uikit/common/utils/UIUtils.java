/* Stand-in for the early Tencent TUIKit module (never published): toasts with the kit's app context. */
package com.tencent.qcloud.uikit.common.utils;

import android.widget.Toast;

import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.common.BackgroundTasks;

public class UIUtils {
    /** Shown on the main thread; dropped before TUIKit.init, when there is no context. */
    public static void toastLongMessage(String message) {
        BackgroundTasks.getInstance().runOnUiThread(() -> {
            if (TUIKit.getAppContext() != null) {
                Toast.makeText(TUIKit.getAppContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
