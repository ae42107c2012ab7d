package com.melmevex.zxx.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.melmevex.zxx.LiveApplication;

import java.io.File;

public class FileUtils {
    /**
     * Web pages served by the backend.
     */
    private static final String HTML_BASE = Constants.API_BASE_URL + "html/";

    /**
     * The app's folder on external storage (internal storage when none is mounted), created if
     * missing.
     */
    public static String getSDCardDir() {
        Context context = LiveApplication.getApp();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Scratch file for the cropped avatar, in a dot folder the gallery skips.
     */
    public static String getHideFilePath() {
        return getSDCardDir() + File.separator + ".hide" + File.separator + "avatar_crop.jpg";
    }

    public static String getPrivateHtml() {
        return HTML_BASE + "privacy.html";
    }

    public static String getUserHtml() {
        return HTML_BASE + "user.html";
    }

    public static String getRuleHtml() {
        return HTML_BASE + "rule.html";
    }

    public static String getzilvHtml() {
        return HTML_BASE + "zilv.html";
    }

    public static String getCompany() {
        return HTML_BASE + "company.html";
    }

    /**
     * Asks the media scanner to index the file so it shows up in the gallery.
     */
    public static void notifyAlubm(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
