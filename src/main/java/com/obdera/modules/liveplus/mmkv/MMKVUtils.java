/*
 * Wraps one MMKV store behind typed get and put calls and creates the store lazily on first
 * access. init must run first so that MMKV is initialized and a context exists. setEncrypt and
 * setMigrate only matter if called before the first get, put, contains, remove or clear, because
 * the store is then built once and cached. Subclasses pick the store through getMMKVName, where
 * null or empty means the multi-process default store. Migration copies the matching
 * SharedPreferences into the store and then empties them.
 */
package com.obdera.modules.liveplus.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Set;

public abstract class MMKVUtils {

    /**
     * Holds the application context rather than the caller's, so an Activity is not kept alive; it
     * is read only when migration runs.
     */
    private Context mContext;
    /**
     * Cached store; once set it is never replaced, so later changes to name, encryption or
     * migration are ignored.
     */
    private MMKV mmkv;
    private String mmkvName;
    private boolean encrypt;
    private String cryptKey;
    private boolean migrate;

    public void init(Context context) {
        this.mContext = context.getApplicationContext();
        MMKV.initialize(context);
    }

    /**
     * 清空
     */
    public void clear() {
        getMMKV().clear();
    }

    /**
     * 是否包含
     *
     * @param key key
     */
    public boolean contains(String key) {
        return getMMKV().contains(key);
    }

    /**
     * In these one-argument getters an absent key reads as false, 0, 0L, an empty string or a new
     * empty set; the two-argument overloads below let the caller choose the default.
     */
    public boolean getBoolean(String key) {
        return getMMKV().getBoolean(key, false);
    }

    public byte[] getBytes(String key) {
        return getMMKV().decodeBytes(key);
    }

    public double getDouble(String key) {
        return getMMKV().decodeDouble(key);
    }

    public float getFloat(String key) {
        return getMMKV().getFloat(key, 0);
    }

    public int getInt(String key) {
        return getMMKV().getInt(key, 0);
    }

    public long getLong(String key) {
        return getMMKV().getLong(key, 0);
    }

    public String getString(String key) {
        return getMMKV().getString(key, "");
    }

    public Set<String> getStringSet(String key) {
        return getMMKV().getStringSet(key, new HashSet<String>());
    }

    public void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public void putByte(String key, byte[] value) {
        getMMKV().encode(key, value);
    }

    public void putDouble(String key, double value) {
        getMMKV().encode(key, value);
    }

    public void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public void putStringSet(String key, Set<String> value) {
        getMMKV().putStringSet(key, value);
    }

    /**
     * 删除
     */
    public void remove(String key) {
        getMMKV().remove(key);
    }

    /**
     * 是否加密存储
     */
    public void setEncrypt(boolean encrypt, String cryptKey) {
        this.encrypt = encrypt;
        this.cryptKey = cryptKey;
    }

    /**
     * 是否迁移 SharePreference 数据
     */
    public void setMigrate(boolean migrate) {
        this.migrate = migrate;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        return getMMKV().decodeDouble(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return getMMKV().getStringSet(key, defaultValue);
    }

    /**
     * getMMKVName is consulted only while mmkvName is still null, so a subclass that returns null
     * is asked again on each access, while a non-null name sticks.
     */
    private MMKV getMMKV() {
        if (mmkvName == null) {
            mmkvName = getMMKVName();
        }
        return getMMKV(mmkvName);
    }

    protected String getMMKVName() {
        return null;
    }

    private MMKV getMMKV(String mmkvName) {
        if (mmkv == null) {
            if (TextUtils.isEmpty(mmkvName)) {
                // An empty name selects the default store in multi-process mode; the crypt key is
                // passed only when encryption is on, otherwise null.
                mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, encrypt ? cryptKey : null);
            } else {
                mmkv = encrypt ? MMKV.mmkvWithID(mmkvName, MMKV.MULTI_PROCESS_MODE, cryptKey) : MMKV.mmkvWithID(mmkvName, MMKV.MULTI_PROCESS_MODE);
            }
            // Migration runs only when the store is first created here; clearing the
            // SharedPreferences afterwards means a later run imports nothing from them.
            if (migrate) {
                SharedPreferences sharedPreferences;
                if (TextUtils.isEmpty(mmkvName)) {
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                } else {
                    sharedPreferences = mContext.getSharedPreferences(mmkvName, Context.MODE_PRIVATE);
                }
                mmkv.importFromSharedPreferences(sharedPreferences);
                sharedPreferences.edit().clear().apply();
            }
        }
        return mmkv;
    }
}
