/*
 * Acts as the settings hub: each row tap in onViewClicked opens another screen or an in-app web
 * page, and the logout button shows a confirm dialog built once in onCreate. The dialog's negative
 * button clears the stored user info, logs out of IM and finishes the activity whether that logout
 * succeeds or fails. The dialog has to exist before any tap reaches bt_logout, and onCreate builds
 * it right after binding the views.
 */
package com.melmevex.zxx.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.base.BaseWebActivity;
import com.melmevex.zxx.ui.dialog.TipsDialog;
import com.melmevex.zxx.ui.im.utils.IMUtil;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.FileUtils;
import com.tencent.imsdk.TIMCallBack;

public class SettingAcitvity extends BaseActivity {


    @BindView(R.id.lay_wallet)
    LinearLayout layWallet;
    @BindView(R.id.lay_safe)
    LinearLayout laySafe;
    @BindView(R.id.lay_about)
    LinearLayout layAbout;
    @BindView(R.id.lay_convention)
    LinearLayout layConvention;
    @BindView(R.id.lay_protocol)
    LinearLayout layProtocol;
    @BindView(R.id.lay_help)
    LinearLayout layHelp;
    @BindView(R.id.lay_policy)
    LinearLayout layPolicy;
    @BindView(R.id.lay_private)
    LinearLayout layPrivate;
    @BindView(R.id.bt_logout)
    Button btLogout;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.rl_normal_action_bar)
    RelativeLayout rlNormalActionBar;

    /**
     * Created once in onCreate and reused for every logout tap.
     */
    private TipsDialog mTipDialog;

    public static Intent makeIntent(Context context) {
        Intent intent = new Intent(context, SettingAcitvity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initNormalActionBar(R.string.user_settings, 0);
        mTipDialog = new TipsDialog(this);
        mTipDialog.setContent2(FR.str(R.string.logout_sure));
        mTipDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local user data is cleared before the IM logout starts, so it is gone even if
                // the IM call fails.
                UserInfoManager.clearUserInfo();
                //还要登出IM
                IMUtil.logoutIm(new TIMCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        // The error is not shown; the screen closes the same way as on success.
                        finish();
                    }

                    @Override
                    public void onSuccess() {
                        finish();
                    }
                });

            }
        });
    }

    private void initView() {

    }

    /**
     * One handler for all the listed ids; the switch routes by view id.
     */
    @OnClick({R.id.bt_logout, R.id.lay_about, R.id.lay_convention, R.id.lay_help, R.id.lay_language,
            R.id.lay_policy, R.id.lay_private, R.id.lay_protocol, R.id.lay_safe, R.id.lay_wallet, R.id.tv_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_safe:
                startActivity(AccountSafeAcitivity.makeIntent(this));
                break;
            case R.id.lay_about:
                startActivity(AboutActivity.makeIntent(this));
                break;
            case R.id.lay_convention://会员公约
                // Web pages get a title string and a page source from FileUtils; the lay_policy
                // and lay_private rows open the same page with the same title.
                BaseWebActivity.startMyself(this, FR.str(R.string.setting_convention), FileUtils.getzilvHtml());
                break;
            case R.id.lay_protocol://用户协议
                BaseWebActivity.startMyself(this, FR.str(R.string.setting_protocol), FileUtils.getUserHtml());
                break;
            case R.id.lay_help://投诉反馈
                startActivity(FeebackActivity.makeIntent(this));
                break;
            case R.id.lay_policy:
                BaseWebActivity.startMyself(this, FR.str(R.string.setting_policy), FileUtils.getPrivateHtml());
                break;
            case R.id.lay_private://隐私条款
                BaseWebActivity.startMyself(this, FR.str(R.string.setting_policy), FileUtils.getPrivateHtml());
                break;
            case R.id.bt_logout:
                // Only shows the dialog; logout itself happens from the dialog's negative button.
                mTipDialog.show(btLogout);
                break;
            case R.id.lay_language://语言设置
                startActivity(LanguageActivity.makeIntent(this));
                break;
            // Ids with no case, such as lay_wallet and tv_privacy, are listed in the click handler
            // but do nothing.
            default:
                break;
        }
    }
}
