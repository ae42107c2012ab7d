/*
 * Extends the sticker container with a square sticker area centred horizontally near the top. Once
 * layout completes, it sizes that square from the view's width and height and adds a rectangle
 * twice its size, with the same centre, to the inherited mNoRuleRectList. It then creates the
 * sticker view, adds it, and keeps it hidden.
 */
package com.melmevex.zxx.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.whensunset.sticker.TrashElementContainerView;

public class StickerElementContainerView extends TrashElementContainerView {

    public StickerElementContainerView(Context context) {
        super(context);
    }

    public StickerElementContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerElementContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StickerElementContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The square's side as a fraction of the view's width; its top offset is a fraction of the
     * view's height.
     */
    private static final float STICKER_RECT_WIDTH_PERCENT = 0.13f;
    private static final float STICKER_RECT_MARGIN_TOP = 0.05f;

    private static final long STICKER_VIEW_ANIMATION_DURATION = 100;
    private static final long ELEMENT_ANIMATION_DURATION = 300;

    private RectF mStickerRect = new RectF();
    private View mStickerView;
    private AnimatorSet mStickerViewAnimator;
    private boolean mIsInStickerRect = false;

    protected static final long VIBRATOR_DURATION_IN_STICKER = 40;

    @Override
    protected void viewLayoutComplete() {
        super.viewLayoutComplete();
        // For a 1000×2000 view, the side is 130, so the rectangle is left 435, top 100, right 565,
        // bottom 230.
        float stickerWidth = getWidth() * STICKER_RECT_WIDTH_PERCENT;
        mStickerRect.set(
                (getWidth() - stickerWidth) / 2,
                getHeight() * STICKER_RECT_MARGIN_TOP,
                (getWidth() + stickerWidth) / 2,
                getHeight() * STICKER_RECT_MARGIN_TOP + stickerWidth
        );

        // Each side grows by half the square's size, giving left 370, top 35, right 630 and bottom
        // 295 for the example above.
        mNoRuleRectList.add(new RectF(
                mStickerRect.left - mStickerRect.width() / 2,
                mStickerRect.top - mStickerRect.height() / 2,
                mStickerRect.right + mStickerRect.width() / 2,
                mStickerRect.bottom + mStickerRect.height() / 2
        ));

        mStickerView = initStickerView();
        addView(mStickerView);
        mStickerView.setVisibility(View.GONE);
    }

    private View initStickerView() {
        return null;
    }
}
