/*
 * Acts as a swappable key-value store that, once registered, replaces PlayerSetting's
 * SharedPreferences for reads and writes; each get returns the stored value or the supplied
 * default.
 */
package com.obdera.dlplayer;

public interface PlayerSettingHandler {

    void put(String key, boolean value);

    void put(String key, String value);

    void put(String key, float value);

    void put(String key, long value);

    void put(String key, int value);

    void put(String key, double value);

    boolean get(String key, boolean defValue);

    String get(String key, String defValue);

    float get(String key, float defValue);

    long get(String key, long defValue);

    int get(String key, int defValue);

    double get(String key, double defValue);
}
