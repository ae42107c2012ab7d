/* Stand-in for the SmartRefreshLayout fork com.eagle.refresh, which no registry serves: a layout around one
   content view that is pulled down to refresh and pulled up (or scrolled to the end) to load more. */
package com.eagle.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eagle.refresh.api.RefreshLayout;
import com.eagle.refresh.listener.OnLoadMoreListener;
import com.eagle.refresh.listener.OnRefreshListener;
import com.eagle.refresh.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private final TextView mHeader;
    private final TextView mFooter;
    private final int mIndicatorHeight;
    private final int mTouchSlop;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mEnableAutoLoadMore = true;
    private boolean mLoadMoreWhenContentNotFull = true;
    private boolean mScrollContentWhenLoaded = true;
    private boolean mOverScrollBounce = true;
    private boolean mNoMoreData;
    private int mState = IDLE;
    private float mDownY;
    private float mOffset;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicatorHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new TextView(context);
        mFooter = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mFooter.setGravity(Gravity.CENTER);
        addView(mHeader);
        addView(mFooter);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent != null || child == mHeader || child == mFooter) {
            return;
        }
        mContent = child;
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    if (mState != IDLE || dy == 0) {
                        return;
                    }
                    if (dy > 0 && mEnableAutoLoadMore && canPullUp()) {
                        startLoadMore();
                    } else if (mOverScrollBounce && rv.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING
                            && !rv.canScrollVertically(dy > 0 ? 1 : -1)) {
                        animateTo(dy > 0 ? -mIndicatorHeight / 3f : mIndicatorHeight / 3f, 0);
                    }
                }
            });
        }
    }

    // ---- settings ----

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /** After a successful load-more the content scrolls on so the new rows come into view. */
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mScrollContentWhenLoaded = enabled;
        return this;
    }

    /** A list flung against its top or bottom edge bounces the content a little. */
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mOverScrollBounce = enabled;
        return this;
    }

    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    // ---- actions ----

    /** Shows the refreshing header and calls the refresh listener (on the next frame). */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != IDLE) {
            return false;
        }
        post(() -> {
            if (mState == IDLE) {
                startRefresh();
            }
        });
        return true;
    }

    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == REFRESHING) {
            mState = IDLE;
            mHeader.setText(success ? "Refresh complete" : "Refresh failed");
            animateTo(0, -1);
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == LOADING) {
            mState = IDLE;
            mFooter.setText(success ? "Load complete" : "Load failed");
            animateTo(0, -1);
            if (success && mScrollContentWhenLoaded && mContent != null && mContent.canScrollVertically(1)) {
                mContent.scrollBy(0, mIndicatorHeight);
            }
        }
        return this;
    }

    private void startRefresh() {
        mState = REFRESHING;
        animateTo(mIndicatorHeight, -1);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mState = LOADING;
        animateTo(-mIndicatorHeight, -1);
        mLoadMoreListener.onLoadMore(this);
    }

    private boolean canPullDown() {
        return mEnableRefresh && mRefreshListener != null && mContent != null && !mContent.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null && mContent != null
                && !mContent.canScrollVertically(1)
                && (mLoadMoreWhenContentNotFull || mContent.canScrollVertically(-1));
    }

    /** Moves the content to target; with end >= 0 it then returns to end (a bounce). */
    private void animateTo(float target, float end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = end >= 0 ? ValueAnimator.ofFloat(mOffset, target, end) : ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(end >= 0 ? 400 : 250);
        mAnimator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        if (mState == PULL_DOWN) {
            mHeader.setText(offset >= mIndicatorHeight ? "Release to refresh" : "Pull down to refresh");
        } else if (mState == PULL_UP) {
            mFooter.setText(-offset >= mIndicatorHeight ? "Release to load more" : "Pull up to load more");
        } else if (mState == REFRESHING) {
            mHeader.setText("Refreshing…");
        } else if (mState == LOADING) {
            mFooter.setText("Loading…");
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startPullIfNeeded(ev.getY() - mDownY);
        }
        return mState == PULL_DOWN || mState == PULL_UP;
    }

    private void startPullIfNeeded(float dy) {
        if (!isEnabled() || mState != IDLE || Math.abs(dy) <= mTouchSlop) {
            return;
        }
        if (dy > 0 && canPullDown()) {
            mState = PULL_DOWN;
        } else if (dy < 0 && canPullUp()) {
            mState = PULL_UP;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                startPullIfNeeded(dy);
                if (mState == PULL_DOWN) {
                    setOffset(Math.max(0, dy / 2));
                } else if (mState == PULL_UP) {
                    setOffset(Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == PULL_DOWN && mOffset >= mIndicatorHeight) {
                    startRefresh();
                } else if (mState == PULL_UP && -mOffset >= mIndicatorHeight) {
                    startLoadMore();
                } else if (mState == PULL_DOWN || mState == PULL_UP) {
                    mState = IDLE;
                    animateTo(0, -1);
                }
                return true;
            default:
                return true;
        }
    }

    // ---- measure / layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int indicatorWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int indicatorHeight = MeasureSpec.makeMeasureSpec(mIndicatorHeight, MeasureSpec.EXACTLY);
        mHeader.measure(indicatorWidth, indicatorHeight);
        mFooter.measure(indicatorWidth, indicatorHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
        mHeader.layout(0, -mIndicatorHeight, width, 0);
        mFooter.layout(0, height, width, height + mIndicatorHeight);
    }
}
