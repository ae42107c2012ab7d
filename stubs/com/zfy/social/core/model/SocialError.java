/* Stand-in for the zfy SocialSdk login/share library (JitPack only): why a login or share failed. */
package com.zfy.social.core.model;

public class SocialError {
    public final String msg;

    public SocialError(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "SocialError{" + msg + "}";
    }
}
