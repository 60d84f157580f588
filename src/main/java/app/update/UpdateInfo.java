/*
 * Holds one update answer from the server as strings: download path, update flag, info text,
 * version code and name, and the number of ignore days. UpdateInfoParser fills it and Updater
 * reads it.
 */
package app.update;

/**
 * 升级版本信息
 */
public class UpdateInfo {

    private String downloadPath;
    private String updateFlag;
    private String info;
    /**
     * UpdateInfoParser always calls setVersionCode, so this "0" default holds only for objects
     * built elsewhere. Updater reads the value with Integer.parseInt.
     */
    private String versionCode = "0";
    private String versionName;
    private String ignoreDay;

    public String getIgnoreDay() {
        return ignoreDay;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getInfo() {
        return info;
    }


    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setIgnoreDay(String ignoreDay) {
        this.ignoreDay = ignoreDay;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getVersionCode() {
        return versionCode;
    }




    public String getVersionName() {
        return versionName;
    }
}
