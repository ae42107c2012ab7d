package com.melmevex.zxx.util;

import android.widget.ImageView;

import cn.qingketv.live.R;

public class ImageLoaderUtil {
    /**
     * Avatar, with the default avatar while loading and when missing.
     */
    public static void displayPortrait(ImageView imageView, String url) {
        Img.img(imageView, url, R.mipmap.avatar_default);
    }

    public static void display(ImageView imageView, String url) {
        Img.img(imageView, url);
    }
}
