/* Stand-in for MarqueeView (sunfusheng), which no registry serves: a ViewFlipper that scrolls single-line
   texts upwards, one after another. */
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    /** Text given before the width was known; split once the view has a size. */
    private String mPendingText;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /** Splits the text into pieces that fit the width (once it is known) and scrolls through them. */
    public void startWithText(String text) {
        if (getWidth() == 0) {
            mPendingText = text;
            return;
        }
        mPendingText = null;
        String value = text == null ? "" : text;
        TextView probe = newTextView("");
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        List<String> pieces = new ArrayList<>();
        int start = 0;
        while (start < value.length()) {
            int count = Math.max(1, probe.getPaint().breakText(value, start, value.length(), true, width, null));
            pieces.add(value.substring(start, start + count));
            start += count;
        }
        startWithList(pieces);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && mPendingText != null) {
            post(() -> {
                if (mPendingText != null) {
                    startWithText(mPendingText);
                }
            });
        }
    }

    public void startWithList(List<String> texts) {
        mPendingText = null;
        stopFlipping();
        removeAllViews();
        if (texts == null) {
            return;
        }
        for (String text : texts) {
            addView(newTextView(text));
        }
        if (texts.size() > 1) {
            startFlipping();
        }
    }

    private TextView newTextView(String text) {
        TextView view = new TextView(getContext());
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setText(text);
        return view;
    }
}
