/* Stand-in for the whensunset StickerView library, which no registry serves: an element placed on an
   ElementContainerView; it is moved, scaled and rotated around the container's centre. */
package com.whensunset.sticker;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public abstract class WsElement {

    protected ElementContainerView mElementContainerView;
    protected View mElementShowingView;
    protected final float mOriginWidth;
    protected final float mOriginHeight;
    protected float mMoveX;
    protected float mMoveY;
    protected float mScale = 1f;
    protected float mRotate;
    protected boolean mIsSelected;

    /** The element starts at its origin size, centred in the container. */
    public WsElement(float originWidth, float originHeight) {
        mOriginWidth = originWidth;
        mOriginHeight = originHeight;
    }

    /** Creates the view that shows this element (the container is set by then). */
    protected abstract View initView();

    void add(ElementContainerView container) {
        mElementContainerView = container;
        mElementShowingView = initView();
        container.addView(mElementShowingView, new FrameLayout.LayoutParams((int) mOriginWidth, (int) mOriginHeight, Gravity.CENTER));
        update();
    }

    void remove() {
        if (mElementShowingView != null) {
            mElementContainerView.removeView(mElementShowingView);
        }
    }

    void update() {
        if (mElementShowingView != null) {
            mElementShowingView.setTranslationX(mMoveX);
            mElementShowingView.setTranslationY(mMoveY);
            mElementShowingView.setScaleX(mScale);
            mElementShowingView.setScaleY(mScale);
            mElementShowingView.setRotation(mRotate);
            mElementShowingView.setSelected(mIsSelected);
        }
    }

    float centerX() {
        return mElementContainerView.getWidth() / 2f + mMoveX;
    }

    float centerY() {
        return mElementContainerView.getHeight() / 2f + mMoveY;
    }

    /** Whether the container point (x, y) falls on the element, after its rotation and scale. */
    boolean isInside(float x, float y) {
        double angle = Math.toRadians(-mRotate);
        float dx = x - centerX();
        float dy = y - centerY();
        double localX = dx * Math.cos(angle) - dy * Math.sin(angle);
        double localY = dx * Math.sin(angle) + dy * Math.cos(angle);
        return Math.abs(localX) <= mOriginWidth * mScale / 2 && Math.abs(localY) <= mOriginHeight * mScale / 2;
    }
}
