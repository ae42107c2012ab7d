/*
 * Event carrying the new login state as a single boolean loginOnline flag.
 */
package com.melmevex.zxx.event;

/**
 * 登录状态改变通知
 */
public class LoginStateChangeEvent implements EBase {
    public boolean loginOnline;

    public LoginStateChangeEvent(boolean loginOnline) {
        this.loginOnline = loginOnline;
    }

}
