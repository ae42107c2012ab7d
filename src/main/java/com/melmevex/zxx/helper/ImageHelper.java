/*
 * Loads images into ImageViews with Glide. Relative paths become absolute URLs by prefixing the
 * CDN host, plus the user id when it is nonzero. Video preview frames are decoded on a computation
 * thread and handed to the view's UI thread through setImageBitmap. Two further methods draw small
 * bitmaps: a price label over a scaled background, and a nickname under a scaled image.
 */
package com.melmevex.zxx.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.qingketv.live.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class ImageHelper {
    public static void load(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = ConfigHelper.getCdnHost() + url;
        }
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * A nonzero uid is inserted between host and path. For example, uid 42 and path "/a.jpg" give
     * host + "42/a.jpg", while uid 0 gives host + "/a.jpg".
     */
    public static void load(ImageView imageView, long uid, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (uid == 0L) {
                url = ConfigHelper.getCdnHost() + url;
            } else {
                url = ConfigHelper.getCdnHost() + uid + url;
            }
        }
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * Same URL rule as the uid overload of load, but returns the result instead of loading it.
     * Returns null for null or empty input.
     */
    public static String getImageUrl(long uid, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (uid == 0L) {
                url = ConfigHelper.getCdnHost() + url;
            } else {
                url = ConfigHelper.getCdnHost() + uid + url;
            }
        }
        return url;
    }

    public static void loadHeadPhoto(ImageView imageView, long uid, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (uid == 0L) {
                url = ConfigHelper.getCdnHost() + url;
            } else {
                url = ConfigHelper.getCdnHost() + uid + url;
            }
        }

        // The default avatar covers loading, failure and a null model, and the image is
        // center-cropped.
        RequestOptions options = RequestOptions
                .centerCropTransform()
                .error(R.mipmap.avatar_default)
                .placeholder(R.mipmap.avatar_default)
                .fallback(R.mipmap.avatar_default);
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    /**
     * Unlike the other load overloads, the url is neither checked for emptiness nor prefixed with
     * the CDN host.
     */
    public static void load(ImageView imageView, String url,
                            DiskCacheStrategy cacheStrategy) {
        Glide.with(imageView.getContext()).load(url)
                .apply(RequestOptions.diskCacheStrategyOf(cacheStrategy)).into(imageView);
    }

    public static void load(ImageView imageView, Bitmap bitmap,
                            DiskCacheStrategy cacheStrategy) {
        Glide.with(imageView.getContext()).load(bitmap)
                .apply(RequestOptions.diskCacheStrategyOf(cacheStrategy)).into(imageView);
    }

    /**
     * Position picks one of eight evenly spaced slots. With more than 8 key frames the step is
     * keyFrameCount/8 and the index counts key frames; otherwise it is totalFrameCount/8 over all
     * frames. For example, 40 key frames and position 3 give step 5 and index 15.
     */
    public static void loadVideoFrame(PLMediaFile mediaFile, ImageView preview, int position) {
        int keyFrameCount = mediaFile.getVideoFrameCount(true);
        Logger.d("keyFrameCount:" + keyFrameCount);
        int totalFrameCount = mediaFile.getVideoFrameCount(false);
        Logger.d("totalFrameCount:" + totalFrameCount);
        float incrementValue = keyFrameCount > 8 ? keyFrameCount / 8f : totalFrameCount / 8f;
        // Layout params are read on the calling thread and their width and height become the
        // decode size of the frame.
        ViewGroup.LayoutParams layoutParams = preview.getLayoutParams();
        int frameIndex = (int) (position * incrementValue);
        Scheduler dispatcher = Schedulers.computation();
        dispatcher.scheduleDirect(() -> {
            long st = System.currentTimeMillis();
            PLVideoFrame videoFrameByIndex = mediaFile.getVideoFrameByIndex(
                    frameIndex, keyFrameCount > 8, layoutParams.width, layoutParams.height);
            Logger.d("getVideoFrameByIndex true : " + frameIndex + " - " + (System.currentTimeMillis() - st));
            if (null != videoFrameByIndex) {
                setImageBitmap(preview, videoFrameByIndex.toBitmap());
            }
        });
    }

    /**
     * Posting to the view's queue puts the bitmap change on the UI thread, which loadVideoFrame
     * needs because it calls this from a worker.
     */
    public static void setImageBitmap(ImageView previewFrame, final Bitmap bitmap) {
        previewFrame.post(() -> {
            Logger.d("setImageBitmap");
            previewFrame.setImageBitmap(bitmap);
        });
    }

    /**
     * Draws bgBitmap at one third of its size from the top-left of a width×height ARGB_4444
     * bitmap. Anything beyond those bounds is cut off.
     */
    public static Bitmap createTextImage(int width, int height, int textSize, String price, Bitmap bgBitmap) {
        Bitmap icon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(icon);
        Matrix m = new Matrix();
        m.postScale(0.33f, 0.33f);
        canvas.drawBitmap(bgBitmap, m, new Paint());
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setAntiAlias(true);
        // The text baseline sits 20 px below the scaled background's bottom edge. For a 300 px
        // high background that is 300/3 + 20 = 120.
        canvas.drawText(price, 0, (bgBitmap.getHeight() / 3) + 20, paint);
        return icon;
    }

    /**
     * Sizes scale with density. For density 2 the image box is 86×54 and the text size is 22. The
     * bitmap is as wide as the wider of box and text, and as tall as box plus text height. Any
     * exception, for example a null nickName, yields null.
     */
    public static Bitmap videoWater(double density, String nickName, Bitmap image) {
        try {
            int imgW = (int) (density * 43);
            int imgH = (int) (density * 27);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setTextSize((float) (density * 11));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            Rect bounds = new Rect();
            paint.getTextBounds(nickName, 0, nickName.length(), bounds);
            int textW = bounds.width();
            int textH = bounds.height();
            int W = imgW >  textW ? imgW : textW;
            Bitmap mark = Bitmap.createBitmap(W, imgH+textH, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(mark);
            Rect src=new Rect(0,0,image.getWidth(),image.getHeight());
            Rect dst=new Rect(0,0,imgW,imgH);
            canvas.drawBitmap(image, src,dst, new Paint());
            canvas.drawText(nickName,0, imgH+textH/2, paint);
            // The passed-in image is recycled here, so callers must not use it after this call.
            image.recycle();
            return mark;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
