/* Stand-in for the zfy SocialSdk login/share library (JitPack only): may replace the object before it is shared. */
package com.zfy.social.core.listener;

import android.content.Context;

import com.zfy.social.core.model.ShareObj;

public interface ShareInterceptor {
    ShareObj intercept(Context context, int target, ShareObj obj);
}
