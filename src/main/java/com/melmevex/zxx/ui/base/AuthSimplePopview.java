/*
 * Pop-up with a close icon and two text entries; each entry opens ImgPreActivity with its own mode
 * number and then closes the pop-up.
 */
package com.melmevex.zxx.ui.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.userinfo.ImgPreActivity;

public class AuthSimplePopview extends BasePopView2 {

    private TextView tvDome;
    private TextView tvSimple;
    private ImageView imvClose;

    public AuthSimplePopview(Context context) {
        super(context);
    }

    @Override
    protected void initPopView() {
        tvDome = findViewById(R.id.tv_dome);
        tvSimple = findViewById(R.id.tv_simple);
        imvClose = findViewById(R.id.imv_close);
        // The pop-up itself is the click listener, so every tap on these three views lands in
        // onClick below.
        tvDome.setOnClickListener(this);
        tvSimple.setOnClickListener(this);
        imvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_close:
                // Closing via the icon reports a cancel to the dismiss listener, while the two
                // entries below pass false because they navigate onward.
                dismiss(true);
                break;
            case R.id.tv_dome:
                ImgPreActivity.startMyself(context,1);
                dismiss(false);
                break;
            case R.id.tv_simple:
                ImgPreActivity.startMyself(context,2);
                dismiss(false);
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_auth_simple;
    }
}
