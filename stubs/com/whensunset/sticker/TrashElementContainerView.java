/* Stand-in for the whensunset StickerView library, which no registry serves: an element layer with a trash
   spot at the bottom; an element dropped on it is deleted. */
package com.whensunset.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class TrashElementContainerView extends ElementContainerView {

    private final RectF mTrashRect = new RectF();
    private final Paint mTrashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowTrash;
    private boolean mInTrash;

    public TrashElementContainerView(Context context) {
        this(context, null);
    }

    public TrashElementContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrashElementContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TrashElementContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mTrashPaint.setStrokeWidth(Sticker.dp(2));
    }

    @Override
    protected void viewLayoutComplete() {
        super.viewLayoutComplete();
        float size = Sticker.dp(56);
        float bottom = getHeight() - Sticker.dp(24);
        mTrashRect.set((getWidth() - size) / 2, bottom - size, (getWidth() + size) / 2, bottom);
    }

    @Override
    void onElementMove(WsElement element, float x, float y) {
        mShowTrash = true;
        mInTrash = mTrashRect.contains(x, y);
        invalidate();
    }

    @Override
    void onElementMoveEnd(WsElement element, float x, float y) {
        if (mInTrash) {
            deleteElement(element);
        }
        mShowTrash = false;
        mInTrash = false;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mShowTrash) {
            return;
        }
        float cx = mTrashRect.centerX();
        float cy = mTrashRect.centerY();
        float r = mTrashRect.width() / 2;
        mTrashPaint.setColor(mInTrash ? 0xCCFF3B30 : 0x88000000);
        canvas.drawCircle(cx, cy, r, mTrashPaint);
        mTrashPaint.setColor(0xFFFFFFFF);
        canvas.drawLine(cx - r / 3, cy - r / 3, cx + r / 3, cy + r / 3, mTrashPaint);
        canvas.drawLine(cx - r / 3, cy + r / 3, cx + r / 3, cy - r / 3, mTrashPaint);
    }
}
