/*
 * Declares four abstract ways to produce a WeakHashMap of request parameters, either from an
 * existing map or from string varargs, each selected by an int count or a String key.
 */
package com.obdera.liveplus.network.util;

import java.util.WeakHashMap;

/**
 * <pre>
 *     @中文名称 : 构建网络请求params
 * </pre>
 */
public abstract class BaseParamsBuilder {


    public abstract WeakHashMap<String, Object> getParams(int count, WeakHashMap<String, Object> mParams);

    public abstract WeakHashMap<String, Object> getParamsByVarParam(int count, String... params);

    public abstract WeakHashMap<String, Object> getParamsByVarParam(String key, String... params);

    public abstract WeakHashMap<String, Object> getParams(String key, WeakHashMap<String, Object> mParams);

}
