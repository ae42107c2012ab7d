/*
 * A two-handle range bar. The start handle sits on the left and the end handle on the right, each
 * as tall as the bar, and dragging moves one handle by changing its left margin. The layout takes
 * every touch for itself. It picks the handle whose on-screen bounds contain the touch and moves
 * only that handle for the rest of the gesture, keeping the start handle left of the end handle.
 */
package com.melmevex.zxx.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.qingketv.live.R;

public class DoubleSlideSeekBar extends RelativeLayout {
    /**
     * 点位有效区域
     */
    private RectF mStartRectF, mEndRectF;
    /**
     * Screen-space bounds of the two handles, compared with raw touch coordinates. Both are null
     * until the first intercepted event.
     */
    private ImageView ivStartTime, ivEndTime;
    /**
     * Handle being dragged, or null when the touch landed outside both. Set in
     * onInterceptTouchEvent and read in onTouchEvent.
     */
    private View mDragHandle;

    public DoubleSlideSeekBar(@NonNull Context context) {
        super(context);
        init();
    }

    public DoubleSlideSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DoubleSlideSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ivStartTime = new ImageView(getContext());
        RelativeLayout.LayoutParams startParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        ivStartTime.setImageResource(R.mipmap.ic_timeline_left);
        addView(ivStartTime, startParams);

        ivEndTime = new ImageView(getContext());
        RelativeLayout.LayoutParams endParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        endParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivEndTime.setImageResource(R.mipmap.ic_timeline_right);
        addView(ivEndTime, endParams);
    }

    /**
     * Turns a view's on-screen top-left corner and size into a rectangle, so it can be hit-tested
     * against getRawX and getRawY.
     */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Hit areas are taken from the handles' screen positions at the start of each touch.
        if (mStartRectF == null || ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mStartRectF = calcViewScreenLocation(ivStartTime);
        }
        if (mEndRectF == null || ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mEndRectF = calcViewScreenLocation(ivEndTime);
        }
        float rawX = ev.getRawX();
        float rawY = ev.getRawY();
        mDragHandle = null;
        if (mStartRectF.contains(rawX, rawY)) {
            mDragHandle = ivStartTime;
            updateHandlerLeftPosition(ev.getX());
        }
        // Tested after the start handle, so the end handle wins when both rectangles contain the
        // point.
        if (mEndRectF.contains(rawX, rawY)) {
            mDragHandle = ivEndTime;
            updateHandlerRightPosition(ev.getX());
        }
        // Returning true takes the gesture from every child. After ACTION_DOWN, later events of
        // the same gesture go straight to onTouchEvent without passing here again.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragHandle == ivStartTime) {
            updateHandlerLeftPosition(ev.getX());
        } else if (mDragHandle == ivEndTime) {
            updateHandlerRightPosition(ev.getX());
        }
        // Always consumes, so the whole gesture keeps arriving here even when no handle was hit.
        return true;
    }

    /**
     * Puts the start handle's left edge at the local x, clamped between 0 and the end handle's
     * left edge minus the start handle's width. Example: end at x 300, handle 40 wide, finger at
     * 280 gives 320 > 300, so the margin becomes 260.
     */
    private void updateHandlerLeftPosition(float left) {
        LayoutParams layoutParams = (LayoutParams) ivStartTime.getLayoutParams();
        if (ivStartTime.getWidth() + left > ivEndTime.getX()) {
            layoutParams.leftMargin = (int) (ivEndTime.getX() - ivStartTime.getWidth());
        } else if (left < 0) {
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = (int) left;
        }
        ivStartTime.setLayoutParams(layoutParams);
    }

    private void updateHandlerRightPosition(float right) {
        LayoutParams layoutParams = (LayoutParams) ivEndTime.getLayoutParams();
        // Replaces the right alignment with left alignment so that leftMargin positions the
        // handle. After the first drag the handle no longer follows the parent's right edge.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // Keeps the end handle from starting before the start handle's right edge. For example, a
        // start handle at 100 that is 40 wide rules out margins under 140.
        if (right < ivStartTime.getX() + ivStartTime.getWidth()) {
            layoutParams.leftMargin = (int) (ivStartTime.getX() + ivStartTime.getWidth());
        } else {
            layoutParams.leftMargin = (int) right;
        }

        ivEndTime.setLayoutParams(layoutParams);
    }
}
