/*
 * Supplies app paths and the CDN host: cache directories under the app's external cache, public
 * media folders, and a CDN base URL that gets a default on first read and can be replaced by a
 * validated value.
 */
package com.melmevex.zxx.helper;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class ConfigHelper {

    /**
     * Holds the CDN host. It stays null until getCdnHost sets the default or updateCdnHost stores
     * a value.
     */
    private static String sCdnHost;

    public static String getCdnHost() {

        if (TextUtils.isEmpty(sCdnHost)) {
            sCdnHost = "http://media.example/";
        }
        return sCdnHost;
    }

    public static String getSharedPreferencesName() {
        return "liveApp";
    }

    /**
     * Cache paths end with a slash, so callers can append a file name directly or use them as a
     * parent directory.
     */
    public static String getVideoCoverCacheDir(Context context) {

        return context.getExternalCacheDir().getAbsolutePath() + "/cover/";
    }

    public static String getEditVideoCacheDir(Context context) {

        return context.getExternalCacheDir().getAbsolutePath() + "/edit/";
    }

    public static String getRecordVideoCacheDir(Context context) {

        return context.getExternalCacheDir().getAbsolutePath() + "/record/";
    }

    public static String getDownloadDir() {
        File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return fileDir.getAbsolutePath();
    }

    public static String getDCIMDir() {
        File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return fileDir.getAbsolutePath();
    }

    public static String getMusicDir() {
        File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        return fileDir.getAbsolutePath();
    }

    public static void updateCdnHost(String cdnHost) {
        if (TextUtils.isEmpty(cdnHost)) {
            return;
        }
        if (!cdnHost.startsWith("http://") && !cdnHost.startsWith("https://")) {
            return;
        }
        sCdnHost = cdnHost;
    }
}
