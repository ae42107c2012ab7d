/*
 * Lets the user bind a mobile number to the account whose token comes in the intent. Text watchers
 * keep the clear icon and the submit button in step with the two fields. The SMS button checks the
 * number, starts a 60-second timer that relabels and later re-enables it, and requests a code.
 * Submitting checks the fields again and sends the token, number and code to bindMobile, returning
 * RESULT_OK on success. The area picker is started for a result, and its dial code is shown in
 * tvArea.
 */
package com.melmevex.zxx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UiUtil;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 绑定手机号页
 */
public class BindMobileLoginActivity extends BaseActivity {
    private static final String KEY_LOGIN_TYPE = "mobile_type";//要绑定的手机号的类型
    private static final String KEY_TOKEN = "token";//绑定的token


    public static final int TYPE_CHANGE = 1;//修改绑定的手机号
    public static final int TYPE_SET = 2;//首次设置的手机号
    public static final int TYPE_LOGIN = 3;

    private String mAccessToken = "";

    /**
     * type is one of the TYPE_ constants. token is sent with the bind request.
     */
    public static Intent buildIntent(Context context, int type, String token) {
        Intent intent = new Intent(context, BindMobileLoginActivity.class);
        intent.putExtra(KEY_LOGIN_TYPE, type);
        intent.putExtra(KEY_TOKEN, token);
        return intent;
    }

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
    @BindView(R.id.tv_area)
    TextView tvArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .titleBar(R.id.ll_container)
                .statusBarDarkFont(false)
                .init();
        // Emptying the account field fires its watcher, which hides this icon and disables the
        // submit button.
        tvClear.setOnClickListener(v -> {
            edtAccount.setText("");
        });
        edtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the account field has text.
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


        // Run once up front so the button state matches the fields before any typing.
        updateLoginButtonState();
        // If the extras are missing, mType falls back to TYPE_SET and mAccessToken becomes null.
        mType = getIntent().getIntExtra(KEY_LOGIN_TYPE, TYPE_SET);
        mAccessToken = getIntent().getStringExtra(KEY_TOKEN);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    private void updateLoginButtonState() {
        // This only checks that both fields are non-empty. The number format is checked in
        // bindMobile.
        boolean b = edtAccount.getText().toString().length() > 0 && edtPwdOrSms.getText().toString().length() > 0;
        btnLogin.setEnabled(b);
    }

    /**
     * Chooses which empty-field message bindMobile shows: password when true, SMS code when false.
     */
    private boolean isPwdLogin = true;
    /**
     * Timer for the SMS button's 60-second cooldown, ticking each second. smsCode and the
     * request's failure path share it.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips label updates once the activity is closing.
            if (!isFinishing()) {
                // For example, 59000 ms left shows as "59S".
                btnSmsCode.setText(millisUntilFinished / 1000 + "S");
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                btnSmsCode.setEnabled(true);
                btnSmsCode.setText(R.string.sms_code);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching the button after the activity is destroyed.
        timer.cancel();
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

        // The button is disabled before the request so taps during the cooldown cannot ask for
        // another code. The "60S" label covers the wait until the first tick.
        btnSmsCode.setEnabled(false);
        btnSmsCode.setText("60S");
        timer.start();
        RequestManager.createRequestService(ApiService.class)
                .sendVerifycode(account)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle()).subscribe(new BaseHttpObserver<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtils.showLong(R.string.sms_code_has_sended);
            }

            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
                ToastUtils.showLong(R.string.get_sms_code_failed);
                // Calling onFinish directly restores the button at once. cancel alone would leave
                // it disabled with the last countdown label.
                timer.onFinish();
                timer.cancel();
            }
        });
    }


    @OnClick(R.id.btn_login)
    public void bindMobile() {
        // Same number checks as smsCode, since the number may have been edited after the code was
        // sent.
        String account = edtAccount.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showLong(R.string.please_input_mobile);
            return;
        }
        if (!RegexUtils.isMobileExact(account)) {
            ToastUtils.showLong(R.string.please_valid_mobile);
            return;
        }

        String pwdOrSms = edtPwdOrSms.getText().toString();
        if (TextUtils.isEmpty(pwdOrSms)) {
            ToastUtils.showLong(isPwdLogin ? R.string.please_input_pwd : R.string.please_input_sms_code);
            return;
        }
        // Both controls are disabled while the request runs to stop repeat submits.
        btnLogin.setEnabled(false);
        tvSwitchLoginType.setEnabled(false);
        RequestManager.createRequestService(ApiService.class)
                .bindMobile(mAccessToken,account, pwdOrSms)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle()).subscribe(new BaseHttpObserver<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtils.showShort(FR.str(R.string.success));
                // RESULT_OK tells the caller that the number was bound.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
                btnLogin.setEnabled(true);
            }
        });

    }

    private int mType = TYPE_SET;
    /**
     * Request code used when starting the area picker.
     */
    private static final int REQ_AREA = 0x01;

    @OnClick(R.id.tv_area)
    public void onClickArea() {

        Intent intent = ChooseCountryAreaActivity.buildIntent(this);
        startActivityForResult(intent, REQ_AREA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result carries the picked area. Its dial code is shown in tvArea.
        if (resultCode == RESULT_OK) {
            String countryName = data.getStringExtra("KEY_CONTRY_NAME");
            String areaCode = data.getStringExtra("CONTRY_NUMBER");
            tvArea.setText(UiUtil.getSafeString(areaCode));
        }
    }
}
