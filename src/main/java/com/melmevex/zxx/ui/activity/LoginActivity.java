/*
 * Runs the login screen. The two round buttons open the SMS or password screen, while the WeChat
 * and QQ entries go through a social SDK login and then the app's third-party login API. The API
 * reply, kept in mLoginResDto, drives every later step. Without a mobile number the user must bind
 * one first. Otherwise any IM session is logged out, a fresh user signature is fetched and the IM
 * login runs; on success the user is stored, a login event is posted and the main screen opens. A
 * loading indicator stays up across these steps, and each failure path shown hides it.
 */
package com.melmevex.zxx.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.event.LoginStateChangeEvent;
import com.melmevex.zxx.helper.EventBusHelper;
import com.melmevex.zxx.net.dto.LoginResDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.im.utils.IMUtil;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.utils.IMLoginManager;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.imsdk.TIMCallBack;
import com.zfy.social.core.manager.LoginManager;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    private static final String KEY_AUTO_LOGIN = "AUTO_LOGIN";
    @BindView(R.id.iv_logo)
    TextView ivLogo;

    @BindView(R.id.btn_machine_login)
    QMUIRoundButton btnMachineLogin;
    @BindView(R.id.btn_sms_or_pwd_login)
    QMUIRoundButton btnSmsOrPwdLogin;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * 第三方登录信息
     */
    private LoginResDto mLoginResDto;
    private int mLoginType;

    @BindView(R.id.tv_question)
    TextView tvQuestion;

    public static Intent buildIntent(Context context, boolean autoLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(KEY_AUTO_LOGIN, autoLogin);

        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .titleBar(R.id.ll_container)
                .statusBarDarkFont(false)
                .init();

    }

    @OnClick(R.id.btn_machine_login)
    public void onKeyLogin() {
        startActivity(SmsOrPwdLoginActivity.buildIntent(this, SmsOrPwdLoginActivity.TYPE_SMS));
    }

    @OnClick(R.id.btn_sms_or_pwd_login)
    public void smsOrPwdLogin() {
        startActivity(SmsOrPwdLoginActivity.buildIntent(this, SmsOrPwdLoginActivity.TYPE_PWD));
    }

    @OnClick(R.id.tv_wx)
    public void onClickWx() {
        mLoginType = 201;
        this.login(201);
    }

    @OnClick(R.id.tv_qq)
    public void onClickQQ() {
        mLoginType = 200;
        this.login(200);
    }

    // loginType: 201 = WeChat, 200 = QQ
    private void login(int loginType) {
        // Loading is shown before the SDK call and is hidden only by the error branches or by
        // later steps.
        showLoading(false);
        LoginManager.clearAllToken(this);
        LoginManager.login(this, loginType, (object, result) -> {
            // Callbacks that arrive after the screen has started closing are ignored.
            if (isFinishing()) {
                return;
            }
            Logger.d("dogdog login: " + result.toString());
            // State 2 continues to the server login; states 3 and 4 show the SDK error and stop
            // loading; any other state does nothing here. WeChat sends its auth code as code,
            // while QQ sends its openid as code plus its access token. A missing value stops the
            // flow with loading hidden, and register=1 is sent for both.
            if (result.state == 2) {
                String method = result.target == 201 ? "wxLogin" : "qqLogin";
                Map<String, Object> params = new HashMap<>(8);
                params.put("register", "1");
                if (result.target == 201) {
                    if (TextUtils.isEmpty(result.wxAuthCode)) {
                        hideLoading();
                        return;
                    }
                    params.put("code", result.wxAuthCode);
                } else {
                    if (result.accessToken == null) {
                        hideLoading();
                        return;
                    }
                    params.put("code", result.accessToken.getOpenid());
                    params.put("accessToken", result.accessToken.getAccess_token());
                }
                doLogin(method, params);
            } else if (result.state == 3 || result.state == 4) {
                if (result.error != null) {
                    ToastUtils.showShort(result.error.toString());
                }
                hideLoading();
            }
        });
    }

    /**
     * Exchanges the social credentials for an app login. An empty mobile number in the reply opens
     * phone binding with request code 3, and onActivityResult resumes the IM steps from there.
     */
    private void doLogin(String loginMethod, Map<String, Object> params) {
        RequestManager.createRequestService(ApiService.class)
                .thirdLogin(loginMethod, params)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<LoginResDto>() {
                    @Override
                    public void onSuccess(LoginResDto data) {
                        mLoginResDto = data;
                        if (TextUtils.isEmpty(mLoginResDto.mobile)) {
                            startActivityForResult(BindMobileLoginActivity.buildIntent(LoginActivity.this, BindMobileLoginActivity.TYPE_LOGIN, mLoginResDto.accessToken), 3);
                        } else {
                            imLogin();
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        ToastUtils.showLong(R.string.login_failed_and_try);
                        hideLoading();
                    }
                });
    }

    /**
     * Relies on goLogin having refreshed mLoginResDto.userSig, and signs into IM with the account
     * id and that signature.
     */
    private void doImLogin() {
        IMLoginManager.imLogin(mLoginResDto.melmevexId, mLoginResDto.userSig, true, new IMLoginManager.LoginCallback() {
            @Override
            public void onSuccess(String userId) {
                Logger.d("dogdog: login success: " + userId);
                hideLoading();
                loginSuccessAction();
            }

            @Override
            public void onFail(String module, int errCode, String errMsg) {
                Logger.e("登录失败, module: " + module + ", errCode: " + errCode + ", errMsg: " + errMsg);
                ToastUtils.showLong(R.string.login_failed_and_try);
                hideLoading();
            }
        });
    }

    /**
     * User info is stored before the event is posted, so anything reacting to the event can
     * already read the new user. RESULT_OK is set before finish so the caller receives it.
     */
    private void loginSuccessAction() {
        UserInfoManager.setUserInfo(new UserInfoBean(mLoginResDto));
        EventBusHelper.post(new LoginStateChangeEvent(true));
        setResult(RESULT_OK);
        startActivity(MainActivity.buildIntent(this));
        finish();
    }

    /**
     * Logs out of IM first and continues to goLogin whether the logout succeeds or fails, so a
     * failed logout does not stop the login.
     */
    private void imLogin() {
        IMUtil.logoutIm(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                goLogin();
            }

            @Override
            public void onSuccess() {
                goLogin();
            }
        });
    }

    /**
     * Fetches a fresh IM signature with the access token, reading it from the usersig key, and
     * overwrites the one from the login reply before the IM login.
     */
    private void goLogin() {
        RequestManager.createRequestService(ApiService.class)
                .userSig(mLoginResDto.accessToken)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> data) {
                        mLoginResDto.userSig = data.get("usersig");
                        doImLogin();
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        ToastUtils.showLong(R.string.login_failed_and_try);
                        hideLoading();
                    }
                });
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        finish();
    }

    /**
     * Only request code 3, phone binding, is handled. A cancel or other result just hides loading,
     * while success resumes with imLogin using the mLoginResDto kept from doLogin.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 3) {
                hideLoading();
            }
            return;
        }
        if (requestCode == 3) {
            imLogin();
        }
    }
}
