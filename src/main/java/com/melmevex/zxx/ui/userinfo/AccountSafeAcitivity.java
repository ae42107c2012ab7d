/*
 * Shows the account and security screen: each time it resumes, it fetches the user's info with the
 * stored token and fills labels for real-name authentication, password state, mobile number and
 * account ID. Row clicks open other screens. The password, mobile and official rows do nothing
 * until a user has been loaded. The official row opens the official-auth screen only for a
 * real-name-authenticated user, and otherwise shows a tips dialog whose button opens real-name
 * auth. initView runs both at creation, when no user exists yet, and after every successful fetch.
 */
package com.melmevex.zxx.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.activity.BindMobileLoginActivity;
import com.melmevex.zxx.ui.activity.ForgetPwdActivity;
import com.melmevex.zxx.ui.base.BaseWebActivity;
import com.melmevex.zxx.ui.dialog.TipsDialog;
import com.melmevex.zxx.ui.utils.AuthDesUtis;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.FileUtils;
import com.melmevex.zxx.util.RxSchedulersHelper;

/**
 * 账号与安全
 */
public class AccountSafeAcitivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.rl_normal_action_bar)
    RelativeLayout rlNormalActionBar;
    @BindView(R.id.tv_zx)
    TextView tvZx;
    @BindView(R.id.tv_zxh)
    TextView tvZxh;
    @BindView(R.id.tv_zxh1)
    TextView tvZxh1;
    @BindView(R.id.tv_zxh2)
    TextView tvZxh2;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.lay_zxh)
    LinearLayout layZxh;
    @BindView(R.id.lay_auth)
    LinearLayout layAuth;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.iv_arrow2)
    ImageView ivArrow2;
    @BindView(R.id.lay_bind_mobile)
    LinearLayout layBindMobile;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.iv_arrow1)
    ImageView ivArrow1;
    @BindView(R.id.lay_bind_third)
    LinearLayout layBindThird;
    @BindView(R.id.lay_pwd)
    LinearLayout layPwd;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.lay_shop)
    RelativeLayout layShop;
    @BindView(R.id.tv_off_title)
    TextView tvOffTitle;
    @BindView(R.id.tv_off_desc)
    TextView tvOffDesc;
    @BindView(R.id.tv_off_title1)
    TextView tvOffTitle1;
    @BindView(R.id.tv_off_desc1)
    TextView tvOffDesc1;
    @BindView(R.id.lay_official)
    RelativeLayout layOfficial;
    @BindView(R.id.tv_off_title2)
    TextView tvOffTitle2;
    @BindView(R.id.tv_off_desc2)
    TextView tvOffDesc2;
    @BindView(R.id.lay_safe)
    RelativeLayout laySafe;
    @BindView(R.id.lay_privacy)
    LinearLayout layPrivacy;
    /**
     * Null until the first successful fetch; a later failed fetch leaves the previous value in
     * place.
     */
    private FriendDto mUser;
    /**
     * Replaced with a new dialog on each initView call.
     */
    private TipsDialog mRealDialog;


    public static Intent makeIntent(Context c) {
        return new Intent(c, AccountSafeAcitivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe_acitivity);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initNormalActionBar(R.string.account_title, 0);

        // mUser is still null here, so this only builds the dialog and the labels keep their
        // layout defaults.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the labels when the user returns from a screen
        // started here, such as after binding a mobile number.
        getData();
    }

    private void getData() {
        // The loading indicator is hidden in both the success and the failure callback.
        showLoading(false);
        RequestManager.createRequestService(ApiService.class).userInfo(UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<FriendDto>() {
                    @Override
                    public void onSuccess(FriendDto friendEntity) {
                        hideLoading();
                        mUser = friendEntity;
                        // Rebuilds the dialog and fills the labels now that mUser is set.
                        initView();

                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // mUser is not touched on failure, so the screen keeps whatever it showed
                        // before.
                        super.onFail(code, msg);
                        hideLoading();
                    }
                });
    }


    private void initView() {
        mRealDialog = new TipsDialog(this);
        mRealDialog.setContent(FR.str(R.string.auth_before_name));
        // The dialog's negative button opens the real-name auth screen.
        mRealDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(AuthNameActivity.makeIntent(AccountSafeAcitivity.this));
            }
        });

        // Label text comes from AuthDesUtis formatting the raw user fields, for example hasPwd
        // true or false for the password row.
        if (mUser != null) {
            tvAuth.setText(AuthDesUtis.auth(mUser.authenticationType, mUser.examineState));
            tvPwd.setText(AuthDesUtis.pw(mUser.hasPwd));
            tvMobile.setText(AuthDesUtis.mobile(mUser.getMobile()));
            tvZx.setText(mUser.getMelmevexId());
        }
    }

    @OnClick({R.id.lay_safe, R.id.lay_bind_mobile, R.id.lay_auth, R.id.lay_pwd,
            R.id.lay_bind_third, R.id.lay_official,
            R.id.lay_privacy, R.id.lay_zxh, R.id.lay_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_pwd:
                // Ignores the tap until the user info has loaded.
                if (mUser == null) {
                    return;
                }
                // The password screen receives the mobile number, so an account with no mobile
                // gets a toast instead.
                if (TextUtils.isEmpty(mUser.mobile)) {
                    ToastUtils.showShort(FR.str(R.string.auth_mobile_need));
                    return;
                }
                // The mode argument is 2 when the account already has a password and 1 when it
                // does not.
                if (mUser.hasPwd) {
                    startActivity(ForgetPwdActivity.buildIntent(AccountSafeAcitivity.this, mUser.mobile, 2));
                } else {
                    startActivity(ForgetPwdActivity.buildIntent(AccountSafeAcitivity.this, mUser.mobile, 1));
                }

                break;
            case R.id.lay_bind_mobile:
                if (mUser == null) {
                    return;
                }
                // The mode is 2 when a mobile is already bound and 1 when none is, and the current
                // token is passed along.
                if (!TextUtils.isEmpty(mUser.mobile)) {
                    startActivity(BindMobileLoginActivity.buildIntent(AccountSafeAcitivity.this, 2, UserInfoManager.getToken()));
                } else {
                    startActivity(BindMobileLoginActivity.buildIntent(AccountSafeAcitivity.this, 1, UserInfoManager.getToken()));
                }

                break;
            // The auth and third-party rows need no loaded user and always open their screens.
            case R.id.lay_auth:
                startActivity(AuthNameActivity.makeIntent(this));
                break;
            case R.id.lay_bind_third:
                startActivity(BindThirdActivity.makeIntent(this));
                break;
            case R.id.lay_official:
                if (mUser == null) {
                    return;
                }
                // Only a real-name-authenticated user reaches the official-auth screen, which
                // receives the user's examine state.
                if (AuthDesUtis.isRealAuthed(mUser.authenticationType, mUser.examineState)) {
                    startActivity(AuthOfficeActivity.makeIntent(this, mUser.examineState));
                } else {
                    // The dialog is shown anchored to the official row.
                    mRealDialog.show(layOfficial);
                }


                break;
            case R.id.lay_privacy:
                // Opens the web screen titled with the privacy string and loads the page from
                // FileUtils.getPrivateHtml.
                BaseWebActivity.startMyself(AccountSafeAcitivity.this, FR.str(R.string.account_privacy), FileUtils.getPrivateHtml());

                break;
            case R.id.lay_safe:
                startActivity(SafeActivity.makeIntent(this));
                break;

            default:
                break;

        }
    }

}
