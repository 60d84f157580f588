/*
 * Holds one shared Gson instance, created lazily through a holder class, and wraps JSON parsing
 * and serialization. The conversion methods always use the singleton's Gson, even when called on a
 * separate GsonUtil made with the public constructor.
 */
package com.obdera.dlconfig.dlutil;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 文件描述：JsonUtil
 */
public class GsonUtil {
    /**
     * Loaded on the first getInstance call; class initialization guarantees one instance across
     * threads.
     */
    private static class GsonUtilHolder {
        private static final GsonUtil GSON_UTIL = new GsonUtil();
    }

    private Gson gson;

    public static GsonUtil getInstance() {
        return GsonUtilHolder.GSON_UTIL;
    }

    public GsonUtil() {
        gson = new Gson();
    }

    public Gson getGson() {
        return gson;
    }


    /**
     * 将json字符串转换为类对象
     *
     * @param type       要转换的但类类型
     * @param jsonString 要转换的json字符串
     *
     * @return 转换后的类对象
     */
    public <T> T jsonStringToObject(Class<T> type, String jsonString) throws Exception {
        // Gson's fromJson returns null for null or empty input instead of throwing.
        return GsonUtil.getInstance().getGson().fromJson(jsonString, type);
    }

    public <T> T jsonStringToObject(Type type, String jsonString) throws Exception {
        return GsonUtil.getInstance().getGson().fromJson(jsonString, type);
    }

    /**
     * 将类对象转换为json字符串
     *
     * @param object 要转换的类对象
     *
     * @return 转换后的json字符串
     */
    public String objectToJson(Object object) throws Exception {
        return GsonUtil.getInstance().getGson().toJson(object);
    }
}
