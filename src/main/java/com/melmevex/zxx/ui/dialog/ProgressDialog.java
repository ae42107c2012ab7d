package com.melmevex.zxx.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.qingketv.live.R;

/**
 * Percentage progress of a long task. Not cancelable until setCancelable(true); a cancel (back
 * key) is reported to the listener given to setListner.
 */
public class ProgressDialog extends Dialog {
    private final ProgressBar mProgressBar;
    private final TextView mTvProgress;

    public ProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        mProgressBar = findViewById(R.id.pb_progress);
        mTvProgress = findViewById(R.id.tv_progress);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void update(int percent) {
        mProgressBar.setProgress(percent);
        mTvProgress.setText(percent + "%");
    }

    public boolean isShown() {
        return isShowing();
    }

    public void setListner(OnCancelListener listener) {
        setOnCancelListener(listener);
    }

    /**
     * Closes the window, so isShown() turns false and the activity can finish without a leak.
     */
    @Override
    public void hide() {
        if (isShowing()) {
            dismiss();
        }
    }
}
