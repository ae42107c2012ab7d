package com.melmevex.zxx.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.qingketv.live.R;

/**
 * Two thumbs over the video frame strip. Each thumb's currPercent (0..1) is a fraction of the
 * video; callers may write it, and it is drawn on the next frame.
 */
public class RangeSeekBar extends View {

    public static class SeekBar {
        public float currPercent;

        SeekBar(float percent) {
            currPercent = percent;
        }
    }

    /**
     * action is the MotionEvent action of the touch that moved a thumb; ACTION_UP ends a drag.
     */
    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, int action);
    }

    public final SeekBar leftSB = new SeekBar(0f);
    public final SeekBar rightSB = new SeekBar(1f);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable mLeftThumb;
    private final Drawable mRightThumb;
    private final int mThumbWidth;
    private SeekBar mTouching;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftThumb = ContextCompat.getDrawable(context, R.mipmap.ic_timeline_left);
        mRightThumb = ContextCompat.getDrawable(context, R.mipmap.ic_timeline_right);
        mThumbWidth = (int) (16 * getResources().getDisplayMetrics().density);
        mPaint.setStrokeWidth(mThumbWidth / 4f);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (80 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - 2 * mThumbWidth);
    }

    /** Thumbs' left edges: the selection runs from the left thumb's right edge to the right thumb's left edge. */
    private float leftX() {
        return leftSB.currPercent * trackWidth();
    }

    private float rightX() {
        return mThumbWidth + rightSB.currPercent * trackWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        float left = leftX();
        float right = rightX();
        mPaint.setColor(0x99000000);
        canvas.drawRect(0, 0, left, h, mPaint);
        canvas.drawRect(right + mThumbWidth, 0, getWidth(), h, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawLine(left + mThumbWidth, 0, right, 0, mPaint);
        canvas.drawLine(left + mThumbWidth, h, right, h, mPaint);
        drawThumb(canvas, mLeftThumb, left, h);
        drawThumb(canvas, mRightThumb, right, h);
    }

    private void drawThumb(Canvas canvas, Drawable thumb, float x, int h) {
        if (thumb == null) {
            canvas.drawRect(x, 0, x + mThumbWidth, h, mPaint);
            return;
        }
        thumb.setBounds((int) x, 0, (int) x + mThumbWidth, h);
        thumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float half = mThumbWidth / 2f;
                mTouching = Math.abs(x - leftX() - half) <= Math.abs(x - rightX() - half) ? leftSB : rightSB;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouching == null) {
                    return false;
                }
                float offset = mTouching == leftSB ? mThumbWidth / 2f : mThumbWidth * 1.5f;
                float percent = Math.max(0f, Math.min(1f, (x - offset) / trackWidth()));
                if (mTouching == leftSB) {
                    leftSB.currPercent = Math.min(percent, rightSB.currPercent);
                } else {
                    rightSB.currPercent = Math.max(percent, leftSB.currPercent);
                }
                if (action != MotionEvent.ACTION_MOVE) {
                    action = MotionEvent.ACTION_UP;
                    mTouching = null;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (mListener != null) {
                    mListener.onRangeChanged(this, leftSB.currPercent, rightSB.currPercent, action);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
