/* Stand-in for PLWatermarkSetting of Qiniu's short-video SDK (not served). */
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

public class PLWatermarkSetting {
    private Bitmap mBitmap;
    private float mX;
    private float mY;
    private int mAlpha = 255;

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setPosition(float x, float y) {
        mX = x;
        mY = y;
    }

    public void setAlpha(int alpha) {
        mAlpha = alpha;
    }
}
