/*
 * Wraps BasePreference in a lazily created singleton to store the uid, the app version code, the
 * app start time and a comma-separated record of app runs. Each getter returns a default when
 * nothing has been saved yet: an empty string for text values, 0 for numbers.
 */
package app.prefs;

import com.obdera.framework.preference.BasePreference;
import com.obdera.framework.utils.StringUtil;

public class SessionPrefs {

    private static SessionPrefs instance;

    public static SessionPrefs getInstance() {
        if (instance == null) {
            instance = new SessionPrefs();
        }
        return instance;
    }

    public void setAppVersionCode(int code) {
        getPrefs().saveInt("preference_app_ver_code", code);
    }


    public void setUid(String uid) {
        getPrefs().saveString("preference_uid", uid);
    }

    public String getUid() {
        return getPrefs().getString("preference_uid", "");
    }


    public BasePreference getPrefs() {
        return BasePreference.getInstance();
    }

    public int getAppVersionCode() {
        return getPrefs().getInt("preference_app_ver_code", 0);
    }


    /**
     * Appends version to the comma-separated record, for example "1.0" plus "1.1" gives "1.0,1.1".
     */
    public void recordAppRun(String version) {
        // An empty version wipes the whole record instead of being appended.
        if (StringUtil.isEmpty(version)) {
            getPrefs().saveString("preference_app_run", "");
            return;
        }
        String appRecord = getAppRunRecord();
        if (StringUtil.isEmpty(appRecord)) {
            getPrefs().saveString("preference_app_run", version);
        } else {
            // 如果记录字符长度超过了限制，就重新从本条记录开始
            if (appRecord.length() > 32768) {
                getPrefs().saveString("preference_app_run", version);
            } else {
                getPrefs().saveString("preference_app_run",
                        appRecord + "," + version);
            }
        }
    }


    public long getAppStartTime() {
        return getPrefs().getLong("preference_app_start_time", 0);
    }

    public void setAppStartTime(long startAppTime) {
        getPrefs().saveLong("preference_app_start_time", startAppTime);
    }

    public String getAppRunRecord() {
        return getPrefs().getString("preference_app_run", "");
    }


}
