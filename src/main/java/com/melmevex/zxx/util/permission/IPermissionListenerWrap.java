/*
 * Callback contracts for permission requests: one receives a single overall result, the other each
 * Permission separately, and both receive thrown failures.
 */
package com.melmevex.zxx.util.permission;

public interface IPermissionListenerWrap {

    interface IPermissionListener {
        void onAccepted(boolean success);

        void onException(Throwable exception);
    }

    interface IEachPermissionListener {
        void onAccepted(Permission permission);

        void onException(Throwable exception);
    }

}
