/* Stand-in for PLVideoEncodeSetting of Qiniu's short-video SDK (not served); the recorder stand-ins read the size and frame rate. */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLVideoEncodeSetting {
    public enum VIDEO_ENCODING_SIZE_LEVEL {
        VIDEO_ENCODING_SIZE_LEVEL_720P_3(720, 1280);

        final int mWidth;
        final int mHeight;

        VIDEO_ENCODING_SIZE_LEVEL(int width, int height) {
            mWidth = width;
            mHeight = height;
        }
    }

    int mWidth = 720;
    int mHeight = 1280;
    int mFps = 30;
    private int mBitrate = 2500 * 1000;
    private boolean mHWCodecEnabled = true;
    private boolean mConstFrameRateEnabled;

    public PLVideoEncodeSetting(Context context) {
    }

    public PLVideoEncodeSetting setEncodingSizeLevel(VIDEO_ENCODING_SIZE_LEVEL level) {
        return setPreferredEncodingSize(level.mWidth, level.mHeight);
    }

    public PLVideoEncodeSetting setPreferredEncodingSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    public PLVideoEncodeSetting setEncodingBitrate(int bitrate) {
        mBitrate = bitrate;
        return this;
    }

    public PLVideoEncodeSetting setEncodingFps(int fps) {
        mFps = fps;
        return this;
    }

    public PLVideoEncodeSetting setHWCodecEnabled(boolean enabled) {
        mHWCodecEnabled = enabled;
        return this;
    }

    public PLVideoEncodeSetting setConstFrameRateEnabled(boolean enabled) {
        mConstFrameRateEnabled = enabled;
        return this;
    }

    public boolean IsConstFrameRateEnabled() {
        return mConstFrameRateEnabled;
    }
}
