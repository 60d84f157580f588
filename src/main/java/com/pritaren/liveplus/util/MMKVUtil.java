/*
 * Static typed get, set and remove helpers over a single MMKV store, with the same code as
 * LiveMMKV. Each call resolves the store again in debugMMKV, which opens the Multi_Process_KV ID
 * in single-process mode and falls back to MMKV.defaultMMKV when that lookup returns null. init
 * must be called first with a context, because the other methods depend on an initialized library.
 */
package com.pritaren.liveplus.util;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * K-V 储存管理
 */

public class MMKVUtil {
    private static String Multi_Process_KV = "Multi_Process_KV";

    /**
     * LiveMMKV uses this same ID and mode, so both classes share one set of keys and a write
     * through one is visible to the other.
     */
    private static MMKV debugMMKV() {
        MMKV defaultMMKV = MMKV.mmkvWithID(
                Multi_Process_KV,
                MMKV.SINGLE_PROCESS_MODE
        );
        if (defaultMMKV != null) {
            return defaultMMKV;
        } else {
            return MMKV.defaultMMKV();
        }
    }

    public static boolean getBoolKV(String key) {
        return debugMMKV().decodeBool(key);
    }

    public static byte[] getBytesKV(String key) {
        return debugMMKV().decodeBytes(key);
    }

    public static double getDoubleKV(String key) {
        return debugMMKV().decodeDouble(key);
    }

    public static float getFloatKV(String key) {
        return debugMMKV().decodeFloat(key);
    }

    public static int getIntKV(String key) {
        return debugMMKV().decodeInt(key);
    }

    /**
     * Only this string getter takes a caller default; the other getters return the library's
     * default for keys that are absent.
     */
    public static String getStringKV(String key, String defaultValue) {
        return debugMMKV().decodeString(key, defaultValue);
    }

    public static void init(Context context) {
        MMKV.initialize(context);
    }

    public static void removeKV(String key) {
        debugMMKV().removeValueForKey(key);
    }

    public static void removeKVs(String[] keys) {
        debugMMKV().removeValuesForKeys(keys);
    }

    public static void setBoolKV(String key, boolean value) {
        debugMMKV().encode(key, value);
    }

    public static void setBytesKV(String key, byte[] value) {
        debugMMKV().encode(key, value);
    }

    public static void setDoubleKV(String key, double value) {
        debugMMKV().encode(key, value);
    }

    public static void setFloatKV(String key, float value) {
        debugMMKV().encode(key, value);
    }

    public static void setIntKV(String key, int value) {
        debugMMKV().encode(key, value);
    }

    public static String getStringKV(String key) {
        return debugMMKV().decodeString(key);
    }

    public static void setStringKV(String key, String value) {
        debugMMKV().encode(key, value);
    }
}
