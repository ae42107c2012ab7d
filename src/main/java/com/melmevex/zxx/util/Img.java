package com.melmevex.zxx.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmevex.zxx.helper.ConfigHelper;
import com.melmevex.zxx.helper.FileHelper;
import com.melmevex.zxx.helper.ImageHelper;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.ui.utils.UserInfoManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Image URLs and loading. Stored media are bare names resolved as CDN host + owner id + name
 * (see ImageHelper); absolute URLs pass through unchanged.
 */
public class Img {

    /**
     * Loads url; a relative one is taken from the CDN root.
     */
    public static void img(ImageView imageView, String url) {
        Glide.with(imageView).load(joinNoIdUrl(url)).into(imageView);
    }

    public static void img(ImageView imageView, String url, int placeholder) {
        load(imageView, joinNoIdUrl(url), placeholder);
    }

    /**
     * Loads a name uploaded by the current user (or an absolute URL).
     */
    public static void loadImage(ImageView imageView, String path) {
        Glide.with(imageView).load(joinMyIdUrl(path)).into(imageView);
    }

    public static void loadImage(ImageView imageView, String path, int placeholder) {
        load(imageView, joinMyIdUrl(path), placeholder);
    }

    public static void loadImage(ImageView imageView, File file, int placeholder) {
        load(imageView, file, placeholder);
    }

    public static void loadImage(ImageView imageView, String userId, String path, int placeholder) {
        load(imageView, ImageHelper.getImageUrl(toLong(userId), path), placeholder);
    }

    private static void load(ImageView imageView, Object model, int placeholder) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder);
        Glide.with(imageView).load(model).apply(options).into(imageView);
    }

    public static String joinIdUrl(long userId, String path) {
        return ImageHelper.getImageUrl(userId, path);
    }

    public static String joinNoIdUrl(String path) {
        return ImageHelper.getImageUrl(0L, path);
    }

    public static String joinMyIdUrl(String path) {
        return ImageHelper.getImageUrl(toLong(UserInfoManager.getUserId()), path);
    }

    /**
     * Cover of a video.
     */
    public static String joinUrl(VideoVo video) {
        return joinIdUrl(video.userId, video.coverUrl);
    }

    /**
     * Cover image of a music.
     */
    public static String musicUrl(MusicVo music) {
        return joinIdUrl(music.userId, music.musicHead);
    }

    /**
     * Downloads the image at url into the DCIM folder off the main thread, then hands the saved
     * path to onSaved on the main thread ("" when saving failed).
     */
    public static void savePath(Context context, String url, Consumer<String> onSaved) {
        Context app = context.getApplicationContext();
        Observable.fromCallable(() -> {
            try {
                File source = Glide.with(app).asFile().load(joinNoIdUrl(url)).submit().get();
                File target = new File(ConfigHelper.getDCIMDir(), System.currentTimeMillis() + ".jpg");
                target.getParentFile().mkdirs();
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    FileHelper.copyStream(in, out);
                }
                return target.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSaved, Throwable::printStackTrace);
    }

    private static long toLong(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
