/*
 * An EditText whose right-hand compound drawable acts as a button. By default it clears the text
 * and is shown only while the field has focus and holds text. In password mode it stays visible
 * and toggles masking instead. The view listens to its own focus and text changes to keep the icon
 * in step, detects icon taps from the touch position on ACTION_UP, and forwards afterTextChanged
 * to an optional ClearEditTextListener.
 */
package com.melmevex.zxx.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import cn.qingketv.live.R;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    //清除编辑框中E小叉的图标
    private Drawable mClearDrawable;

    /**
     * Starts true, so the first switch2PwdFunction call masks the text; each call flips it.
     */
    private boolean mbDisplayFlg = true;        //是以密文形式还是明文显示
    private boolean isSwitch2PwdFunction;        //判断是否进行密码框的处理
    /**
     * Last focus state from onFocusChange. Text changes update the icon only while this is true.
     */
    private boolean hasFoucs;

    private ClearEditTextListener listener;

    /**
     * Sets password mode and toggles masking once right away, so a first call with true on a fresh
     * view masks the text. A call with false also toggles.
     */
    public void pwdDispalyFunction(boolean isSwitch2Pwd) {
        isSwitch2PwdFunction = isSwitch2Pwd;
        switch2PwdFunction();
    }

    public void setOnClearEditTextListener(ClearEditTextListener listener) {
        this.listener = listener;
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        //这里构造方法也很重要，不加这个很多属性不能再XML里面定义
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        //获取EditText的DrawableRight，假如没有设置我们就使用默认的图片
        mClearDrawable = getCompoundDrawables()[2];
        if (null == mClearDrawable) {
            mClearDrawable = getResources().getDrawable(R.mipmap.ic_clear_search);
        }
        // setCompoundDrawables needs explicit bounds. These keep the icon's size and shift it 10
        // px left of its natural place.
        mClearDrawable.setBounds(-10, 0, mClearDrawable.getIntrinsicWidth() - 10, mClearDrawable.getIntrinsicHeight());
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Any change of enabled state hides the icon, except in password mode, where
        // setClearIconVisible forces it on.
        setClearIconVisible(false);
    }




    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
     * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // Example: width 500, right padding 20, and an icon 40 wide with 8 px drawable
                // padding give getTotalPaddingRight 68. A release with x strictly between 432 and
                // 480 then counts as an icon tap. The y position is ignored.
                boolean isClean = (event.getX() > (getWidth() - getTotalPaddingRight())) &&
                        (event.getX() < ((getWidth() - getPaddingRight())));
                if (isClean) {
                    if (isSwitch2PwdFunction){
                        switch2PwdFunction();
                    }else {
                        setText("");
                    }
                }

            }
        }
        // The event is always passed on, so normal cursor and focus handling still happens on an
        // icon tap.
        return super.onTouchEvent(event);
    }

    /**
     * 密码框的显示方式由密文转成明文，vice versa
     */
    private void switch2PwdFunction() {
        if (!mbDisplayFlg) {
            setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        mbDisplayFlg = !mbDisplayFlg;
        postInvalidate();
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(this.getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        // In password mode the right drawable is always shown, so the toggle icon never
        // disappears.
        if (isSwitch2PwdFunction){
            visible = true;
        }
        // Left, top and bottom drawables are kept; only the right slot is swapped.
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(hasFoucs){
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null){
            listener.afterTextChanged4ClearEdit(s);
        }
    }

    public void setShakeAnimation() {
        // setAnimation only attaches the shake as the view's next animation; unlike
        // startAnimation, it does not start it.
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * 晃动动画
     * @param counts 1秒钟晃动多少下
     */
    public static Animation shakeAnimation(int counts){
        // CycleInterpolator swings the 10 px offset to either side of rest, counts times over the
        // 1000 ms, so setShakeAnimation's 5 gives five shakes in one second.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    public interface ClearEditTextListener {
        void afterTextChanged4ClearEdit(Editable s);
    }
}
