/* Stand-in for the zfy SocialSdk login/share library (JitPack only): runs the interceptors and reports a web share as done; no platform app is opened. */
package com.zfy.social.core.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zfy.social.core.SocialOptions;
import com.zfy.social.core.SocialSdk;
import com.zfy.social.core.common.Target;
import com.zfy.social.core.listener.OnShareStateListener;
import com.zfy.social.core.listener.ShareInterceptor;
import com.zfy.social.core.model.ShareObj;
import com.zfy.social.core.model.ShareResult;
import com.zfy.social.core.model.SocialError;

public class ShareManager {
    public static void share(Activity activity, int target, ShareObj obj, OnShareStateListener listener) {
        ShareResult result = new ShareResult(target);
        SocialOptions options = SocialSdk.getOptions();
        result.state = ShareResult.STATE_FAIL;
        if (options == null) {
            result.error = new SocialError("SocialSdk.init was not called");
        } else if (target < Target.SHARE_QQ_FRIENDS || target > Target.SHARE_WX_ZONE) {
            result.error = new SocialError("unsupported share target " + target);
        } else {
            for (ShareInterceptor interceptor : options.getShareInterceptors()) {
                obj = interceptor.intercept(activity, target, obj);
            }
            if (obj == null || TextUtils.isEmpty(obj.getTargetUrl())) {
                result.error = new SocialError("nothing to share");
            } else {
                result.state = ShareResult.STATE_SUCCESS;
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onState(activity, result));
    }
}
