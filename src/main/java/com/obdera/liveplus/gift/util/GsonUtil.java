/*
 * Holds one shared Gson instance behind a lazily created singleton and wraps its JSON conversions.
 */
package com.obdera.liveplus.gift.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {

    //建议在application 调用 GsonUtil.getInstance()
    private static class GsonUtilHolder {
        /**
         * Created on the first getInstance() call; class initialization guarantees a single
         * instance even across threads.
         */
        private static final GsonUtil GSON_UTIL = new GsonUtil();
    }

    public static GsonUtil getInstance() {
        return GsonUtilHolder.GSON_UTIL;
    }

    private Gson gson = new Gson();

    public Gson getGson() {
        return gson;
    }

    public <T> T jsonStringToObject(Class<T> cls, String json) throws Exception {
        // Goes through the singleton's Gson even when called on another GsonUtil instance.
        return GsonUtil.getInstance().getGson().fromJson(json, cls);
    }

    public String objectToJson(Object object) throws Exception {
        return GsonUtil.getInstance().getGson().toJson(object);
    }

    public <T> T jsonStringToObject(Type type, String json) throws Exception {
        return GsonUtil.getInstance().getGson().fromJson(json, type);
    }
}
