/* Stand-in for PLUploadSetting of Qiniu's short-video SDK (not served). Uploads go as one form POST (see the upload SDK stand-in), so chunk size, put threshold and https are kept as given. */
package com.qiniu.pili.droid.shortvideo;

import java.util.Map;

public class PLUploadSetting {
    private int mChunkSize = 2 * 1024 * 1024;
    private int mPutThreshhold = 4 * 1024 * 1024;
    private boolean mHttpsEnabled = true;
    int mConnectTimeout = 10;
    int mResponseTimeout = 60;
    Map<String, String> mParams;

    public PLUploadSetting setChunkSize(int size) {
        mChunkSize = size;
        return this;
    }

    public PLUploadSetting setPutThreshhold(int size) {
        mPutThreshhold = size;
        return this;
    }

    public PLUploadSetting setConnectTimeout(int seconds) {
        mConnectTimeout = seconds;
        return this;
    }

    public PLUploadSetting setResponseTimeout(int seconds) {
        mResponseTimeout = seconds;
        return this;
    }

    public PLUploadSetting setHttpsEnabled(boolean enabled) {
        mHttpsEnabled = enabled;
        return this;
    }

    public PLUploadSetting setParams(Map<String, String> params) {
        mParams = params;
        return this;
    }
}
