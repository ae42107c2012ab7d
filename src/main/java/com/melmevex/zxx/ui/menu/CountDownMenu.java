/*
 * Shows a 500x500 popup in the middle of the screen that counts down from 5 in large white text,
 * animating each number, and posts EStartRecord when the five-second timer ends. show resets the
 * counter, draws the first number and starts the timer. Each tick shows the current counter and
 * lowers it. On finish the window is dismissed before the event is posted. The popup never touches
 * the record view.
 */
package com.melmevex.zxx.ui.menu;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmevex.zxx.event.EStartRecord;
import com.melmevex.zxx.helper.EventBusHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class CountDownMenu extends AbstractMenu {

    private PopupWindow mWindow;
    private CountDownTimer mCountDownTimer;
    private TextView tvCountdown;
    /**
     * Counter shown on screen; set to 5 by show and lowered once per tick, with the read and the
     * decrement done in one atomic step.
     */
    private final AtomicInteger mCountDownValue = new AtomicInteger(0);

    public CountDownMenu(Context context) {

        FrameLayout contentView = new FrameLayout(context);
        tvCountdown = new TextView(context);
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.gravity = Gravity.CENTER;
        contentView.addView(tvCountdown, lps);
        mWindow = new PopupWindow(contentView, 500, 500);
        tvCountdown.setTextColor(Color.WHITE);
        tvCountdown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        // 5000 ms in total with a 1000 ms interval; the same timer object is restarted on each
        // show.
        mCountDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 倒计时中
                tvCountdown.setText(String.valueOf(mCountDownValue.getAndDecrement()));
                startAnimation(tvCountdown);
            }

            @Override
            public void onFinish() {
                // 倒计时结束
                hide();
                EventBusHelper.post(new EStartRecord());
            }
        };
    }

    /**
     * Each number fades in from transparent and grows from half to double size around its centre
     * over one second, matching the tick interval.
     */
    private void startAnimation(View view) {
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(1000);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(alpha);

        ScaleAnimation scale = new ScaleAnimation(0.5f, 2, 0.5f, 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(1000);
        set.addAnimation(scale);
        view.startAnimation(set);
    }

    @Override
    public void show(View anchor) {
        mWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        mCountDownValue.set(5);
        tvCountdown.setText(String.valueOf(mCountDownValue.get()));
        startAnimation(tvCountdown);
        mCountDownTimer.start();
    }

    @Override
    public void hide() {
        mWindow.dismiss();
    }

    @Override
    public boolean isShowing() {
        return mWindow.isShowing();
    }
}
