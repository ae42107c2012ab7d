/* Stand-in for the project's customised Android-PickerView 2.x, which no registry serves: a panel at the
   bottom of the activity over a dimmed background; subclasses fill contentContainer in initViews(). */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.listener.OnDismissListener;

public class BasePickerView {

    protected Context context;
    protected ViewGroup contentContainer;
    private final FrameLayout rootView;
    private OnDismissListener onDismissListener;
    private boolean cancelable;

    public BasePickerView(Context context) {
        this.context = context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(v -> {
            if (cancelable) {
                dismiss(true);
            }
        });
        contentContainer = new FrameLayout(context);
        contentContainer.setClickable(true); // taps inside the panel do not reach the background
        contentContainer.setBackgroundColor(0xFFFFFFFF);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        initViews();
    }

    /** Called once from the constructor to build the panel's views. */
    protected void initViews() {
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    /** Whether a tap outside the panel dismisses it (as a cancel). */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup decor = ((Activity) context).findViewById(android.R.id.content);
        decor.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @SuppressWarnings("unchecked")
    public void dismiss(boolean isCancel) {
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this, isCancel);
        }
    }
}
