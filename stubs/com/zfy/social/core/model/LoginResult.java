/* Stand-in for the zfy SocialSdk login/share library (JitPack only): login outcome; WeChat gives an auth code, QQ a token. */
package com.zfy.social.core.model;

public class LoginResult {
    public static final int STATE_COMPLETE = 2;
    public static final int STATE_FAIL = 3;

    public int state;
    public int target;
    public String wxAuthCode;
    public AccessToken accessToken;
    public SocialError error;

    public LoginResult(int target) {
        this.target = target;
    }

    @Override
    public String toString() {
        return "LoginResult{state=" + state + ", target=" + target + ", wxAuthCode=" + wxAuthCode
                + ", accessToken=" + accessToken + ", error=" + error + "}";
    }
}
