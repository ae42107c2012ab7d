/* Stand-in for PLPaintView of Qiniu's short-video SDK (not served): a finger-drawing overlay of a fixed size with undo. */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PLPaintView extends View {
    private final int mWidth;
    private final int mHeight;
    private final List<Path> mPaths = new ArrayList<>();
    private final List<Paint> mPaints = new ArrayList<>();
    private int mPaintColor = Color.WHITE;
    private int mPaintSize = 10;
    private boolean mPaintEnable;

    public PLPaintView(Context context, int width, int height) {
        super(context);
        mWidth = width;
        mHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mWidth, mHeight);
    }

    public void setPaintColor(int color) {
        mPaintColor = color;
    }

    public void setPaintSize(int size) {
        mPaintSize = size;
    }

    public void setPaintEnable(boolean enable) {
        mPaintEnable = enable;
    }

    public void clear() {
        mPaths.clear();
        mPaints.clear();
        invalidate();
    }

    public void undo() {
        if (mPaths.isEmpty()) return;
        mPaths.remove(mPaths.size() - 1);
        mPaints.remove(mPaints.size() - 1);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPaintEnable) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(mPaintColor);
            paint.setStrokeWidth(mPaintSize);
            Path path = new Path();
            path.moveTo(event.getX(), event.getY());
            mPaths.add(path);
            mPaints.add(paint);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mPaths.isEmpty()) {
            mPaths.get(mPaths.size() - 1).lineTo(event.getX(), event.getY());
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mPaths.size(); i++) canvas.drawPath(mPaths.get(i), mPaints.get(i));
    }
}
