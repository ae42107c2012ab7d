/* Stand-in for the whensunset StickerView library, which no registry serves: a layer holding elements;
   one finger selects and drags an element, two fingers scale and rotate it. */
package com.whensunset.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ElementContainerView extends FrameLayout {

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int SCALE_ROTATE = 2;

    /** Finger positions inside these rects are exempt from keeping the element's centre in the container. */
    protected final List<RectF> mNoRuleRectList = new ArrayList<>();
    private final List<WsElement> mElementList = new LinkedList<>();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WsElement mSelectedElement;
    private int mMode = NONE;
    private float mLastX;
    private float mLastY;
    private float mStartDistance;
    private float mStartAngle;
    private float mStartScale;
    private float mStartRotate;

    public ElementContainerView(Context context) {
        this(context, null);
    }

    public ElementContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElementContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ElementContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(Sticker.dp(1.5f));
        mFramePaint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            viewLayoutComplete();
        }
    }

    /** Called after a layout pass that changed the container's size or position. */
    protected void viewLayoutComplete() {
    }

    public List<WsElement> getElementList() {
        return mElementList;
    }

    public void addSelectAndUpdateElement(WsElement element) {
        element.add(this);
        mElementList.add(element);
        select(element);
    }

    public void unSelectElement() {
        if (mSelectedElement != null) {
            mSelectedElement.mIsSelected = false;
            mSelectedElement.update();
            mSelectedElement = null;
            invalidate();
        }
    }

    public void deleteElement(WsElement element) {
        if (mElementList.remove(element)) {
            if (element == mSelectedElement) {
                mSelectedElement = null;
            }
            element.remove();
            invalidate();
        }
    }

    private void select(WsElement element) {
        unSelectElement();
        mSelectedElement = element;
        element.mIsSelected = true;
        element.update();
        invalidate();
    }

    private WsElement findElement(float x, float y) {
        for (int i = mElementList.size() - 1; i >= 0; i--) {
            if (mElementList.get(i).isInside(x, y)) {
                return mElementList.get(i);
            }
        }
        return null;
    }

    /** Hook for subclasses: the selected element was dragged with the finger at (x, y). */
    void onElementMove(WsElement element, float x, float y) {
    }

    /** Hook for subclasses: a drag of the element ended with the finger at (x, y). */
    void onElementMoveEnd(WsElement element, float x, float y) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && findElement(ev.getX(), ev.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                WsElement hit = findElement(x, y);
                if (hit == null) {
                    unSelectElement();
                    return false;
                }
                if (hit != mSelectedElement) {
                    select(hit);
                }
                mElementList.remove(hit);
                mElementList.add(hit);
                hit.mElementShowingView.bringToFront();
                mMode = MOVE;
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mSelectedElement != null && ev.getPointerCount() >= 2) {
                    mMode = SCALE_ROTATE;
                    mStartDistance = Math.max(1, distance(ev));
                    mStartAngle = angle(ev);
                    mStartScale = mSelectedElement.mScale;
                    mStartRotate = mSelectedElement.mRotate;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mSelectedElement == null) {
                    return true;
                }
                if (mMode == MOVE) {
                    mSelectedElement.mMoveX += x - mLastX;
                    mSelectedElement.mMoveY += y - mLastY;
                    mLastX = x;
                    mLastY = y;
                    if (!inNoRuleRect(x, y)) {
                        mSelectedElement.mMoveX = clamp(mSelectedElement.mMoveX, getWidth() / 2f);
                        mSelectedElement.mMoveY = clamp(mSelectedElement.mMoveY, getHeight() / 2f);
                    }
                    onElementMove(mSelectedElement, x, y);
                } else if (mMode == SCALE_ROTATE && ev.getPointerCount() >= 2) {
                    mSelectedElement.mScale = Math.max(0.2f, mStartScale * distance(ev) / mStartDistance);
                    mSelectedElement.mRotate = mStartRotate + angle(ev) - mStartAngle;
                }
                mSelectedElement.update();
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                mMode = NONE;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMode == MOVE && mSelectedElement != null) {
                    onElementMoveEnd(mSelectedElement, x, y);
                }
                mMode = NONE;
                return true;
            default:
                return true;
        }
    }

    private boolean inNoRuleRect(float x, float y) {
        for (RectF rect : mNoRuleRectList) {
            if (rect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    private static float clamp(float value, float limit) {
        return Math.max(-limit, Math.min(limit, value));
    }

    private static float distance(MotionEvent ev) {
        return (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
    }

    private static float angle(MotionEvent ev) {
        return (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        WsElement element = mSelectedElement;
        if (element != null) {
            float halfW = element.mOriginWidth * element.mScale / 2;
            float halfH = element.mOriginHeight * element.mScale / 2;
            canvas.save();
            canvas.rotate(element.mRotate, element.centerX(), element.centerY());
            canvas.drawRect(element.centerX() - halfW, element.centerY() - halfH,
                    element.centerX() + halfW, element.centerY() + halfH, mFramePaint);
            canvas.restore();
        }
    }

    public interface ElementActionListener {
        void onSelect(WsElement element);

        void onUnSelect(WsElement element);

        void onSelectedClick(WsElement element);

        void onSingleFingerMoveStart(WsElement element);

        void onSingleFingerMoveProcess(WsElement element);

        void onSingleFingerMoveEnd(WsElement element);

        void onDelete(WsElement element);

        void onAdd(WsElement element);

        void onDoubleFingerScaleAndRotateStart(WsElement element);

        void onDoubleFingerScaleAndRotateProcess(WsElement element);

        void onDoubleFingerScaleRotateEnd(WsElement element);

        void onSingleTapBlankScreen(WsElement element);
    }
}
