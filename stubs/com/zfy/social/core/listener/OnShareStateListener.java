/* Stand-in for the zfy SocialSdk login/share library (JitPack only): share result, called on the main looper. */
package com.zfy.social.core.listener;

import android.app.Activity;

import com.zfy.social.core.model.ShareResult;

public interface OnShareStateListener {
    void onState(Activity activity, ShareResult result);
}
