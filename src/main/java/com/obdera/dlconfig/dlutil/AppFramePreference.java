/*
 * Wraps one app-wide SharedPreferences file, named by the APP_NAME configuration value, behind
 * typed getters and savers and named accessors for update flags, tokens, device id and ad flags.
 * Every read goes through getSPInstance and returns the caller's default when the file cannot be
 * opened; every write does nothing in that case. The file is opened lazily and cached in the
 * singleton's mSp field, so nothing is persisted until ConfigManager has an application context
 * and a non-empty APP_NAME. Writes use commit, so each save runs synchronously on the calling
 * thread.
 */
package com.obdera.dlconfig.dlutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.util.utils.StringUtil;

public class AppFramePreference {

    /**
     * Protected, so ordinary callers go through getInstance while subclasses can still be created.
     */
    protected AppFramePreference() {
    }

    public static AppFramePreference getInstance() {

        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (AppFramePreference.class) {
                if (sInstance == null) {
                    sInstance = new AppFramePreference();
                }
            }
        }

        return sInstance;
    }

    public static SharedPreferences getSPInstance() {
        // mSp stays null, and this block runs again on every later call, until both the
        // application context and a non-empty APP_NAME exist; until then callers get null and each
        // getter returns its default.
        if (getInstance().mSp == null) {
            synchronized (AppFramePreference.class) {
                if (ConfigManager.getApplicationContext() != null) {

                    String app_name = (String) ConfigManager.getConfiguration("APP_NAME");
                    if (!TextUtils.isEmpty(app_name)) {
                        // APP_NAME is the file name, so apps configured with different names keep
                        // separate preference files.
                        getInstance().mSp = ConfigManager.getApplicationContext().getSharedPreferences(app_name, Context.MODE_PRIVATE);
                    }
                }
            }
        }
        return getInstance().mSp;
    }

    /**
     * Returns the comma-joined list built up by setAppRun, or an empty string when nothing is
     * stored.
     */
    public String getAppRun() {
        return getString(PREFERENCE_APP_RUN, "");
    }

    public long getAppStartTime() {
        return getLong(PREFERENCE_APP_START_TIME, 0L);
    }

    /**
     * Shared by every boolean accessor; defValue comes back both when the file is unavailable and
     * when the key is absent.
     */
    public boolean getBoolean(String key, boolean defValue) {
        if (getSPInstance() == null) {
            return defValue;
        }
        return getSPInstance().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        if (getSPInstance() == null) {
            return defValue;
        }
        return getSPInstance().getInt(key, defValue);
    }

    public String getLastUid() {
        return getString(PREFERENCE_LAST_UID, "");
    }

    public long getLong(String key, long defValue) {
        if (getSPInstance() == null) {
            return defValue;
        }
        return getSPInstance().getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        if (getSPInstance() == null) {
            return defValue;
        }
        return getSPInstance().getString(key, defValue);
    }

    /**
     * @return
     * @方法名称: getVersionCode
     */
    public int getVersionCode() {
        return getInt(PREFERENCE_APP_VER_CODE, 0);
    }

    /**
     * 忽略此次更新
     *
     * @return the isIgnore
     */
    public boolean isIgnore() {
        // Defaults to false, so an update counts as ignored only after writeIgnore(true) has been
        // saved.
        return getBoolean(INGORE, false);
    }

    /**
     * true 更新等级为普通 false是强制更新
     *
     * @return
     */
    public boolean isUpdateLevel() {
        // Defaults to true, the normal level described above, while nothing has been stored.
        return getBoolean(PREFERENCE_UPDATE_LEVEL, true);
    }

    /**
     * @return
     * @方法名称: readAdPath
     */
    public String readAdPath() {
        return getString(AD_DETAILS_URL, "");
    }

    /**
     * @return
     * @方法名称: readAllow4G
     */
    public boolean readAllow4G() {
        return getBoolean(ALLOW_4G_WEBCAST, false);
    }

    /**
     * @return
     * @方法名称: readCookies
     */
    public String readCookies() {
        // The "user_cookies" key is written as a literal here and in writeUserCookies, so both
        // must change together.
        return getString("user_cookies", "");
    }

    /**
     * @return
     * @方法名称: readDeviceId
     */
    public String readDeviceId() {
        return getString(DEVICE_ID, "");
    }

    /**
     * @return
     * @方法名称: readDeviceIdType
     */
    public String readDeviceIdType() {
        // Unlike the other string readers, this one defaults to "unknow" rather than an empty
        // string.
        return getString(DEVICE_Type, "unknow");
    }

    public boolean readIsAdFirst() {
        return getBoolean(isAdFirstLogin, false);
    }

    /**
     * @return
     * @方法名称: readIsFirstAd
     */
    public boolean readIsFirstAd() {
        return getBoolean(isFirstAd, false);
    }

    /**
     * @return
     * @方法名称: readIsFirstLogin
     */
    public boolean readIsFirstLogin() {
        return getBoolean(isFirstLogin, false);
    }

    /**
     * @return
     * @方法名称: readJoinAD
     */
    public boolean readJoinAD() {
        return getBoolean(JOINAD, false);
    }

    /**
     * 获取token过期时间longTime,getTimeOut
     *
     * @return
     */
    public String readLongTime() {
        return getString(LONGTIME, "");
    }

    /**
     * @return
     * @方法名称: readTimeout
     */
    public String readTimeout() {
        return getString(TOKEN_TIMEOUT, "");
    }

    /**
     * @return
     * @方法名称: readToken
     */
    public String readToken() {
        return getString(TOKEN, "");
    }

    /**
     * @return
     * @方法名称: readUpadteTime
     */
    public String readUpadteTime() {
        return getString(INGRO_TIME, "");
    }

    /**
     * Like the save methods, removal is skipped without error when the preferences file is
     * unavailable.
     */
    public void remove(String key) {
        if (getSPInstance() != null) {

            SharedPreferences.Editor editor = getSPInstance().edit();
            if (editor != null) {
                // commit writes to disk before returning; its boolean success result is dropped.
                editor.remove(key).commit();
            }
        }
    }


    /**
     * Each save method follows the same pattern: open an editor, put one value, commit at once.
     */
    public void saveBoolean(String key, boolean value) {
        if (getSPInstance() != null) {

            SharedPreferences.Editor editor = getSPInstance().edit();
            if (editor != null) {
                editor.putBoolean(key, value).commit();
            }
        }
    }

    public void saveInt(String key, int value) {
        if (getSPInstance() != null) {

            SharedPreferences.Editor editor = getSPInstance().edit();
            if (editor != null) {
                editor.putInt(key, value).commit();
            }
        }
    }

    public void saveLong(String key, long value) {
        if (getSPInstance() != null) {

            SharedPreferences.Editor editor = getSPInstance().edit();
            if (editor != null) {
                editor.putLong(key, value).commit();
            }
        }
    }

    public void saveString(String key, String value) {
        if (getSPInstance() != null) {

            SharedPreferences.Editor editor = getSPInstance().edit();
            if (editor != null) {
                editor.putString(key, value).commit();
            }
        }
    }

    /**
     * @param value
     * @方法名称: setAppRun
     */
    public void setAppRun(String value) {
        // An empty value clears the stored list; otherwise the value is appended after a comma.
        // For example, with "a" stored, setAppRun("b") stores "a,b".
        if (StringUtil.isEmpty(value)) {
            saveString(PREFERENCE_APP_RUN, "");
        } else {
            String old = getAppRun();
            if (StringUtil.isEmpty(old)) {
                saveString(PREFERENCE_APP_RUN, value);
            } else {
                // The stored text is replaced instead of extended once it passes 32768 characters.
                // The length is checked before appending, so the result can exceed that limit by
                // one value plus the comma.
                if (old.length() > 32768) {
                    saveString(PREFERENCE_APP_RUN, value);
                } else {
                    saveString(PREFERENCE_APP_RUN, old + "," + value);
                }
            }
        }
    }

    public void setAppStartTime(long starttime) {
        saveLong(PREFERENCE_APP_START_TIME, starttime);
    }

    /**
     * 保存用户id
     *
     * @param uid
     */
    public void setLastUid(String uid) {
        saveString(PREFERENCE_LAST_UID, uid);
    }

    /**
     * true 更新等级为普通 false是强制更新
     *
     * @param updateLevel
     */
    public void setUpdateLevel(boolean updateLevel) {
        saveBoolean(PREFERENCE_UPDATE_LEVEL, updateLevel);
    }

    /**
     * @param newVersionCode
     * @方法名称: setVersionCode
     */
    public void setVersionCode(int newVersionCode) {
        saveInt(PREFERENCE_APP_VER_CODE, newVersionCode);
    }

    /**
     * @param value
     * @方法名称: writeAdPath
     */
    public void writeAdPath(String value) {
        saveString(AD_DETAILS_URL, value);
    }

    /**
     * @param value
     * @方法名称: writeAllow4G
     */
    public void writeAllow4G(boolean value) {
        saveBoolean(ALLOW_4G_WEBCAST, value);
    }

    /**
     * @param value
     * @方法名称: writeDeviceId
     */
    public void writeDeviceId(String value) {
        saveString(DEVICE_ID, value);
    }

    /**
     * @param value
     * @方法名称: writeDeviceIdType
     */
    public void writeDeviceIdType(String value) {
        saveString(DEVICE_Type, value);
    }

    /**
     * 忽略此次更新
     *
     * @param value
     */
    public void writeIgnore(boolean value) {
        saveBoolean(INGORE, value);
    }

    /**
     * @param value
     * @方法名称: writeIsAdFirst
     */
    public void writeIsAdFirst(boolean value) {
        saveBoolean(isAdFirstLogin, value);
    }

    /**
     * @param value
     * @方法名称: writeIsFirstAd
     */
    public void writeIsFirstAd(boolean value) {
        saveBoolean(isFirstAd, value);
    }

    /**
     * @param value
     * @方法名称: writeIsFirstLogin
     */
    public void writeIsFirstLogin(boolean value) {
        saveBoolean(isFirstLogin, value);
    }

    /**
     * @param value
     * @方法名称: writeJoinAD
     */
    public void writeJoinAD(boolean value) {
        saveBoolean(JOINAD, value);
    }

    /**
     * 存储核心token相关
     *
     * @param token
     * @param longTime
     * @param timeOut
     */
    public void writeTokenData(String token, String longTime, String timeOut) {
        // The token and its two time strings go through one editor and a single commit, so
        // readToken, readLongTime and readTimeout see them change together.
        if (getSPInstance() != null) {

            SharedPreferences.Editor editor = getSPInstance().edit();
            if (editor != null) {
                editor.putString(TOKEN, token).putString(LONGTIME, longTime)
                        .putString(TOKEN_TIMEOUT, timeOut).commit();
            }
        }
    }

    /**
     * 更新时间
     */
    public void writeUpdateTime(String value) {
        saveString(INGRO_TIME, value);
    }

    /**
     * @param value
     * @方法名称: writeUserCookies
     */
    public void writeUserCookies(String value) {
        saveString("user_cookies", value);
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile AppFramePreference sInstance;

    /**
     * Set lazily by getSPInstance, which reaches it through getInstance() from static code.
     */
    private SharedPreferences mSp;
    /**
     * These strings are the keys persisted on disk; renaming one makes values already saved under
     * the old key unreadable.
     */
    private final String JOINAD = "join_ad";
    private final String isFirstLogin = "is_first_login";
    private final String isAdFirstLogin = "is_ad_first_login";
    private final String isFirstAd = "is_first_ad";
    /**
     * These key fields have package-private access, unlike the private and public keys around
     * them.
     */
    String PREFERENCE_APP_VER_CODE = "preference_app_ver_code";
    String PREFERENCE_LAST_UID = "preference_uid";
    String PREFERENCE_APP_RUN = "preference_app_run";//存储启动App启动时的数据
    String PREFERENCE_APP_START_TIME = "preference_app_start_time";//App启动时间
    String PREFERENCE_UPDATE_LEVEL = "preference_updateLevel";//更新等级

    /**
     * Public keys can be used directly with the generic getString and saveString; SID and
     * OFFLINE_USE_TIME have no named accessor in this class.
     */
    public static final String DEVICE_ID = "mid";//设备ID
    public static final String DEVICE_Type = "mid_type";//设备ID类型
    public static final String INGORE = "update_ingore";
    public static final String INGRO_TIME = "update_ingore_time";
    public static final String SID = "sid";
    private static final String TOKEN = "token_new";
    private static final String LONGTIME = "longtime_new";
    private final static String TOKEN_TIMEOUT = "token_timeout_new";
    public static final String OFFLINE_USE_TIME = "offline_use_time";//记录离线可学习的时间
    private static final String AD_DETAILS_URL = "ad_details_url";//广告详情地址
    public static final String ALLOW_4G_WEBCAST = "allow_4g_webcast";//手机网络下直播是否可以播放
}
