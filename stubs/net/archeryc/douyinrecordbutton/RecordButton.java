/* Stand-in for the Douyin-style RecordButton (archeryc), which no registry serves: hold to record (sliding up
   zooms), or tap to start a recording that the next tap stops. */
package net.archeryc.douyinrecordbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class RecordButton extends View {

    private static final int IDLE = 0;
    private static final int HOLD_RECORDING = 1;
    private static final int CLOCK_RECORDING = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRecordStateChangedListener mListener;
    private int mState = IDLE;
    private long mDownTime;
    private float mDownY;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRecordStateChangedListener(OnRecordStateChangedListener listener) {
        mListener = listener;
    }

    /** Shows the tap-to-stop recording state; the caller starts the recording itself. */
    public void startClockRecord() {
        mState = CLOCK_RECORDING;
        invalidate();
    }

    /** Back to idle, without callbacks. */
    public void reset() {
        mState = IDLE;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownTime = event.getEventTime();
                mDownY = event.getRawY();
                if (mState == CLOCK_RECORDING) {
                    stop();
                } else if (mState == IDLE) {
                    mState = HOLD_RECORDING;
                    invalidate();
                    if (mListener != null) {
                        mListener.onRecordStart();
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == HOLD_RECORDING && mListener != null) {
                    float up = Math.max(0, mDownY - event.getRawY());
                    View root = getRootView();
                    mListener.onZoom(Math.min(1f, up / Math.max(1, root.getHeight() / 2f)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == HOLD_RECORDING) {
                    if (event.getEventTime() - mDownTime < ViewConfiguration.getLongPressTimeout()) {
                        startClockRecord(); // a short tap keeps recording until the next tap
                    } else {
                        stop();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void stop() {
        mState = IDLE;
        invalidate();
        if (mListener != null) {
            mListener.onRecordStop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        boolean recording = mState != IDLE;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x66FFFFFF);
        canvas.drawCircle(cx, cy, recording ? radius : radius * 0.8f, mPaint);
        mPaint.setColor(0xFFFE2C55);
        if (recording) {
            float half = radius * 0.3f;
            canvas.drawRoundRect(cx - half, cy - half, cx + half, cy + half, half / 4, half / 4, mPaint);
        } else {
            canvas.drawCircle(cx, cy, radius * 0.65f, mPaint);
        }
    }

    public interface OnRecordStateChangedListener {
        void onRecordStart();

        void onRecordStop();

        void onZoom(float percentage);
    }
}
