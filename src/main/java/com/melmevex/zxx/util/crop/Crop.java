package com.melmevex.zxx.util.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Builder that opens CropImageActivity for result REQUEST_CROP. The screen writes the cropped
 * JPEG to the destination Uri and returns it as the result's data.
 */
public class Crop {
    public static final int REQUEST_CROP = 6709;
    static final String EXTRA_MAX_X = "max_x";
    static final String EXTRA_MAX_Y = "max_y";
    static final String EXTRA_SQUARE = "square";

    private final Intent mIntent = new Intent();

    private Crop(Uri source, Uri destination) {
        mIntent.setData(source);
        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /**
     * The output is scaled down to fit width x height; it is never scaled up.
     */
    public Crop withMaxSize(int width, int height) {
        mIntent.putExtra(EXTRA_MAX_X, width);
        mIntent.putExtra(EXTRA_MAX_Y, height);
        return this;
    }

    public Crop asSquare() {
        mIntent.putExtra(EXTRA_SQUARE, true);
        return this;
    }

    public void start(Activity activity) {
        mIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(mIntent, REQUEST_CROP);
    }
}
