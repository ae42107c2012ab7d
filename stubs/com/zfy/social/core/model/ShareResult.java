/* Stand-in for the zfy SocialSdk login/share library (JitPack only): share outcome. */
package com.zfy.social.core.model;

public class ShareResult {
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAIL = 3;

    public int state;
    public int target;
    public SocialError error;

    public ShareResult(int target) {
        this.target = target;
    }
}
