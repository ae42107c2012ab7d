/* Stand-in for PLVideoFrame of Qiniu's short-video SDK (not served): a frame of the asked size; the stand-in decodes no pixels, so it is a plain black bitmap. */
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.graphics.Color;

public class PLVideoFrame {
    private final int mWidth;
    private final int mHeight;

    PLVideoFrame(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public Bitmap toBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        return bitmap;
    }
}
