/*
 * Shows an about screen with the app's local version name, and lets the user copy the displayed
 * email, dial the displayed phone number, or check for an update. ButterKnife binds the views and
 * routes clicks on the copy text, mobile row and version row to the handlers below. The update
 * check asks ConfigManger for remote config, compares its version with the local one, and either
 * toasts that the app is current or opens the update screen with the download URL and version.
 */
package com.melmevex.zxx.ui.userinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.download.APKINFO;
import com.melmevex.zxx.download.UpdateActivity;
import com.melmevex.zxx.model.InitInfoVo;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.userinfo.manger.ConfigCallback;
import com.melmevex.zxx.ui.userinfo.manger.ConfigManger;
import com.melmevex.zxx.ui.utils.FR;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.lay_mobile)
    LinearLayout layMobile;
    @BindView(R.id.lay_version)
    LinearLayout layVersion;
    @BindView(R.id.tv_version2)
    TextView tvVersion2;

    public static Intent makeIntent(Context c) {
        return new Intent(c, AboutActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; before this call every bound field is null.
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initNormalActionBar(R.string.empty_nav, 0);
        // The same text goes to both version views, for example a local version name of 1.2.0
        // becomes "v 1.2.0".
        String version = "v " + FR.getLocalVersionName();
        tvVersion.setText(version);
        tvVersion2.setText(version);
    }


    public void copy() {

        // Copies whatever text the email view shows at click time, so the layout or any later
        // change to that view decides what lands on the clipboard.
        String email = (String) tvEmail.getText();
        ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", email);
        mClipboardManager.setPrimaryClip(mClipData);

        ToastUtils.showShort(FR.str(R.string.copy_success));
    }

    @OnClick(R.id.tv_copy)
    public void onViewClicked() {
        copy();
    }


    @OnClick(R.id.lay_mobile)
    public void onMobile() {
        String mobile = (String) tvMobile.getText();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));// 意图
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.lay_version)
    public void onViewVersion() {
        checkUpdate();
    }


    private void checkUpdate() {

        // The request is asynchronous; its result arrives in onSuccss or onFail, and this activity
        // is passed along with the callback.
        ConfigManger.getInstance().requestConfig(new ConfigCallback() {
            @Override
            public void onSuccss(InitInfoVo initInfoVo) {
                APKINFO apkinfo = new APKINFO();
                apkinfo.url = initInfoVo.appDownUrl;
                apkinfo.version_Name = initInfoVo.appVersion;

                String localVersion = FR.getLocalVersionName();
                // Versions are compared as exact strings, so local 1.2.0 against remote 1.3.0, or
                // even 1.2 against 1.2.0, counts as different. An empty download URL is also
                // reported as newest, even when the versions differ.
                if (localVersion.equals(initInfoVo.appVersion) || TextUtils.isEmpty(apkinfo.url)) {
                    ToastUtils.showShort(FR.str(R.string.version_newest));
                    return;
                }

                // Only reached when the versions differ and a download URL exists.
                UpdateActivity.startMyself(AboutActivity.this, apkinfo);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(msg);
            }
        }, this);
    }
}
