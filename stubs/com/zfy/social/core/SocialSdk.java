/* Stand-in for the zfy SocialSdk login/share library (JitPack only): holds the options. */
package com.zfy.social.core;

public class SocialSdk {
    private static SocialOptions sOptions;

    public static void init(SocialOptions options) {
        sOptions = options;
    }

    /** Null before init. */
    public static SocialOptions getOptions() {
        return sOptions;
    }
}
