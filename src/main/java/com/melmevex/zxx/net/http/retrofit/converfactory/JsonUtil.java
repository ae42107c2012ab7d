/*
 * Wraps fastjson parsing and serialization so that most failures are logged and returned as null
 * or an empty string instead of being thrown. It also reads a JSON file from assets into one
 * string and parses it with parseObject. Unlike the other parsing helpers, convertJsonStrToMap
 * lets fastjson exceptions propagate.
 */
package com.melmevex.zxx.net.http.retrofit.converfactory;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Description： JSON转换工具
 */

public class JsonUtil {


    /**
     * Fastjson转换
     */
    public static <T> T parseObject(String text, Class<T> clazz) {
        try {
            // A null text throws on trim() inside the try, so it is caught and returns null like
            // any parse error.
            return JSON.parseObject(text.trim(), clazz);
        } catch (Exception e) {
            Logger.e("数据转换出错, exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Fastjson转换
     */
    public static <T> T parseObject(String text, Type type) {
        try {
            // Same handling as the Class overload, but the Type lets callers pass generic types
            // such as those from a TypeReference.
            return JSON.parseObject(text.trim(), type);
        } catch (Exception e) {
            Logger.e("数据转换出错, exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Returns the parsed list, or null when text is null or fastjson throws.
     */
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        try {
            return JSON.parseArray(text.trim(), clazz);
        } catch (Exception e) {
            Logger.e("数据转换出错, exception:" + e.getMessage());
        }
        return null;    }

    /**
     * Returns an empty string, not null, when serialization throws.
     */
    public static <T> String toJson(T contents) {
        try {
            return JSON.toJSONString(contents);
        } catch (Exception e) {
            Logger.e("数据转换出错, exception:" + e.getMessage());
        }
        return "";
    }

    /**
     * No trim and no catch here: a parse error reaches the caller.
     */
    public static Map<String, Object> convertJsonStrToMap(String data) {
        return JSON.parseObject(data, new TypeReference<Map<String, Object>>() {
        });
    }

    /**
     * 读取assets下的json文件
     */
    public static <T> T getAssetJson(Context context, String fileName, Class<T> clazz){
        StringBuilder builder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            AssetManager assetManager = context.getAssets();
            bufferedReader = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));

            String line;
            // Lines are joined without their line breaks; for JSON that only drops whitespace
            // between tokens.
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            // After a failed open or read, the text gathered so far is still handed to parseObject
            // below.
            e.printStackTrace();
        }finally {
            // Runs whether or not reading failed; closeQuietly skips the null reader left by a
            // failed open.
            closeQuietly(bufferedReader);
        }
        return parseObject(builder.toString(), clazz);
    }


    /**
     * Closes each non-null argument in turn; an IOException from one is printed and the loop moves
     * on to the next. A null or empty array does nothing.
     */
    public static void closeQuietly(Closeable... closeables){
        if(closeables == null || closeables.length <= 0)
            return;

        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
