/*
 * Logs in to the Tencent IM SDK through TIMManager and reports the outcome through LoginCallback.
 * On success it runs autoJoin when asked and then calls onSuccess with an empty string. On error
 * it reports TAG as the module with the SDK's code and description, then logs them.
 */
package com.melmevex.zxx.ui.utils;

import com.orhanobut.logger.Logger;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

public class IMLoginManager {

    private static final String TAG = "LoginManager";

    //IM登录的回调
    public interface LoginCallback {

      void onSuccess(String data);

      void onFail(String module, int errCode, String errMsg);

    }


    /**
     * Only static methods are used, so no instances are created.
     */
    private IMLoginManager() {
    }

    /**
     * IM登录
     */
    public static void imLogin(String identifier, String userSig,
                               boolean autoJoin, final LoginCallback callback) {
        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {

            @Override
            public void onSuccess() {
                //登录成功，需要根据具体业务确定是否加群
                if (autoJoin) {
                    autoJoin();
                }
                //回调
                if (callback != null) {
                    // The data argument is always "" here.
                    callback.onSuccess("");
                }

            }

            @Override
            public void onError(int code, String desc) {
                // The callback may be null; the error is still logged either way.
                if (callback != null) {
                    callback.onFail(TAG, code, desc);
                }
                //错误码code和错误描述desc，可用于定位请求失败原因
                Logger.i(TAG, "imLogin onError=" + code + ":" + desc);
            }
        });


    }

    public static void login(String userName, String passWord, LoginCallback callback) {
    }

    public static void register(String userName, String passWord, final LoginCallback callback) {
    }


    private static void afterLogin(UserInfoBean userInfoBean) {
    }

    private static void autoJoin() {
    }
}
