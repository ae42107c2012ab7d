/*
 * Builds an in-window pop-up by adding a full-screen root layout to the activity's content
 * FrameLayout, with the subclass layout inflated into its content container. Showing attaches the
 * root and plays an enter animation; dismissing plays an exit animation, then removes the root and
 * notifies the OnDismissListener with whether it was a cancel. The back key and touches on the
 * outer container both dismiss as a cancel. The context must be an Activity.
 */
package com.melmevex.zxx.ui.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import cn.qingketv.live.R;

/**
 * 可在任意位置处显示的弹出式视图
 */

public abstract class BasePopView2 implements View.OnClickListener {
    protected Context context;
    private ViewGroup decorView;
    private ViewGroup rootView; // 根View: 整个PopView
    protected ViewGroup contentContainer; // 内容
    private boolean isShowing;
    private boolean dismissing;
    private Animation inAnim;
    private Animation outAnim;

    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.BOTTOM);

    private int gravity = Gravity.BOTTOM;
    protected OnDismissListener onDismissListener;

    /**
     * Order matters: views must exist before the animations and the subclass layout, and
     * initPopView runs only after the layout is inflated so its findViewById calls resolve. All
     * these hooks run from the super constructor, before subclass field initializers.
     */
    public BasePopView2(Context context) {
        this.context = context;

        initViews();
        init();
        initEvents();

        LayoutInflater.from(context).inflate(getLayoutId(), contentContainer);

        initPopView();
        setCancelable(true);
    }

    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Casting to Activity means any other Context type fails here with a ClassCastException.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_basepop, decorView, false);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        );
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        contentContainer.setLayoutParams(params);
        rootView.setFocusable(true); // 防止虚拟按键的误扰
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only while showing; otherwise it falls through to the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && isShowing) {
                    dismiss(true);
                    return true;
                } else
                    return false;
            }
        });
    }

    protected abstract void initPopView();

    @Override
    public void onClick(View view) {

    }

    protected void initEvents() {
    }

    protected void init() {
    /* -------- Animation -------- */
        // 预加载进出动画
        inAnim = getInAnimation();
        outAnim = getOutAnimation();
    }

    private void onAttached(View view) {
        decorView.addView(view);
        contentContainer.startAnimation(inAnim);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        this.isShowing = true;
        onAttached(rootView);
    }

    public boolean isShowing() {
        // Reports showing as soon as show() is called or while the root stays attached, so it
        // stays true during the exit animation until dismissImmediately detaches the root.
        return rootView.getParent() != null || isShowing;
    }

    public void dismiss(final boolean isCancel) {
        // Guards against repeated dismiss calls, e.g. a back press during the exit animation,
        // which would otherwise restart it.
        if (dismissing) {
            return;
        }
        dismissing = true;
        // dismiss animation
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted so the view is detached after the animation callback returns
                // rather than inside it.
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissImmediately(isCancel);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentContainer.startAnimation(outAnim);
    }

    /**
     * Skips the animation; it is also the final step of dismiss(), and it resets both flags so the
     * pop-up can be shown again.
     */
    public void dismissImmediately(boolean isCancel) {
        decorView.removeView(rootView);
        isShowing = false;
        dismissing = false;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this, isCancel);
        }
    }

    /**
     * 在dimiss()回调前，控制最后一次点击事件可不被传递给rootView<br>
     * 可通过 return false/true来控制
     */
    private final View.OnTouchListener onCancelableTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Dismisses on the first touch-down and returns false, so the touch is not consumed by
            // this listener.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss(true);
            }
            return false;
        }
    };

    public BasePopView2 setCancelable(boolean cancelable) {
        // outmost_container is looked up in the base layout, not the subclass content, so this
        // works for every subclass.
        View close = rootView.findViewById(R.id.outmost_container);
        if (cancelable)
            close.setOnTouchListener(onCancelableTouchListener);
        else
            close.setOnTouchListener(null);
        return this;
    }

    /**
     * 设置窗口进出动画
     */
    public Animation getInAnimation() {
        // Uses the gravity field, which is already BOTTOM here because field initializers run
        // before the constructor calls init().
        int res = PopAnimatorUitls.getAnimationResource(this.gravity, true);
        return AnimationUtils.loadAnimation(context, res);
    }

    public Animation getOutAnimation() {
        int res = PopAnimatorUitls.getAnimationResource(this.gravity, false);
        return AnimationUtils.loadAnimation(context, res);
    }

    public BasePopView2 setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public <T extends View> T findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public abstract int getLayoutId();
}
