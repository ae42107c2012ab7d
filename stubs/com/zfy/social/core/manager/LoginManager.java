/*
 * Stand-in for the zfy SocialSdk login/share library (JitPack only): no WeChat/QQ app here, so a
 * login is granted at once, for this device's one WeChat and one QQ account, named by the
 * "qingke.social.account" setting (default "device"). WeChat answers with a fresh auth code that
 * carries the account's openid before its one-time part (the backend's exchange reads it back);
 * QQ with that account's openid and a token, cached through the JSON adapter for tokenExpiresHours.
 */
package com.zfy.social.core.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.zfy.social.core.SocialOptions;
import com.zfy.social.core.SocialSdk;
import com.zfy.social.core.adapter.IJsonAdapter;
import com.zfy.social.core.common.Target;
import com.zfy.social.core.listener.OnLoginStateListener;
import com.zfy.social.core.model.AccessToken;
import com.zfy.social.core.model.LoginResult;
import com.zfy.social.core.model.SocialError;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class LoginManager {
    private static final String PREFS = "social_sdk_tokens";

    public static void clearAllToken(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void login(Activity activity, int target, OnLoginStateListener listener) {
        LoginResult result = new LoginResult(target);
        SocialOptions options = SocialSdk.getOptions();
        result.state = LoginResult.STATE_COMPLETE;
        if (options == null) {
            result.state = LoginResult.STATE_FAIL;
            result.error = new SocialError("SocialSdk.init was not called");
        } else if (target == Target.LOGIN_WX) {
            result.wxAuthCode = openid("wx") + "." + UUID.randomUUID().toString().replace("-", "");
        } else if (target == Target.LOGIN_QQ) {
            result.accessToken = qqToken(activity, options);
        } else {
            result.state = LoginResult.STATE_FAIL;
            result.error = new SocialError("unsupported login target " + target);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onState(activity, result));
    }

    /** The same openid for the same account on each login. */
    private static String openid(String platform) {
        String account = System.getProperty("qingke.social.account", "device");
        return UUID.nameUUIDFromBytes((platform + ":" + account).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static AccessToken qqToken(Context context, SocialOptions options) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        IJsonAdapter json = options.getJsonAdapter();
        String key = "token_" + Target.LOGIN_QQ;
        String cached = sp.getString(key, null);
        AccessToken token = json == null || cached == null ? null : json.toObj(cached, AccessToken.class);
        if (token == null || token.expires_at < System.currentTimeMillis()) {
            token = new AccessToken();
            token.openid = openid("qq").toUpperCase();
            token.access_token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            token.expires_at = System.currentTimeMillis() + options.getTokenExpiresHours() * 3600_000L;
            if (json != null) {
                sp.edit().putString(key, json.toJson(token)).apply();
            }
        }
        return token;
    }
}
