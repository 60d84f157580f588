/*
 * Keeps the update-offer state in its own preferences file, separate from BasePreference's,
 * through a lazily built singleton. BaseVolleyApplication.appContext must be set before the first
 * getInstance.
 */
package com.obdera.framework.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.framework.BaseVolleyApplication;

/**
 * Framework settings: the day an update was offered (yyyyMMdd) and whether the user chose to
 * ignore it.
 */
public class FrameworkPreference {

    private static final String PREFS_NAME = "FrameworkPreference";
    private static final String KEY_UPDATE_TIME = "update_time";
    private static final String KEY_IGNORE = "update_ignore";

    private static FrameworkPreference instance;

    private final SharedPreferences prefs;

    private FrameworkPreference() {
        prefs = BaseVolleyApplication.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized FrameworkPreference getInstance() {
        if (instance == null) {
            instance = new FrameworkPreference();
        }
        return instance;
    }

    /**
     * False when nothing has been written yet.
     */
    public boolean isIngenor() {
        return prefs.getBoolean(KEY_IGNORE, false);
    }

    public void writeIngenor(boolean ignore) {
        // commit() writes synchronously on the calling thread.
        prefs.edit().putBoolean(KEY_IGNORE, ignore).commit();
    }

    public String readUpadteTime() {
        // Returns an empty string, not null, when no time was written, so callers can compare
        // without a null check.
        return prefs.getString(KEY_UPDATE_TIME, "");
    }

    public void writeUpdateTime(String time) {
        prefs.edit().putString(KEY_UPDATE_TIME, time).commit();
    }
}
