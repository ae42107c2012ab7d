package com.melmevex.zxx.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.melmevex.zxx.LiveApplication;
import com.melmevex.zxx.helper.ConfigHelper;

import java.util.Locale;

/**
 * The in-app language, saved as a language tag (e.g. "bo-CN"); without one the system language
 * is used.
 */
public class LanguageUtil {
    private static final String KEY_LANGUAGE = "app_language";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(ConfigHelper.getSharedPreferencesName(), Context.MODE_PRIVATE);
    }

    /**
     * Applies the saved language, if any, to context's resources.
     */
    public static void initLanguage(Context context) {
        String tag = sp(context).getString(KEY_LANGUAGE, null);
        if (tag != null) {
            apply(context, Locale.forLanguageTag(tag));
        }
    }

    public static void changeAppLanguage(Context context, Locale locale) {
        sp(context).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply();
        apply(context, locale);
        apply(context.getApplicationContext(), locale);
    }

    public static Locale getAppLanguage() {
        String tag = sp(LiveApplication.getApp()).getString(KEY_LANGUAGE, null);
        return tag == null ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    private static void apply(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
