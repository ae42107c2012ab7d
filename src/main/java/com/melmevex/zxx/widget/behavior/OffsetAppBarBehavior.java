package com.melmevex.zxx.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.melmevex.zxx.widget.FixAppBarLayoutBehavior;

/**
 * App bar behavior that stops collapsing scrollOffset px short of the full scroll range, so a
 * short page below is not pushed up past its end. Offset 0 allows the whole range; an offset of at
 * least the range keeps the bar expanded. Every offset change is reported to the listener.
 */
public class OffsetAppBarBehavior extends FixAppBarLayoutBehavior {

    public interface BaseOnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    private int mScrollOffset;
    private AppBarLayout mAppBar;
    private BaseOnOffsetChangedListener mListener;

    public OffsetAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollOffset(int scrollOffset) {
        mScrollOffset = scrollOffset;
        if (mAppBar != null) {
            setTopAndBottomOffset(getTopAndBottomOffset());
        }
    }

    public int getScrollOffset() {
        return mScrollOffset;
    }

    /**
     * Lowest top offset the app bar may reach (0 or negative).
     */
    public int getMaxDragOffset(AppBarLayout appBarLayout) {
        int range = appBarLayout.getTotalScrollRange();
        return -Math.max(0, Math.min(range, range - mScrollOffset));
    }

    public void setBaseOnOffsetChangedListener(BaseOnOffsetChangedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout abl, int layoutDirection) {
        mAppBar = abl;
        return super.onLayoutChild(parent, abl, layoutDirection);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (dy > 0) {
            // Only the part the bar may still travel is taken; the list scrolls the rest.
            dy = Math.min(dy, Math.max(0, getTopAndBottomOffset() - getMaxDragOffset(child)));
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean setTopAndBottomOffset(int offset) {
        if (mAppBar != null) {
            offset = Math.max(offset, getMaxDragOffset(mAppBar));
        }
        boolean changed = super.setTopAndBottomOffset(offset);
        if (changed && mListener != null && mAppBar != null) {
            mListener.onOffsetChanged(mAppBar, getTopAndBottomOffset());
        }
        return changed;
    }
}
