/* Stand-in for the zfy SocialSdk login/share library (JitPack only): an OAuth token; public fields so the JSON adapter can cache it. */
package com.zfy.social.core.model;

public class AccessToken {
    public String openid;
    public String access_token;
    public long expires_at;

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    @Override
    public String toString() {
        return "AccessToken{openid=" + openid + ", expires_at=" + expires_at + "}";
    }
}
