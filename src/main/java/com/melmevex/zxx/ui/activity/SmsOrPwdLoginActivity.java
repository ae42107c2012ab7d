/*
 * Runs a phone-number login screen that switches between password mode and SMS-code mode, with a
 * 60-second countdown on the code button. A successful login request starts a chain of calls. The
 * IM session is logged out, and either outcome continues. A user signature is then fetched with
 * the returned access token, and the IM login runs. Only when the IM login succeeds is the user
 * info stored, a login-state event posted and the main screen opened. Every failure step
 * re-enables the login and mode-switch buttons and hides the loading indicator, so the user can
 * retry. isPwdLogin is the shared mode flag read by the view setup, the validation messages and
 * the request body.
 */
package com.melmevex.zxx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.RegexUtils;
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
import com.melmevex.zxx.ui.base.BaseWebActivity;
import com.melmevex.zxx.ui.im.utils.IMUtil;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.IMLoginManager;
import com.melmevex.zxx.ui.utils.UiUtil;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.FileUtils;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.imsdk.TIMCallBack;

import java.util.HashMap;
import java.util.Map;

public class SmsOrPwdLoginActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_switch_login_type)
    TextView tvSwitchLoginType;
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.tv_clear)
    ImageView tvClear;
    @BindView(R.id.edt_pwd_or_sms)
    EditText edtPwdOrSms;
    @BindView(R.id.btn_sms_code)
    QMUIRoundButton btnSmsCode;
    @BindView(R.id.btn_login)
    QMUIRoundButton btnLogin;
    @BindView(R.id.tv_user_protocal)
    TextView tvUserProtocal;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.btn_problem)
    TextView btnProblem;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_get_voice_code)
    TextView tvGetVoiceCode;
    @BindView(R.id.ll_get_voice_code)
    LinearLayout llGetVoiceCode;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_area)
    TextView tvArea;
    
    /**
     * Request code passed when opening the country-area chooser.
     */
    private static final int REQ_AREA = 1;
    /**
     * Values for buildIntent's loginType; a missing extra reads as TYPE_SMS, and any other value
     * leaves isPwdLogin at its initial true.
     */
    public static final int TYPE_SMS = 1;
    public static final int TYPE_PWD = 2;
    private static final String KEY_LOGIN_TYPE = "login_type";

    /**
     * True for password mode, false for SMS-code mode; flipped by switchType and read by every
     * step that depends on the mode.
     */
    private boolean isPwdLogin = true;

    /**
     * Counts 60000 ms in 1000 ms ticks; integer division shows, for example, 59400 ms as "59S".
     * The isFinishing checks keep ticks from updating the button once the screen is closing.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing())
                btnSmsCode.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // Restores the code button; also called directly when the code request fails.
            if (!isFinishing()){
                btnSmsCode.setEnabled(true);
                btnSmsCode.setText(R.string.sms_code);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer no longer touches the views after destroy.
        timer.cancel();
    }

    public static Intent buildIntent(Context context, int loginType) {
        Intent intent = new Intent(context, SmsOrPwdLoginActivity.class);
        intent.putExtra(KEY_LOGIN_TYPE, loginType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_or_pwd_login);
        // Must run before any bound field is used; the generated binding fills the view fields and
        // attaches the click handlers.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .titleBar(R.id.ll_container)
                .statusBarDarkFont(false)
                .init();
        //region 输入框
        tvClear.setOnClickListener(view -> edtAccount.setText(""));
        // Shows the clear icon only while the account field has text, and re-evaluates the login
        // button on every edit.
        edtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvClear.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
                updateLoginButtonState();
            }
        });
        edtPwdOrSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState();
            }
        });
        // Sets the initial button state, because the watchers only fire on later edits.
        updateLoginButtonState();
        //endregion
        //region 数据初始化
        int loginType = getIntent().getIntExtra(KEY_LOGIN_TYPE, TYPE_SMS);
        // Maps the launch type onto the mode flag before the views are configured for it.
        if (loginType == TYPE_PWD) {
            isPwdLogin = true;
        } else if (loginType == TYPE_SMS) {
            isPwdLogin = false;
        }
        setLoginViewByType();
        //endregion
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    /**
     * Enables login only when both fields are non-empty; number format is checked later in
     * login().
     */
    private void updateLoginButtonState() {
        boolean enable = edtAccount.getText().toString().length() > 0
                && edtPwdOrSms.getText().toString().length() > 0;
        btnLogin.setEnabled(enable);
    }

    @OnClick(R.id.tv_switch_login_type)
    public void switchType() {
        isPwdLogin = !isPwdLogin;
        setLoginViewByType();
    }

    /**
     * The switch label names the other mode. Cancelling the timer here means a switch resets a
     * running countdown. Forget-password is visible only in password mode, and the voice-code row
     * is hidden in both modes.
     */
    private void setLoginViewByType() {
        tvSwitchLoginType.setText(isPwdLogin ? R.string.sms_code_login : R.string.pwd_login);
        btnSmsCode.setVisibility(isPwdLogin ? View.GONE : View.VISIBLE);
        timer.cancel();
        tvForgetPwd.setVisibility(View.GONE);
        llGetVoiceCode.setVisibility(View.GONE);
        if (!isPwdLogin) {
            btnSmsCode.setText(R.string.sms_code);
            // Code mode takes digits only; password mode masks the text.
            edtPwdOrSms.setInputType(InputType.TYPE_CLASS_NUMBER);
            btnSmsCode.setEnabled(true);
        } else {
            edtPwdOrSms.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            tvForgetPwd.setVisibility(View.VISIBLE);
        }
        // Recomputes the button because the mode change may alter what the fields hold.
        updateLoginButtonState();
    }

    @OnClick(R.id.tv_forget_pwd)
    public void forgetPwd() {
        // Only emptiness is checked here; the account is passed unvalidated to the reset screen.
        String account = edtAccount.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showLong(R.string.please_input_mobile);
            return;
        }
        startActivity(ForgetPwdActivity.buildIntent(SmsOrPwdLoginActivity.this, account));
    }

    @OnClick(R.id.btn_sms_code)
    public void smsCode() {
        String account = edtAccount.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showLong(R.string.please_input_mobile);
            return;
        }
        if (!RegexUtils.isMobileExact(account)) {
            ToastUtils.showLong(R.string.please_valid_mobile);
            return;
        }
        
        // The button is disabled and the countdown started before the request returns, which
        // blocks repeated sends for 60 seconds.
        btnSmsCode.setEnabled(false);
        btnSmsCode.setText("60S");
        timer.start();
        RequestManager.createRequestService(ApiService.class)
                .sendVerifycode(account)
                .compose(RxSchedulersHelper.io_main())
                .as(this.bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.showLong(R.string.sms_code_has_sended);
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        ToastUtils.showLong(R.string.get_sms_code_failed);
                        // Calling onFinish restores the button at once, and cancel drops the ticks
                        // still pending.
                        timer.onFinish();
                        timer.cancel();
                    }
                });
    }

    @OnClick(R.id.btn_login)
    public void login() {
        String account = edtAccount.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showLong(R.string.please_input_mobile);
            return;
        }
        if (!RegexUtils.isMobileExact(account)) {
            ToastUtils.showLong(R.string.please_valid_mobile);
            return;
        }
        String pwd_smscode = edtPwdOrSms.getText().toString();
        if (TextUtils.isEmpty(pwd_smscode)) {
            ToastUtils.showLong(isPwdLogin ? R.string.please_input_pwd : R.string.please_input_sms_code);
            return;
        }
        // Disabling login and mode switch prevents a duplicate request or a mode change while the
        // chain is running; each failure path re-enables both.
        btnLogin.setEnabled(false);
        tvSwitchLoginType.setEnabled(false);
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", account);
        // The body carries either "password" or "verifyCode" by mode, and the mode also picks the
        // "pwdLogin" or "codeLogin" path argument.
        if (isPwdLogin)
            map.put("password", pwd_smscode);
        else
            map.put("verifyCode", pwd_smscode);
        map.put("register", "0");
        String pwdLoginOrCodeLogin = isPwdLogin ? "pwdLogin" : "codeLogin";
        RequestManager.createRequestService(ApiService.class)
                .pwdOrsmsCodeLogin(pwdLoginOrCodeLogin, map)
                .compose(RxSchedulersHelper.io_main())
                .as(this.bindLifeCircle())
                .subscribe(new BaseHttpObserver<LoginResDto>() {
                    @Override
                    public void onSuccess(LoginResDto loginResDto) {
                        //退出im，再登录
                        imLogin(loginResDto);
                        // Hidden right after the asynchronous IM chain starts, so the indicator is
                        // down while those later steps run.
                        hideLoading();
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        if (TextUtils.isEmpty(errorMsg))
                            ToastUtils.showLong(R.string.login_failed_and_try);
                        else
                            ToastUtils.showLong(errorMsg);
                        btnLogin.setEnabled(true);
                        tvSwitchLoginType.setEnabled(true);
                        hideLoading();
                    }
                });
    }

    private void imLogin(LoginResDto loginResDto) {
        // The logout result is ignored: both callbacks continue to goLogin, so a failed logout
        // does not block the new login.
        IMUtil.logoutIm(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                goLogin(loginResDto);
            }

            @Override
            public void onSuccess() {
                goLogin(loginResDto);
            }
        });
    }

    private void goLogin(LoginResDto loginResDto) {
        // Trades the access token for an IM signature; the "usersig" entry of the response map is
        // stored on the same DTO used for the IM login.
        RequestManager.createRequestService(ApiService.class)
                .userSig(loginResDto.accessToken)
                .compose(RxSchedulersHelper.io_main())
                .as(this.bindLifeCircle())
                .subscribe(new BaseHttpObserver<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> stringStringMap) {
                        loginResDto.userSig = stringStringMap.get("usersig");
                        doImLogin(loginResDto);
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        ToastUtils.showLong(R.string.login_failed_and_try);
                        btnLogin.setEnabled(true);
                        tvSwitchLoginType.setEnabled(true);
                        hideLoading();
                    }
                });
    }

    private void doImLogin(LoginResDto loginResDto) {
        // On success the order is: store user info, broadcast the login state, set RESULT_OK for
        // the caller, then open the main screen and close this one.
        IMLoginManager.imLogin(loginResDto.melmevexId, loginResDto.userSig,
                true, new IMLoginManager.LoginCallback() {
                    @Override
                    public void onSuccess(String module) {
                        Logger.d("dogdog: login success: " + module);
                        UserInfoManager.setUserInfo(new UserInfoBean(loginResDto));
                        EventBusHelper.post(new LoginStateChangeEvent(true));
                        setResult(RESULT_OK);
                        hideLoading();
                        
                        startActivity(MainActivity.buildIntent(SmsOrPwdLoginActivity.this));
                        finish();
                    }

                    @Override
                    public void onFail(String module, int errCode, String errMsg) {
                        Logger.e("登录失败, module: " + module + ", errCode: "
                                + errCode + ", errMsg: " + errMsg);
                        if (TextUtils.isEmpty(errMsg))
                            ToastUtils.showLong(R.string.login_failed_and_try);
                        else
                            ToastUtils.showLong(errMsg);
                        btnLogin.setEnabled(true);
                        tvSwitchLoginType.setEnabled(true);
                        hideLoading();
                    }
                });
    }

    @OnClick(R.id.tv_area)
    public void onClickArea() {
        // The result comes back through onActivityResult.
        startActivityForResult(ChooseCountryAreaActivity.buildIntent(this), REQ_AREA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the returned "CONTRY_NUMBER" extra as the area code, passed through
        // UiUtil.getSafeString.
        if (resultCode == RESULT_OK) {
            String areaName = data.getStringExtra("KEY_CONTRY_NAME");
            String areaCode = data.getStringExtra("CONTRY_NUMBER");
            tvArea.setText(UiUtil.getSafeString(areaCode));
        }
    }

    @OnClick({R.id.tv_user_protocal, R.id.tv_privacy, R.id.btn_problem})
    public void onViewClicked(View view) {
        // Three views share this handler and are told apart by id; each opens BaseWebActivity with
        // a title string and an HTML source from FileUtils.
        switch (view.getId()) {
            case R.id.tv_user_protocal:
                BaseWebActivity.startMyself(SmsOrPwdLoginActivity.this, FR.str(R.string.setting_protocol), FileUtils.getUserHtml());
                break;
            case R.id.tv_privacy:
                BaseWebActivity.startMyself(SmsOrPwdLoginActivity.this, FR.str(R.string.setting_policy), FileUtils.getPrivateHtml());
                break;
            case R.id.btn_problem:
                BaseWebActivity.startMyself(SmsOrPwdLoginActivity.this, FR.str(R.string.login_problem), FileUtils.getPrivateHtml());
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_get_voice_code)
    public void voiceCode() {

    }
}
