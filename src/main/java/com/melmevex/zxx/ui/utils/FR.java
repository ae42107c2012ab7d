/*
 * Static helpers that reach resources through the application context from
 * LiveApplication.getApp(). They also parse ints, shorten large counts, hash strings to MD5 hex,
 * check phone numbers, read the app version and look up error messages by code.
 */
package com.melmevex.zxx.ui.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.qingketv.live.R;

import com.orhanobut.logger.Logger;
import com.melmevex.zxx.LiveApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class FR {

    public static Context context() {
        return LiveApplication.getApp();
    }

    public static Drawable drawable(int id) {
        return context().getResources().getDrawable(id);
    }

    public static String str(int id) {
        return context().getResources().getString(id);
    }

    public static int color(int id) {
        return context().getResources().getColor(id);
    }


    public static String str(int id, Object... obj) {
        return context().getResources().getString(id, obj);
    }

    public static int id2Pix(int id) {
        return context().getResources().getDimensionPixelSize(id);
    }

    public static float id2dimen(int id) {
        return context().getResources().getDimension(id);
    }

    public static String[] array(int arrayId) {
        return context().getResources().getStringArray(arrayId);
    }

    /**
     * Empty or null gives 0. The value is trimmed, so " 42 " gives 42, and anything unparseable is
     * logged and gives 0.
     */
    public static int toInt(String s) {
        int res = 0;
        if (TextUtils.isEmpty(s)) {
            return res;
        }
        try {
            res = Integer.valueOf(s.trim());
        } catch (Throwable e) {
            Logger.d("toInt:" + e.getMessage());
        }
        return res;
    }

    /**
     * Counts from 10000 up are shown in units of 10000 with one decimal: 12345 gives "1.2w" and
     * 9999 stays "9999".
     */
    public static String W(int s) {
        if (s >= 10000) {
            return String.format("%.1f%s", (float) s / (10000), "w");
        } else {
            return s + "";
        }
    }

    /**
     * Returns 32 lowercase hex characters, or null only if MD5 is unavailable. The bytes come from
     * the platform default charset, so the same text can hash differently across charsets.
     */
    public static String getMD5(String info) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String resultString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            //获取Md5Bytes
            byte[] md5Bytes = md.digest(info.getBytes());
            char[] str = new char[16 * 2];
            //j　表示转换结果中对应的字符位置
            int j = 0;
            // Each byte is promoted to a sign-extended int, but masking after the shift keeps only
            // four bits. For example, byte 0xA3 becomes 'a' then '3'.
            for (byte md5Byte : md5Bytes) {
                str[j++] = hexDigits[md5Byte >>> 4 & 0xf];//逻辑右移4位，取高4位数字
                str[j++] = hexDigits[md5Byte & 0xf];//取低4位数字
            }

            resultString = new String(str);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return resultString;
    }


    /**
     * 验证手机格式
     */
    public static boolean isMobileNum(String mobiles) {

        // Accepts 11 digits starting with 1 whose second digit is 3, 4, 5, 7 or 8. For example,
        // "13812345678" matches and "16812345678" does not. mobiles must be non-null.
        String telRegex = "^1[3-578]{1}[0-9]{9}$";
        return Pattern.compile(telRegex).matcher(mobiles).matches();

    }

    public static String appFileprovider() {
        // The FileProvider authority is the package name plus ".fileprovider".
        return context().getApplicationInfo().packageName + ".fileprovider";
    }

    /**
     * 获取当前本地apk的版本
     */
    public static String getLocalVersionName() {
        // Stays "" if the package lookup fails.
        String versionName = "";
        try {
            PackageManager packageManager = context().getApplicationContext()
                    .getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 加载错误资源文件
     */
    public static String strArry(String code) {
        // Each entry is read as "code=message". The code is trimmed but the message is not.
        String[] array = FR.array(R.array.qk_error_list);
        for (String eError : array) {
            String[] error = eError.split("=");
            // The first entry that does not split into exactly two parts, including a message
            // containing '=', ends the whole lookup with null.
            if (error.length != 2) return null;
            String codes = error[0].trim();
            String errorMsg = error[1];
            if (codes.equals(code)) return errorMsg;
        }
        return null;
    }
}
