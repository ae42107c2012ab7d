/*
 * Lets a user set a new password by confirming an SMS code sent to the phone number passed in the
 * intent. The type extra only changes the title and button text; an absent type keeps the layout's
 * own text. Requesting a code disables the code button and starts a 60-second countdown, which
 * re-enables it, and a failed send ends the countdown at once. Text watchers on both fields enable
 * the submit button only while both hold text. Submitting sends mobile, password, code and, if
 * present, the access token, and closes the screen on success. onDestroy cancels the countdown.
 */
package com.melmevex.zxx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UiUtil;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity extends BaseActivity {

    private static final String KEY_MOBILE = "MOBILE";
    private static final String KEY_TYPE = "type";

    /**
     * Values for the type extra; any other value, including the default 0, leaves the title and
     * button text as the layout defines them.
     */
    public static final int TYPE_NEW = 1;   //设置新密码
    public static final int TYPE_CHANGE = 2;  //修改密码

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.edt_pwd_or_sms)
    EditText edtPwdOrSms;
    @BindView(R.id.btn_sms_code)
    QMUIRoundButton btnSmsCode;
    @BindView(R.id.edt_new_pwd)
    EditText edtNewPwd;
    @BindView(R.id.btn_login)
    QMUIRoundButton btnLogin;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    private String mobile;
    private int mType;

    /**
     * Runs 60000 ms and ticks every 1000 ms; the same instance is started again on each code
     * request and cancelled on failure or destroy.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                // Shows whole seconds left: for example, 59400 ms / 1000 = 59, so the button reads
                // "59S".
                btnSmsCode.setText(millisUntilFinished / 1000 + "S");
            }
        }

        @Override
        public void onFinish() {
            // Resets the button to its original label and makes it clickable again; the
            // isFinishing check skips view updates on a closing screen.
            if (!isFinishing()) {
                btnSmsCode.setEnabled(true);
                btnSmsCode.setText(R.string.sms_code);
            }
        }
    };


    /**
     * Without a type the extra is absent, so mType falls back to 0 in onCreate.
     */
    public static Intent buildIntent(Context context, String mobile) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        intent.putExtra(KEY_MOBILE, mobile);
        return intent;
    }

    public static Intent buildIntent(Context context, String mobile,int type) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        intent.putExtra(KEY_MOBILE, mobile);
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        mobile = getIntent().getStringExtra(KEY_MOBILE);
        // 0 is the default when the extra is missing and matches neither TYPE_NEW nor TYPE_CHANGE.
        mType = getIntent().getIntExtra(KEY_TYPE, 0);

        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(false).init();

        // Both types use the same confirm label and differ only in the title.
        if(mType == TYPE_CHANGE){
            tvTitle.setText(FR.str(R.string.pw_change));
            btnLogin.setText(FR.str(R.string.pw_sure));
        }else if(mType == TYPE_NEW){
            tvTitle.setText(FR.str(R.string.pw_new));
            btnLogin.setText(FR.str(R.string.pw_sure));
        }

        // Both watchers do their work in afterTextChanged, so the button state follows every edit
        // to either field.
        edtNewPwd.addTextChangedListener(new TextWatcher() {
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
        // Builds the hint sentence around the number prefixed with "+86 " and passed through
        // UiUtil.getSafeMobile, then colors just that number inside the sentence.
        String safeMobile = "+86 " + UiUtil.getSafeMobile(mobile);
        String showTip = getString(R.string.find_pwd_tip_format, safeMobile);
        // The format string must contain the number exactly as inserted; if indexOf returned -1,
        // the span range passed to setSpan would be invalid.
        int startIndex = showTip.indexOf(safeMobile);
        SpannableStringBuilder builder = new SpannableStringBuilder(showTip);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF992B"));
        builder.setSpan(foregroundColorSpan, startIndex, startIndex + safeMobile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(builder);

    }

    private void updateLoginButtonState() {
        // Checks only for non-empty text, with no format or length rule; for example, "1" in each
        // field is enough to enable the button.
        boolean loginable = edtNewPwd.getText().toString().length() > 0 && edtPwdOrSms.getText().toString().length() > 0;
        btnLogin.setEnabled(loginable);
    }

    @OnClick({R.id.btn_sms_code})
    public void smsCode() {
        // The button is disabled and labelled "60S" immediately, so it cannot be tapped again
        // while the timer is starting.
        btnSmsCode.setEnabled(false);
        btnSmsCode.setText("60S");
        timer.start();
        RequestManager.createRequestService(ApiService.class).sendVerifycode(mobile)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.showLong(R.string.sms_code_has_sended);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        // Calling onFinish directly restores the button at once, and cancel then
                        // stops any further ticks that would overwrite the label.
                        timer.onFinish();
                        timer.cancel();
                    }
                });
    }

    @OnClick({R.id.iv_back})
    public void back() {
        finish();
    }

    @OnClick({R.id.btn_login})
    public void login() {
        String sms = edtPwdOrSms.getText().toString();
        // These checks repeat the button's enabling rule and show a message instead of sending an
        // empty field.
        if (TextUtils.isEmpty(sms)) {
            ToastUtils.showLong(R.string.please_input_sms_code);
            return;
        }
        String password = edtNewPwd.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLong(R.string.please_input_new_pwd);
            return;
        }

        // Keys are the field names sent in the forgetPwd request body.
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("password", password);
        body.put("verifyCode", sms);
        // The access token is added only when one is stored, so the same request serves signed-in
        // and signed-out users.
        if (!TextUtils.isEmpty(UserInfoManager.getToken())) {
            body.put("accessToken", UserInfoManager.getToken());
        }
        RequestManager
                .createRequestService(ApiService.class)
                .forgetPwd(body)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.showShort(FR.str(R.string.success));
                        // The screen closes only on success; on failure it stays open with the
                        // entered values kept.
                        finish();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from calling back into this activity after it is
        // destroyed.
        timer.cancel();
    }
}
