package com.melmevex.zxx.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melmevex.zxx.LiveApplication;
import com.melmevex.zxx.helper.ConfigHelper;
import com.melmevex.zxx.model.InitInfoVo;
import com.melmevex.zxx.net.http.retrofit.converfactory.JsonUtil;

/**
 * Key/value store in the app's "liveApp" preferences. Values keep their type: the default value's
 * type decides how a key is read back.
 */
public class SpUtils {
    private static final String KEY_CONFIG = "init_config";

    private static SharedPreferences sp() {
        return LiveApplication.getApp().getSharedPreferences(ConfigHelper.getSharedPreferencesName(), Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * The server config cached by saveConfig, or null when none is stored.
     */
    public static InitInfoVo getConfig() {
        String json = sp().getString(KEY_CONFIG, null);
        return json == null ? null : JsonUtil.parseObject(json, InitInfoVo.class);
    }

    public static void saveConfig(String json) {
        sp().edit().putString(KEY_CONFIG, json).apply();
    }
}
