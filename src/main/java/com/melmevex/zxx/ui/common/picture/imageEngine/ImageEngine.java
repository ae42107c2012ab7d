/*
 * Lets picture screens load images from a Uri into an ImageView without depending on one image
 * library. Thumbnails and GIF thumbnails take either one resize value or a width and height, plus
 * a placeholder drawable. Full images take separate X and Y resize values.
 */
package com.melmevex.zxx.ui.common.picture.imageEngine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 图片加载引擎接口
 */
public interface ImageEngine {
  void loadThumbnail(Context context, int resize,
                     Drawable placeholder,
                     ImageView imageView, Uri uri);
  void loadThumbnail(Context context,int width,int height,
                     Drawable placeholder,
                     ImageView imageView, Uri uri);

  void loadImage(Context context, int resizeX, int resizeY,
                 ImageView imageView, Uri uri);

  void loadGifThumbnail(Context context, int resize,
                        Drawable placeholder,
                        ImageView imageView, Uri uri);
  void loadGifThumbnail(Context context,int width,int height,
                        Drawable placeholder,
                        ImageView imageView, Uri uri);
  void loadGifImage(Context context, int resizeX, int resizeY,
                    ImageView imageView, Uri uri);

  /**
   * Reports whether the implementation plays animated GIFs, so callers can check it before
   * choosing the GIF methods.
   */
  boolean supportAnimatedGif();
}
