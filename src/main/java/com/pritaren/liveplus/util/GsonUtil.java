/*
 * Process-wide wrapper around a single Gson instance, created on first getInstance call through
 * the nested holder class. The conversion methods always go through getInstance rather than this
 * object's own field. The Type overload serves generic targets that a Class cannot express.
 */
package com.pritaren.liveplus.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {
    private Gson gson = new Gson();

    public static GsonUtil getInstance() {
        return GsonUtilHolder.GSON_UTIL;
    }

    public Gson getGson() {
        return gson;
    }

    public <T> T jsonStringToObject(Class<T> cls, String json) throws Exception {
        return getInstance().getGson().fromJson(json, cls);
    }

    public String objectToJson(Object data) throws Exception {
        return getInstance().getGson().toJson(data);
    }

    /**
     * 针对范形typeof T
     */
    public <T> T jsonStringToObject(Type type, String json) throws Exception {
        return getInstance().getGson().fromJson(json, type);
    }

    private static class GsonUtilHolder {
        private static final GsonUtil GSON_UTIL = new GsonUtil();
    }
}
