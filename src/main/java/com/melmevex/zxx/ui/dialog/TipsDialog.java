package com.melmevex.zxx.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.qingketv.live.R;

/**
 * Confirmation popup over the whole screen. Any button other than tvCancel closes it and passes
 * the clicked view to the listener given to setNegativeButton; tvCancel and taps outside the card
 * only close it.
 */
public class TipsDialog implements View.OnClickListener {
    private final View mRootView;
    private final PopupWindow mWindow;
    private View.OnClickListener mListener;

    public TipsDialog(Activity activity) {
        this(activity, R.layout.dialog_tips);
    }

    protected TipsDialog(Activity activity, int layoutId) {
        mRootView = LayoutInflater.from(activity).inflate(layoutId, null);
        mWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRootView.setOnClickListener(v -> mWindow.dismiss());
        for (int id : new int[]{R.id.tvCancel, R.id.tvConfirm, R.id.tvDelete}) {
            View button = mRootView.findViewById(id);
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
    }

    public void setContent(String content) {
        setText(R.id.tv_tips_content, content);
    }

    public void setContent2(String content) {
        setText(R.id.tv_tips_content2, content);
    }

    private void setText(int id, String text) {
        TextView textView = mRootView.findViewById(id);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        mListener = listener;
    }

    public void show(View anchor) {
        if (!mWindow.isShowing()) {
            mWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    @Override
    public void onClick(View v) {
        mWindow.dismiss();
        if (v.getId() != R.id.tvCancel && mListener != null) {
            mListener.onClick(v);
        }
    }
}
