/*
 * Stores, per key, when data was last fetched and answers whether that age exceeds a given number
 * of days. init must run first: until then setNowCacheFlag does nothing and isUpdateCache always
 * says to update.
 */
package com.obdera.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 接口缓存标记：记录每个key最近一次从网络更新的时间，据此判断缓存是否需要更新
 */
public class ApiCache {

    private static final String PREF_NAME = "api_cache";
    /**
     * Milliseconds in a day, typed long so that days * ONE_DAY is computed in long and cannot
     * overflow int.
     */
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    private static SharedPreferences preferences;

    public static void init(Context context) {
        if (context != null) {
            preferences = context.getApplicationContext() != null
                    ? context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                    : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * 记下key当前时间为最近更新时间
     */
    public static void setNowCacheFlag(String key) {
        if (preferences == null || key == null) {
            return;
        }
        preferences.edit().putLong(key, System.currentTimeMillis()).apply();
    }

    /**
     * 距离key上次更新超过days天（或从未更新）时需要更新
     */
    public static boolean isUpdateCache(int days, String key) {
        if (preferences == null || key == null) {
            return true;
        }
        long last = preferences.getLong(key, 0L);
        // Example: with days = 1 and a last fetch 25 hours ago, 90,000,000 ms > 86,400,000 ms, so
        // an update is needed. With days = 0, any elapsed time above zero triggers an update.
        return last <= 0 || System.currentTimeMillis() - last > days * ONE_DAY;
    }

    /**
     * 清除全部缓存标记和缓存内容
     */
    public static void clearAllCache() {
        if (preferences != null) {
            preferences.edit().clear().commit();
        }
        // The dlconfig cache is cleared even when init was never called.
        com.obdera.dlconfig.util.utils.CacheUtil.clearAllCache();
    }
}
