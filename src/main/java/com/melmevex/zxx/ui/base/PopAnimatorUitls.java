package com.melmevex.zxx.ui.base;

import android.view.Gravity;

import cn.qingketv.live.R;

/**
 * Enter/exit animations of BasePopView2: bottom popups slide, others fade.
 */
public class PopAnimatorUitls {

    public static int getAnimationResource(int gravity, boolean isIn) {
        if (gravity == Gravity.BOTTOM) {
            return isIn ? R.anim.pop_slide_in_bottom : R.anim.pop_slide_out_bottom;
        }
        return isIn ? android.R.anim.fade_in : android.R.anim.fade_out;
    }
}
