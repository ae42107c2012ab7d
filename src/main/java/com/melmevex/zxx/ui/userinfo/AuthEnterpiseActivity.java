/*
 * Shows the enterprise certification intro screen. It sets a fee line and makes the bracketed
 * title in the description text a tappable link to a web page. It sends taps to a download popup,
 * a sample preview or the upload step. The AuthBean comes in through the "auth" extra that
 * makeIntent writes, and it is passed on unchanged to AuthEnterPiseUploadActivity. The bound
 * fields are filled by ButterKnife.bind in onCreate, so no code may use them before that call.
 */
package com.melmevex.zxx.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.base.AuthSimplePopview;
import com.melmevex.zxx.ui.base.BaseWebActivity;
import com.melmevex.zxx.ui.userinfo.model.AuthBean;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.FileUtils;

/**
 * 企业认证
 */
public class AuthEnterpiseActivity extends BaseActivity {
    @BindView(R.id.bt_start)
    TextView btStart;
    @BindView(R.id.tv_smaple)
    TextView tvSmaple;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    AuthSimplePopview popview;
    private AuthBean mAuthbean;

    /**
     * The "auth" key must match the key read in onCreate, and the bean is read back with
     * getSerializableExtra.
     */
    public static Intent makeIntent(Context context, AuthBean bean) {
        Intent intent = new Intent(context, AuthEnterpiseActivity.class);
        intent.putExtra("auth", bean);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_enterpise);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .titleBar(R.id.ll_container)
                .statusBarDarkFont(true)
                .init();
        initNormalActionBar(R.string.auth_enterpise_title, 0);
        // This is null if the screen was opened without the extra, and it is forwarded as it is.
        mAuthbean = (AuthBean)getIntent().getSerializableExtra("auth");
        popview = new AuthSimplePopview(this);
        // The fee text is the literal "600" followed by a string resource.
        tvMoney.setText("600"+FR.str(R.string.money_time));
        String str =tvDesc.getText().toString();
        // The span runs from the first 《 through the first 》. For "Agree 《Terms》", 《 is at 6 and 》
        // is at 12, so the span is 6 to 13. The end index is exclusive, and that is why last_pos +
        // 1 is used.
        int start_pos = str.indexOf("《");
        int last_pos = str.indexOf("》");
        SpannableString spannable = new SpannableString(str);
        ClickableSpan clickable =new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the web page with an empty title, at the address that
                // FileUtils.getCompany() returns.
                BaseWebActivity.startMyself(AuthEnterpiseActivity.this,"",FileUtils.getCompany());
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link style first, and the next line turns the
                // underline off again.
                super.updateDrawState(ds);
                //这个就是去除下划线
                ds.setUnderlineText(false);
            }
        };

        spannable.setSpan(clickable, start_pos, last_pos + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(FR.color(R.color.tvd4)), start_pos, last_pos + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // ClickableSpan gets taps only through a movement method like this one. Without it the
        // title would be colored but could not be tapped.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvDesc.setText(spannable);
    }

    @OnClick({R.id.tv_download,R.id.tv_smaple, R.id.bt_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_download:
                popview.show();
                break;
            case R.id.tv_smaple:
                ImgPreActivity.startMyself(this, 3);
                break;
            case R.id.bt_start:
                // Hands the bean it received on to the upload screen.
                startActivity(AuthEnterPiseUploadActivity.makeIntent(this,mAuthbean));
                break;
            default:
                break;
        }
    }


}
