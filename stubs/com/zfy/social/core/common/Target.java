/* Stand-in for the zfy SocialSdk login/share library (JitPack only): platform targets. */
package com.zfy.social.core.common;

public class Target {
    public static final int LOGIN_QQ = 200;
    public static final int LOGIN_WX = 201;
    public static final int SHARE_QQ_FRIENDS = 300;
    public static final int SHARE_WX_ZONE = 303;
}
