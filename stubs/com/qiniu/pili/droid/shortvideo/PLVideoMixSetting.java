/* Stand-in for PLVideoMixSetting of Qiniu's short-video SDK (not served): where camera and sample go, and the files. */
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Rect;

public class PLVideoMixSetting {
    private final Rect mCameraRect;
    private final Rect mSampleRect;
    private final String mSampleVideoPath;
    final String mDestFilepath;

    public PLVideoMixSetting(Rect cameraRect, Rect sampleRect, String sampleVideoPath, String destFilepath) {
        mCameraRect = cameraRect;
        mSampleRect = sampleRect;
        mSampleVideoPath = sampleVideoPath;
        mDestFilepath = destFilepath;
    }
}
