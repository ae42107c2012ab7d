/* Stand-in for AudioCutView (kkcast), which no registry serves: a bar strip for the whole track with the
   part that fits the video highlighted, starting at the current progress (percent of the track). */
package com.kkcast.audiocutview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AudioCutView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private int mMaxVideoDuration;
    private long mAudioDuration;
    private int mCurrentProgress;

    public AudioCutView(Context context) {
        this(context, null);
    }

    public AudioCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    /** Longest video the music is cut for, in ms. */
    public void setMaxVideoDuration(int durationMs) {
        mMaxVideoDuration = durationMs;
        invalidate();
    }

    public void setAudioDuration(long durationMs) {
        mAudioDuration = durationMs;
        invalidate();
    }

    /** Largest start (percent of the track) that still leaves a full video length of music. */
    public int getMaxProgress() {
        if (mAudioDuration <= mMaxVideoDuration) {
            return 0;
        }
        return (int) ((mAudioDuration - mMaxVideoDuration) * 100 / mAudioDuration);
    }

    public void setCurrentProgress(int progress) {
        mCurrentProgress = Math.max(0, Math.min(getMaxProgress(), progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float windowPart = mAudioDuration <= 0 ? 1f : Math.min(1f, (float) mMaxVideoDuration / mAudioDuration);
        float start = getPaddingLeft() + width * mCurrentProgress / 100f;
        float end = start + width * windowPart;
        float bar = 3 * mDensity;
        float centerY = getPaddingTop() + height / 2;
        for (float x = getPaddingLeft(); x + bar <= getPaddingLeft() + width; x += bar * 2) {
            // a fixed wave-like pattern of bar heights
            float h = height * (0.3f + 0.35f * (float) Math.abs(Math.sin(x / (7 * bar)) + Math.sin(x / (3 * bar))) / 2);
            mPaint.setColor(x >= start && x + bar <= end ? 0xFFFACE15 : 0x80FFFFFF);
            canvas.drawRect(x, centerY - h / 2, x + bar, centerY + h / 2, mPaint);
        }
    }
}
