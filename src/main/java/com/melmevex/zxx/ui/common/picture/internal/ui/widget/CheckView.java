package com.melmevex.zxx.ui.common.picture.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.qingketv.live.R;

/**
 * Round check mark of a thumbnail: a number when countable, a tick otherwise; half transparent
 * while disabled.
 */
public class CheckView extends View {
    public static final int UNCHECKED = Integer.MIN_VALUE;
    private static final int SIZE_DP = 24;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private boolean mCountable;
    private boolean mChecked;
    private int mCheckedNum = UNCHECKED;

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * mDensity);
    }

    public void setCountable(boolean countable) {
        mCountable = countable;
        invalidate();
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public void setCheckedNum(int checkedNum) {
        mCheckedNum = checkedNum;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (SIZE_DP * mDensity);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - mDensity;
        boolean checked = mCountable ? mCheckedNum != UNCHECKED : mChecked;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(checked ? ContextCompat.getColor(getContext(), R.color.picker_accent) : 0x33000000);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1.5f * mDensity);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, mPaint);
        if (checked) {
            mPaint.setStyle(Paint.Style.FILL);
            String text = mCountable ? String.valueOf(mCheckedNum) : "\u2713";
            canvas.drawText(text, cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }
}
