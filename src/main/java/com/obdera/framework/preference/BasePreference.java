/*
 * Opens one SharedPreferences file and offers typed getters and committing setters over it. The
 * file name is read once from BaseConfig's "appname", or is the package name when that is missing.
 * BaseVolleyApplication.appContext must be set before the first getInstance. BaseConfig.init
 * should also run first, or the package name is used for good.
 */
package com.obdera.framework.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.utils.BaseConfig;

import java.util.Properties;

/**
 * The app's main SharedPreferences file, named by the config's "appname" (the package name when
 * the config has none). Subclasses read and write it through mSP.
 */
public class BasePreference {

    /**
     * Always holds a plain BasePreference; subclasses use the protected constructor and need their
     * own instance field.
     */
    private static BasePreference instance;

    protected SharedPreferences mSP;

    protected BasePreference() {
        Context context = BaseVolleyApplication.appContext;
        Properties config = BaseConfig.getInstance().getConfig();
        String name = config != null ? config.getProperty("appname") : null;
        if (TextUtils.isEmpty(name)) {
            name = context.getPackageName();
        }
        // The file name is fixed here, so a later BaseConfig change does not affect an existing
        // instance.
        mSP = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized BasePreference getInstance() {
        if (instance == null) {
            instance = new BasePreference();
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return mSP.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mSP.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return mSP.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return mSP.getLong(key, defaultValue);
    }

    public void saveString(String key, String value) {
        // commit() writes to disk synchronously, so each of these setters blocks the calling
        // thread until the write finishes.
        mSP.edit().putString(key, value).commit();
    }

    public void saveBoolean(String key, boolean value) {
        mSP.edit().putBoolean(key, value).commit();
    }

    public void saveInt(String key, int value) {
        mSP.edit().putInt(key, value).commit();
    }

    public void saveLong(String key, long value) {
        mSP.edit().putLong(key, value).commit();
    }

    /**
     * The last update time of the stored data; subclasses keep their own (CoursePreference: the
     * video list's).
     */
    public void writeUpdateTime(String value) {
        mSP.edit().putString("update_time", value).commit();
    }
}
