/*
 * Shows a user's progress toward three authentication goals and lets them submit a personal
 * authentication request. On create it reads an integer status code from the launching Intent and
 * fetches an AuthBean from the server. updateUI marks each goal as finished or not: video count,
 * fan count, and whether a mobile number is bound. The apply button is enabled only when all three
 * are met and the status code allows it. Pressing apply sends the same bean back with its type set
 * to personal. On success the activity finishes with RESULT_OK.
 */
package com.melmevex.zxx.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.melmevex.zxx.ui.userinfo.model.AuthBean;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;

public class AuthOfficeActivity extends BaseActivity {

    @BindView(R.id.bt_apply)
    TextView btApply;
    @BindView(R.id.rl_normal_action_bar)
    RelativeLayout rlNormalActionBar;
    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.tv_cerVideo)
    TextView tvCerVideo;
    @BindView(R.id.tv_video_status)
    TextView tvVideoStatus;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_fans_status)
    TextView tvFansStatus;
    @BindView(R.id.tv_cermobile)
    TextView tvCermobile;
    @BindView(R.id.tv_mobile_status)
    TextView tvMobileStatus;
    @BindView(R.id.lay_enterpise)
    RelativeLayout layEnterpise;
    @BindView(R.id.lay_mechanism)
    RelativeLayout layMechanism;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.arrow1)
    ImageView arrow1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.icon3)
    ImageView icon3;
    @BindView(R.id.tv3)
    TextView tv3;

    /**
     * Per-goal completion flags, rewritten on every updateUI call and read together to decide
     * whether applying is allowed.
     */
    private boolean isVideo;
    private boolean isFans;
    private boolean isBindMobile;
    /**
     * The last bean returned by checkAuth; it is reused as the request body in auth and passed on
     * to the enterprise screen.
     */
    private AuthBean mAuthBean;
    /**
     * Status code supplied by the caller; -1 when the extra is absent, which changeInfo treats the
     * same as any other unlisted code.
     */
    private int mAuthCode;

    /**
     * Callers must start the activity with this Intent so that the "code" extra read in onCreate
     * is present.
     */
    public static Intent makeIntent(Context context, int code) {
        Intent intent = new Intent(context, AuthOfficeActivity.class);
        intent.putExtra("code", code);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_office);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initNormalActionBar(R.string.auth_office_title, 0);
        mAuthCode = getIntent().getIntExtra("code", -1);
        initData();
    }

    /**
     * Loads the user's current auth data on the IO thread and delivers it on the main thread;
     * bindLifeCircle ties the subscription to this activity so the callback is dropped once the
     * activity is gone.
     */
    private void initData() {
        RequestManager.createRequestService(ApiService.class).checkAuth(UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main()).as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<AuthBean>() {
                    @Override
                    public void onSuccess(AuthBean data) {
                        updateUI(data);
                    }
                });
    }

    /**
     * Each goal counts as met when the current value is at least the target. For example, 120 fans
     * against a goal of 100 is finished, 100 against 100 is finished, and 99 against 100 is not.
     */
    private void updateUI(AuthBean authBean) {
        mAuthBean = authBean;
        // The goal counts are shown after a ">" prefix.
        tvCerVideo.setText(">" + FR.W(authBean.getGoalVideoCount()));
        tvFans.setText(">" + FR.W(authBean.getGoalFansCount()));
        // A null or empty mobile string counts as not bound.
        if(TextUtils.isEmpty(authBean.getMobile())){
            isBindMobile = false;
            tvCermobile.setText(FR.str(R.string.auth_mobile_nobind));
            tvMobileStatus.setText(FR.str(R.string.auth_unfinish));
        }else{
            isBindMobile = true;
            tvCermobile.setText(FR.str(R.string.auth_mobile_bind));
            tvMobileStatus.setText(FR.str(R.string.auth_finish));
        }

        if(authBean.getFansCount() >= authBean.getGoalFansCount()){
            isFans = true;
            tvFansStatus.setText(FR.str(R.string.auth_finish));
        }else{
            isFans = false;
            tvFansStatus.setText(FR.str(R.string.auth_unfinish));
        }

        if(authBean.getVedioCount() >= authBean.getGoalVideoCount()){
            isVideo = true;
            tvVideoStatus.setText(FR.str(R.string.auth_finish));
        }else{
            isVideo = false;
            tvVideoStatus.setText(FR.str(R.string.auth_unfinish));
        }

        // changeInfo runs only when all three goals are met, so the button label is changed by the
        // status code only in that case.
        if(isFans && isBindMobile && isVideo){
            if(changeInfo()){
                // Nothing here disables the button, so it starts in whatever state the layout
                // gives it.
                btApply.setEnabled(true);
            }
        }
    }

    /**
     * Dispatches on the view id because both clickable views share this handler.
     */
    @OnClick({R.id.bt_apply, R.id.lay_enterpise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_apply:
                auth();
                break;
            case R.id.lay_enterpise:
                startActivity(AuthEnterpiseActivity.makeIntent(this, mAuthBean));
                break;
        }
    }

    /**
     * Sends the fetched bean back with its authentication type set to personal; a failure shows
     * the server's message and leaves the screen open.
     */
    private void auth(){
        mAuthBean.setAuthenticationType(AuthBean.AUTH_PERSON);
        RequestManager.createRequestService(ApiService.class).applyAuthInfo(mAuthBean.mapParam())
                .compose(RxSchedulersHelper.io_main()).as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<AuthBean>() {
                    @Override
                    public void onSuccess(AuthBean data) {
                        ToastUtils.showShort(FR.str(R.string.apply_success));
                        // RESULT_OK lets the screen that started this one know the application
                        // went through.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(String errorCode, String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Returns whether the status code permits applying and may relabel the button. Codes 20 and 21
     * set their own label and return false. Code 22 sets a label and returns true. Any other code,
     * including the default -1, leaves the label unchanged and returns true.
     */
    private boolean changeInfo(){
        if(mAuthCode == 20){
            btApply.setText(FR.str(R.string.auth_realnameing));
            return false;
        }else if(mAuthCode == 21){
            btApply.setText(FR.str(R.string.auth_realname_pass));
            return false;
        }else if(mAuthCode == 22){
            btApply.setText(FR.str(R.string.auth_realname_fail));
            return true;
        }
        return true;
    }
}
