/*
 * Lets the user drag, rotate and scale a view with one finger. Events go first to a
 * GestureDetector. A DOWN near the bottom-right corner picks rotate-and-scale mode for that
 * gesture, and any other DOWN picks dragging. MOVE works from the change in raw screen position
 * since the previous event, which onTouch stores at its end.
 */
package com.melmevex.zxx.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLTextView;

public class ViewTouchListener implements View.OnTouchListener {

    private PLShortVideoEditor mShortVideoEditor;
    private GestureDetector    gestureDetector;

    private float lastTouchRawX;
    private float lastTouchRawY;

    private boolean isViewMoved;
    private boolean scale;
    private View mView;

    private GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (isViewMoved) {
                return true;
            }
            if (mView instanceof PLTextView) {
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }
    };

    public ViewTouchListener(View view) {
        mView = view;
        gestureDetector = new GestureDetector(view.getContext(), simpleOnGestureListener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // When the detector consumes an event other than DOWN, the last raw position is not updated.
        if (gestureDetector.onTouchEvent(event) && event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }

        int action = event.getAction();
        float rawX = event.getRawX();
        float rawY = event.getRawY();

        float x = event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            // 按在右下区域时进入旋转缩放模式
            boolean inView_X = x >= v.getWidth() * 3 / 4 && x <= v.getWidth();
            boolean inView_Y = y >= v.getHeight() * 2 / 4 && y <= v.getHeight();
            scale = inView_X && inView_Y;
        }

        if (action == MotionEvent.ACTION_MOVE) {
            float deltaX = rawX - lastTouchRawX;
            float deltaY = rawY - lastTouchRawY;
            if (scale) {
                //旋转
                View parent = (View) v.getParent();
                int[] parentLocation = new int[2];
                parent.getLocationOnScreen(parentLocation);
                float centerX = parentLocation[0] - parent.getScrollX() + v.getX() + v.getWidth() / 2.0f;
                float centerY = parentLocation[1] - parent.getScrollY() + v.getY() + v.getHeight() / 2.0f;
                // Rotation is set absolutely, not added: atan2 gives the finger's angle round the
                // view centre with y pointing down, so a finger on the bottom-right diagonal reads
                // 45 and gives rotation 0.
                float angleDiff = (float) (Math.atan2(rawY - centerY, rawX -
                        centerX) * 180.0 / Math.PI) - 45;

                v.setRotation(angleDiff);

                // Deltas flip left of or above the centre, so moving outward grows the view in
                // every quadrant.
                deltaX = rawX >= centerX ? deltaX : -deltaX;
                deltaY = rawY >= centerY ? deltaY : -deltaY;
                // 等比例缩放
                float scale =
                        ((v.getScaleX() + deltaX / v.getWidth()) + (v.getScaleY() + deltaY /
                                v.getHeight())) / 2.0f;
                // The local float scale hides the boolean field only inside this block. Averaging
                // both axes keeps the aspect: scale 1, width 200, deltaX 20, height 100 and deltaY
                // 10 give 1.1.
                v.setScaleX(scale);
                v.setScaleY(scale);

            } else {
                // 不做缩放，只改变位置
                v.setTranslationX(v.getTranslationX() + deltaX);
                v.setTranslationY(v.getTranslationY() + deltaY);
            }

            isViewMoved = true;
        }

        if (action == MotionEvent.ACTION_UP) {
            isViewMoved = false;
        }

        // Stored after DOWN too, so the first MOVE measures from the touch-down point.
        lastTouchRawX = rawX;
        lastTouchRawY = rawY;
        return true;
    }
}
