/*
 * Third-party account binding screen that sets up the layout, status bar styling and title bar,
 * and nothing else.
 */
package com.melmevex.zxx.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.ui.BaseActivity;

public class BindThirdActivity extends BaseActivity {

    /**
     * Builds the Intent that starts this screen; it carries no extras.
     */
    public static Intent makeIntent(Context context) {
        return new Intent(context, BindThirdActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_third);

        ButterKnife.bind(this);
        // Status bar padding is applied to ll_container, and dark status icons are used for the
        // light background.
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initNormalActionBar(R.string.bind_third_title, 0);
    }

    private void initView(){
    }
}
