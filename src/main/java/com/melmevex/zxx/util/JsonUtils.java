package com.melmevex.zxx.util;

import com.melmevex.zxx.net.http.retrofit.converfactory.JsonUtil;

import java.lang.reflect.Type;

/**
 * Null on parse failure, "" on serialisation failure (see JsonUtil).
 */
public class JsonUtils {
    public static <T> T from(String json, Class<T> clazz) {
        return JsonUtil.parseObject(json, clazz);
    }

    public static <T> T from(String json, Type type) {
        return JsonUtil.parseObject(json, type);
    }

    public static String toJson(Object object) {
        return JsonUtil.toJson(object);
    }
}
