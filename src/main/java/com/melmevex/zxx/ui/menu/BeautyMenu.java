/*
 * Shows a full-width, 200dp-tall popup at the bottom of the screen with three seek bars, and turns
 * each bar change into a face-beauty event on the EventBus. show hides the record view before
 * opening. Dismissal, by hide() or by a touch outside, brings the record view back and then calls
 * the listener set through setListener. One settings object is created on the first bar change and
 * then reused, so each post carries the last value written for every bar moved so far.
 */
package com.melmevex.zxx.ui.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import cn.qingketv.live.R;

import com.melmevex.zxx.event.EFaceBeautySetting;
import com.melmevex.zxx.util.AndroidUtils;

import org.greenrobot.eventbus.EventBus;

public class BeautyMenu extends AbstractMenu implements SeekBar.OnSeekBarChangeListener {

    private PopupWindow mWindow;
    private SeekBar sbHongRunDu;
    private SeekBar sbMeiYanDu;
    private SeekBar sbMeiBaiDu;
    /**
     * Created lazily on the first bar change and reused afterwards; the same instance is posted
     * every time, so a subscriber that keeps it sees later changes.
     */
    private EFaceBeautySetting mSettings;
    private PopupWindow.OnDismissListener mListener;

    public BeautyMenu(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.menu_beauty, null);
        int width = AndroidUtils.getScreenWidth(context);
        int height = (int) AndroidUtils.dp2px(context, 200);
        mWindow = new PopupWindow(contentView, width, height);
        // Focus plus a background drawable lets the window be dismissed by touches outside it,
        // which fires the dismiss listener below.
        mWindow.setFocusable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs on every dismissal, including outside taps, so the record view comes back even when
        // hide() is not called, and tells the listener from setListener.
        mWindow.setOnDismissListener(() -> {
            showRecordView();
            if (mListener != null) {
                mListener.onDismiss();
            }
        });
        sbHongRunDu = contentView.findViewById(R.id.sbHongRunDu);
        sbHongRunDu.setOnSeekBarChangeListener(this);
        sbMeiYanDu = contentView.findViewById(R.id.sbMeiYanDu);
        sbMeiYanDu.setOnSeekBarChangeListener(this);
        sbMeiBaiDu = contentView.findViewById(R.id.sbMeiBaiDu);
        sbMeiBaiDu.setOnSeekBarChangeListener(this);
    }

    @Override
    public boolean isShowing() {
        return mWindow.isShowing();
    }

    @Override
    public void show(View anchor) {
        hideRecordView();
        mWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void hide() {
        mWindow.dismiss();
        showRecordView();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mSettings == null) {
            mSettings = new EFaceBeautySetting();
        }
        // Only the bar that moved is written, read from the field rather than the progress
        // argument, and scaled to a fraction: progress 35 gives 0.35f. The post happens even when
        // fromUser is false.
        switch (seekBar.getId()) {
            case R.id.sbHongRunDu:
                mSettings.hongRunDu = sbHongRunDu.getProgress() / 100.f;
                break;
            case R.id.sbMeiYanDu:
                mSettings.meiYanDu = sbMeiYanDu.getProgress() / 100.f;
                break;
            case R.id.sbMeiBaiDu:
                mSettings.meiBaiDu = sbMeiBaiDu.getProgress() / 100.f;
                break;
        }
        EventBus.getDefault().post(mSettings);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setListener(PopupWindow.OnDismissListener onDismissListener) {
        mListener = onDismissListener;
    }
}
