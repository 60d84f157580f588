/*
 * Reads and writes course and video settings through the SharedPreferences handle mSP inherited
 * from AppSettings, under fixed key names, and is reached through one lazily created shared
 * instance. Each reader supplies its own default: the first-run flags and the play check give
 * true, the update times give an empty string, the media check gives 0 and the video type gives
 * "0". The play video type falls back to whatever video type is stored. Every writer uses commit,
 * so the value is on disk before the method returns.
 */
package com.obdera.revenue.course.data;

import android.content.SharedPreferences;

import app.dialog.AppSettings;

public class CoursePreference extends AppSettings {

    /**
     * These strings are the stored key names; renaming one leaves values saved earlier under the
     * old name unread.
     */
    private static final String KEY_VIDEO_TYPE = "video_type";
    private static final String KEY_PLAY_VIDEO_TYPE = "play_video_type";
    private static final String KEY_VIDEO_UPDATETIME_ITEM = "video_updateTime";
    private static final String KEY_CWARE_UPDATETIME_ITEM = "cware_updateTime";
    private static final String KEY_VIDEO_ISFIRST = "video_is_first";
    private static final String KEY_COURSE_ISFIRST = "course_is_first";
    public static final String KEY_NEED_REFRESH_COURSE_DETAIL_URL = "key_need_refresh_course_detail_url";

    private static final String KEY_PLAY_CHECK = "playcheck";
    private static final String KEY_MEDIA_CHECK = "mediacheck";
    /**
     * Shared by every caller of getInstance; it is protected so a subclass can set it.
     */
    protected static CoursePreference INSTANCE;

    /**
     * Created on the first call with no locking, and the same object is returned after that.
     */
    public static CoursePreference getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CoursePreference();
        }
        return INSTANCE;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return mSP.getBoolean(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return mSP.getString(key, defaultValue);
    }

    public boolean readCourseIsFirst() {
        return mSP.getBoolean(KEY_COURSE_ISFIRST, true);
    }

    public String readCwareUpdateTime() {
        return mSP.getString(KEY_CWARE_UPDATETIME_ITEM, "");
    }

    /**
     * An int key, so it must be written with putInt; a value stored as another type under this key
     * would not read back as an int.
     */
    public int readMediaCheck() {
        return mSP.getInt(KEY_MEDIA_CHECK, 0);
    }

    public boolean readPlayCheck() {
        return mSP.getBoolean(KEY_PLAY_CHECK, true);
    }

    public String readPlayVideoType() {
        // The fallback is read each time: with no play type saved and video type "2", this returns
        // "2"; with neither saved, it returns "0".
        return mSP.getString(KEY_PLAY_VIDEO_TYPE, readVideoType());
    }

    public String readUpdateTime() {
        return mSP.getString(KEY_VIDEO_UPDATETIME_ITEM, "");
    }

    public boolean readVideoIsFirst() {
        return mSP.getBoolean(KEY_VIDEO_ISFIRST, true);
    }

    public String readVideoType() {
        return mSP.getString(KEY_VIDEO_TYPE, "0");
    }

    @Override
    public void saveBoolean(String key, boolean value) {
        // commit writes synchronously and returns whether it succeeded; that result is dropped
        // here and in the writers below.
        SharedPreferences.Editor editor = mSP.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    @Override
    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void writeCourseIsFirst(boolean value) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putBoolean(KEY_COURSE_ISFIRST, value);
        editor.commit();
    }

    public void writeCwareUpdateTime(String value) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putString(KEY_CWARE_UPDATETIME_ITEM, value);
        editor.commit();
    }

    /**
     * Stores under the video update-time key, the one readUpdateTime reads; the courseware time
     * has its own key and writer.
     */
    @Override
    public void writeUpdateTime(String value) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putString(KEY_VIDEO_UPDATETIME_ITEM, value);
        editor.commit();
    }

    public void writeVideoIsFirst(boolean value) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putBoolean(KEY_VIDEO_ISFIRST, value);
        editor.commit();
    }
}
