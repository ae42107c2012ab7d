/* Stand-in for the zfy SocialSdk login/share library (JitPack only): login result, called on the main looper. */
package com.zfy.social.core.listener;

import android.app.Activity;

import com.zfy.social.core.model.LoginResult;

public interface OnLoginStateListener {
    void onState(Activity activity, LoginResult result);
}
