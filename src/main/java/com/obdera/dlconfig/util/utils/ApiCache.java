package com.obdera.dlconfig.util.utils;

import android.content.Context;

/**
 * 接口缓存标记，与 framework 的 ApiCache 共用同一份记录
 */
public class ApiCache {

    public static void init(Context context) {
        com.obdera.framework.utils.ApiCache.init(context);
    }
}
