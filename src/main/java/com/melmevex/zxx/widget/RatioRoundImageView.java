/*
 * Keeps the rounded image's measured width and sets its height from a height-to-width ratio read
 * from XML. Each constructor chains to the three-argument one, which reads the ratio, and
 * onMeasure applies it after the parent measure.
 */
package com.melmevex.zxx.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 宽高比的圆角View
 */
public class RatioRoundImageView extends RoundedImageView {

    /**
     * Height divided by width; a value of zero or less leaves the parent's measured size
     * unchanged.
     */
    private float hwRatio = 0f; //高宽比

    public RatioRoundImageView(Context context) {
        this(context, null);
    }

    public RatioRoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioRoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定义属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RatioRoundedImageView, defStyleAttr, 0);
        // Reads the first attribute of the styleable, defaulting to 1, so a view without the
        // attribute is measured square.
        hwRatio = typedArray.getFloat(0, 1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (hwRatio > 0) {
            int width = getMeasuredWidth();
            // The cast truncates, e.g. width 205 with ratio 0.75 gives 153.75, so height 153.
            int height = (int) (width * hwRatio);
            setMeasuredDimension(width, height);
        }
    }
}
