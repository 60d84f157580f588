/*
 * Typed static setters, getters and removers over one MMKV store. init must run before any other
 * call, because every method goes through debugMMKV. debugMMKV asks MMKV for a store by ID and
 * falls back to the default store when that lookup returns null. The store is looked up again on
 * each call rather than kept in a field.
 */
package com.obdera.liveplus.gift.util;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class MMKVUtil {
    /**
     * Store ID shared by every read and write here; changing it points all calls at a different
     * store.
     */
    private static String Multi_Process_KV = "Multi_Process_KV";

    public static void init(Context context) {
        MMKV.initialize(context);
    }

    private static MMKV debugMMKV() {
        // Mode flag 1 is passed as given.
        MMKV kv = MMKV.mmkvWithID(Multi_Process_KV, 1);
        if (kv != null) {
            return kv;
        }
        return MMKV.defaultMMKV();
    }

    // remove
    public static void removeKV(final String key) {
        debugMMKV().removeValueForKey(key);
    }

    public static void removeKVs(String arrKeys[]) {
        debugMMKV().removeValuesForKeys(arrKeys);
    }

    // set
    public static void setBoolKV(final String key, boolean value) {
        debugMMKV().encode(key, value);
    }

    public static void setBytesKV(final String key, byte[] bytes) {
        debugMMKV().encode(key, bytes);
    }

    public static void setDoubleKV(final String key, double value) {
        debugMMKV().encode(key, value);
    }

    public static void setFloatKV(final String key, float value) {
        debugMMKV().encode(key, value);
    }

    public static void setIntKV(final String key, int value) {
        debugMMKV().encode(key, value);
    }

    public static void setStringKV(final String key, final String value) {
        debugMMKV().encode(key, value);
    }

    // get
    public static boolean getBoolKV(final String key) {
        return debugMMKV().decodeBool(key);
    }

    /**
     * The array brackets after the parameter list make the return type byte[].
     */
    public static byte getBytesKV(final String key)[] {
        return debugMMKV().decodeBytes(key);
    }

    public static double getDoubleKV(final String key) {
        return debugMMKV().decodeDouble(key);
    }

    public static float getFloatKV(final String key) {
        return debugMMKV().decodeFloat(key);
    }

    public static int getIntKV(final String key) {
        return debugMMKV().decodeInt(key);
    }

    public static String getStringKV(final String key) {
        return debugMMKV().decodeString(key);
    }

    /**
     * Returns defaultValue when the key is missing; the one-argument overload uses MMKV's own
     * default instead.
     */
    public static String getStringKV(final String key, String defaultValue) {
        return debugMMKV().decodeString(key, defaultValue);
    }

}
