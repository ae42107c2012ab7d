/* Stand-in for RangeSeekBar (Jay-Goo), which no registry serves: a single-thumb seek bar over 0..100 that
   draws its indicator text above the thumb. */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    private static final float MIN = 0;
    private static final float MAX = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private float mValue;
    private String mIndicatorText;
    private int mProgressColor = 0xFFFF4081;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * mDensity);
    }

    public void setValue(float value) {
        updateValue(value, false);
    }

    public void setIndicatorText(String text) {
        mIndicatorText = text;
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    private void updateValue(float value, boolean fromUser) {
        mValue = Math.max(MIN, Math.min(MAX, value));
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mValue, MAX, fromUser);
        }
    }

    private float thumbRadius() {
        return 8 * mDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (48 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        float y = getHeight() - getPaddingBottom() - thumbRadius() * 1.5f;
        float x = left + (right - left) * (mValue - MIN) / (MAX - MIN);
        mPaint.setStrokeWidth(3 * mDensity);
        mPaint.setColor(0xFFD7D7D7);
        canvas.drawLine(left, y, right, y, mPaint);
        mPaint.setColor(isEnabled() ? mProgressColor : Color.GRAY);
        canvas.drawLine(left, y, x, y, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius(), mPaint);
        if (mIndicatorText != null) {
            canvas.drawText(mIndicatorText, x, y - thumbRadius() * 1.8f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        float value = MIN + (MAX - MIN) * (event.getX() - left) / Math.max(1, right - left);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, true);
                }
                updateValue(value, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateValue(value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return true;
        }
    }
}
