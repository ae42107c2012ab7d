/*
 * Wraps a view built by the subclass in a full-screen PopupWindow with a dimmed background, and
 * shows it either at the bottom-right of the activity window or just below an anchor view. The
 * constructor builds the view first and then the window, so initPopView runs before any subclass
 * field initializers.
 */
package com.melmevex.zxx.ui.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

public abstract class BasePopView implements View.OnClickListener {
    protected FragmentActivity mActivity;
    protected LayoutInflater infalter;
    public PopupWindow pop;
    public View popView;

    public BasePopView(FragmentActivity activity) {
        this.mActivity = activity;
        infalter = LayoutInflater.from(activity);
        this.popView = initPopView(infalter);
        initPopWindow();
    }

    protected void initPopWindow() {
        // Sized to match the parent in both directions, so the semi-transparent black background
        // covers the whole window.
        pop = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        pop.setBackgroundDrawable(dw);
    }

    protected abstract View initPopView(LayoutInflater infatler);

    public void dismiss() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    public void showPopView() {
        if (pop.isShowing()) {
            return;
        }
        pop.showAtLocation(mActivity.getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    /**
     * On API 24 and up the pop-up is placed by hand at screen y = anchor top + anchor height, e.g.
     * an anchor at y 200 with height 48 puts it at 248, with x pinned to 0; older levels use
     * showAsDropDown instead.
     */
    public void showPopViewBlew(View parent) {
        if (pop.isShowing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];

            pop.showAtLocation(parent, Gravity.NO_GRAVITY, 0, y + parent.getHeight());

        } else {
            pop.showAsDropDown(parent);
        }

    }
}
