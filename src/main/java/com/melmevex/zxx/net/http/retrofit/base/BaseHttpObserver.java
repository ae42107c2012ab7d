/*
 * Base RxJava observer for BaseHttpResult responses that sends each one to onSuccess or onFail. A
 * successful result passes returnObj to the abstract onSuccess; a failed one first goes through
 * the common-error hook, and only unhandled codes reach onFail. Stream errors in onError are
 * reported through onFail under the local code -0005. Subclasses supply onSuccess and may override
 * onFail and both common-error hooks.
 */
package com.melmevex.zxx.net.http.retrofit.base;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.ui.activity.LoginActivity;
import com.melmevex.zxx.ui.utils.FR;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @Description: 请求结果处理
 */
public abstract class BaseHttpObserver<T> implements Observer<BaseHttpResult<T>> {
    private final String RESPONSE_ERROR_CODE_DATA = "-0001";
    private final String RESPONSE_ERROR_CODE_TIMEOUT = "-0002";
    private final String RESPONSE_ERROR_CODE_UNKOWNHOST = "-0003";
    private final String RESPONSE_ERROR_CODE_NETWORK = "-0004";
    private final String RESPONSE_ERROR_CODE_UNKOWN = "-0005";


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseHttpResult<T> result) {
        // Only the result's own success() check decides the branch; onSuccess may receive a null
        // returnObj if the server sent none.
        if (result.success()) {
            onSuccess(result.returnObj);
        } else {
            // onFail runs unless common handling is enabled and the code was handled there. If
            // handleCommonEnable returns false, every failure reaches onFail.
            if (!handleCommonEnable() || !handleCommonError(result.code, result.message)) {
                onFail(result.code, result.message);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Logger.e(e, "net request error...");
        // The text for -0005 is looked up through FR.strArry; an empty lookup falls back to the
        // fixed network message.
        String message = FR.strArry(RESPONSE_ERROR_CODE_UNKOWN);
        onFail(RESPONSE_ERROR_CODE_UNKOWN, !TextUtils.isEmpty(message) ? message : "网络不给力，请稍后再试");
    }

    @Override
    public void onComplete() {

    }

    /**
     * 成功返回
     */
    public abstract void onSuccess(T returnObj);

    /**
     * 失败返回
     *
     * @param code    错误码
     * @param message 错误信息
     */
    public void onFail(String code, String message) {
        try {
            // The toast shows only when FR.strArry yields text for the code; the server's message
            // is logged but not displayed here.
            String localstring = FR.strArry(code);
            if (!TextUtils.isEmpty(localstring)) {
                ToastUtils.showShort( localstring);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d("retrofit onfail, code: " + code + ", message: " + message);
    }

    /**
     * 是否处理公共错误码，默认处理
     *
     * @return true, 处理， false, 不处理
     */
    protected boolean handleCommonEnable() {
        return true;
    }

    /**
     * 处理公共错误码，9992和9993跳转到登录页
     *
     * @param code    错误码
     * @param message 错误信息
     * @return true, 已处理过， false, 未处理
     */
    protected boolean handleCommonError(String code, String message) {
        // Codes 9992 and 9993 open the login screen over the current top activity, then count as
        // handled even when no activity is on top, so onFail is skipped either way.
        if ("9992".equals(code) || "9993".equals(code)) {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity != null) {
                topActivity.startActivity(LoginActivity.buildIntent(topActivity, false));
            }
            return true;
        }
        return false;
    }

}
