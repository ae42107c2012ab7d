/*
 * Stand-in for SectionProgressBar of Qiniu's short-video SDK (not served): a bar of recorded time with
 * a mark per section end and a mark at the first point (the shortest allowed length). While in START
 * it advances from the last mark by elapsed time over the proceeding speed.
 */
package com.qiniu.pili.droid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SectionProgressBar extends View {
    public enum State {
        START, PAUSE
    }

    private final Paint mPaint = new Paint();
    private final List<Long> mBreakPoints = new ArrayList<>();
    private long mFirstPointTime;
    private double mProceedingSpeed = 1;
    private long mTotalTime;
    private State mState = State.PAUSE;
    private long mStartedAt;

    public SectionProgressBar(Context context) {
        super(context);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFirstPointTime(long timeMs) {
        mFirstPointTime = timeMs;
        invalidate();
    }

    public void setProceedingSpeed(double speed) {
        mProceedingSpeed = speed;
    }

    public void setTotalTime(Context context, long timeMs) {
        mTotalTime = timeMs;
        invalidate();
    }

    public void setCurrentState(State state) {
        mState = state;
        mStartedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    public void addBreakPointTime(long timeMs) {
        mBreakPoints.add(timeMs);
        invalidate();
    }

    public void removeLastBreakPoint() {
        if (!mBreakPoints.isEmpty()) mBreakPoints.remove(mBreakPoints.size() - 1);
        invalidate();
    }

    private long currentTime() {
        long time = mBreakPoints.isEmpty() ? 0 : mBreakPoints.get(mBreakPoints.size() - 1);
        if (mState == State.START) time += (long) ((SystemClock.uptimeMillis() - mStartedAt) / mProceedingSpeed);
        return Math.min(time, mTotalTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTotalTime <= 0) return;
        float scale = (float) getWidth() / mTotalTime;
        mPaint.setColor(Color.YELLOW);
        canvas.drawRect(0, 0, currentTime() * scale, getHeight(), mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(mFirstPointTime * scale, 0, mFirstPointTime * scale + 2, getHeight(), mPaint);
        mPaint.setColor(Color.BLACK);
        for (long point : mBreakPoints) canvas.drawRect(point * scale - 2, 0, point * scale, getHeight(), mPaint);
        if (mState == State.START) postInvalidateOnAnimation();
    }
}
