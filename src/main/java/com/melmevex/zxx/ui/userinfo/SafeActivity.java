/*
 * Shows the safe screen layout with a titled action bar, passing 0 as the bar's second argument;
 * it keeps no state, and its initView is empty.
 */
package com.melmevex.zxx.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.ui.BaseActivity;

public class SafeActivity extends BaseActivity {

    /**
     * Returns an Intent only; callers start it themselves.
     */
    public static Intent makeIntent(Context context) {
        Intent intent = new Intent(context, SafeActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initNormalActionBar(R.string.safe_title, 0);
    }


    private void initView() {

    }
}
