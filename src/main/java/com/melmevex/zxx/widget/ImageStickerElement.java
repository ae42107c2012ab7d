/*
 * A sticker element whose view is a PLImageView showing one drawable resource. The view is created
 * in initView from the element container's context and kept, so getImageView returns it, or null
 * before initView runs.
 */
package com.melmevex.zxx.widget;

import android.view.View;

import com.qiniu.pili.droid.shortvideo.PLImageView;
import com.whensunset.sticker.DecorationElement;

/**
 * <p>
 *
 * @description 作为示例, 是一个继承自DecorationElement的图片贴纸<p>
 */
public class ImageStickerElement extends DecorationElement {
    private int imageId;

    public ImageStickerElement(float pivotX, float pivotY, int id) {
        super(pivotX, pivotY);
        this.imageId = id;
    }

    private PLImageView imageView;
    @Override
    protected View initView() {
        imageView = new PLImageView(mElementContainerView.getContext());
        imageView.setImageResource(imageId);
        return imageView;
    }

    public PLImageView getImageView() {
        return imageView;
    }
}
