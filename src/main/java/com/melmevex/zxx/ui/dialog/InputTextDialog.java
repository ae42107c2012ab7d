package com.melmevex.zxx.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.qingketv.live.R;

/**
 * Popup with one text field (a friend's remark). Confirm closes it and hands the trimmed text to
 * the listener; cancel or a tap outside the card only closes it.
 */
public class InputTextDialog {

    public interface Listener {
        void input(String text);
    }

    private final PopupWindow mWindow;
    private final EditText mEtInput;
    private Listener mListener;

    public InputTextDialog(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_input_text, null);
        mEtInput = rootView.findViewById(R.id.et_input_text);
        mWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootView.setOnClickListener(v -> mWindow.dismiss());
        rootView.findViewById(R.id.tvCancel).setOnClickListener(v -> mWindow.dismiss());
        rootView.findViewById(R.id.tvConfirm).setOnClickListener(v -> {
            mWindow.dismiss();
            if (mListener != null) {
                mListener.input(mEtInput.getText().toString().trim());
            }
        });
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void show(View anchor, String text) {
        mEtInput.setText(text);
        mEtInput.setSelection(mEtInput.getText().length());
        mEtInput.requestFocus();
        if (!mWindow.isShowing()) {
            mWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }
}
