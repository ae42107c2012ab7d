/* Stand-in for PLShortVideoUploader of Qiniu's short-video SDK (not served): uploads through the upload SDK stand-in; callbacks come on the main looper. */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.Map;

public class PLShortVideoUploader {
    private final UploadManager mUploadManager;
    private final Map<String, String> mParams;
    private PLUploadProgressListener mProgressListener;
    private PLUploadResultListener mResultListener;

    public PLShortVideoUploader(Context context, PLUploadSetting setting) {
        mUploadManager = new UploadManager(new Configuration.Builder()
                .connectTimeout(setting.mConnectTimeout).responseTimeout(setting.mResponseTimeout).build());
        mParams = setting.mParams;
    }

    public void setUploadProgressListener(PLUploadProgressListener listener) {
        mProgressListener = listener;
    }

    public void setUploadResultListener(PLUploadResultListener listener) {
        mResultListener = listener;
    }

    public void startUpload(String filePath, String key, String token) {
        UploadOptions options = new UploadOptions(mParams, (upKey, percent) -> {
            if (mProgressListener != null) mProgressListener.onUploadProgress(filePath, percent);
        });
        mUploadManager.put(filePath, key, token, (upKey, info, response) -> {
            if (mResultListener == null) return;
            if (info.isOK()) mResultListener.onUploadVideoSuccess(response);
            else mResultListener.onUploadVideoFailed(info.statusCode, info.error);
        }, options);
    }
}
