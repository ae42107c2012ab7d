/*
 * Inflates the empty-state layout once, without a parent. It exposes the root view and a way to
 * set the height of its tv_empty child.
 */
package com.melmevex.zxx.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.qingketv.live.R;

/**
 * @description 空View<p>
 */
public class EmptyView {
    private View mMainView;
    private Activity mActivity;
    private final View tv_empty;

    public EmptyView(Activity activity) {
        mActivity = activity;
        mMainView = LayoutInflater.from(mActivity).inflate(R.layout.layout_empty_mine, null);
        tv_empty = mMainView.findViewById(R.id.tv_empty);
        initView();
    }

    private void initView() {
    }


    public View getMainView() {
        return mMainView;

    }

    public int getBottom() {
        // Reads the root's bottom edge, which stays 0 until the view has been laid out.
        return mMainView.getBottom();
    }

    public void setHeight(int height) {
        // The cast needs tv_empty's parent in the layout to be a LinearLayout. The height changes
        // only when layout params exist, and requestLayout applies it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_empty.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = height;
            tv_empty.requestLayout();
        }
    }
}
