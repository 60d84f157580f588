/*
 * A process-wide singleton around one Gson instance, created lazily through a holder class; the
 * conversion methods delegate to that Gson.
 */
package com.obdera.liveplus.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * GsonUtil 工具类
 */

public class GsonUtil {
    private Gson gson = new Gson();

    private static class GsonUtilHolder {
        /**
         * Created on the first getInstance call; JVM class initialization makes this happen once,
         * even across threads.
         */
        private static final GsonUtil GSON_UTIL = new GsonUtil();
    }

    public static GsonUtil getInstance() {
        return GsonUtilHolder.GSON_UTIL;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * 将JSONstring转为Object
     *
     * @param clazz
     * @param jsonString
     */
    public <T> T jsonStringToObject(Class<T> clazz, String jsonString) throws Exception {
        // Goes through getInstance() instead of this, which is the same single instance.
        return GsonUtil.getInstance().getGson().fromJson(jsonString, clazz);
    }

    /**
     * 将对象转为JsonString
     *
     * @param obj
     * @return
     */
    public String objectToJson(Object obj) throws Exception {
        return GsonUtil.getInstance().getGson().toJson(obj);
    }


    /**
     * 将JSONstring转为Object
     * 如果是集合类或者内部类，用此方法，用clazz的话内部数据会为空
     */
    public <T> T jsonStringToObject(Type type, String jsonString) throws Exception {
        // Use a Type, e.g. from Gson's TypeToken, for generic targets such as lists.
        return getInstance().getGson().fromJson(jsonString, type);
    }
}
