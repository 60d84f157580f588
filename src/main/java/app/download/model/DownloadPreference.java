/*
 * Lazily created single instance that reads and writes download settings through the inherited
 * getString, saveString, getBoolean and saveBoolean methods, each setting under a fixed string
 * key. Getters either take the value to return for an absent key or hard-code it;
 * DownloadPathUtils reads the paths and flags from here and writes the rebuilt paths back.
 */
package app.download.model;

import com.obdera.dlconfig.dlutil.AppFramePreference;

/**
 * topic:下载设置
 */
public class DownloadPreference extends AppFramePreference {

    private static DownloadPreference instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static DownloadPreference getInstance() {
        if (instance == null) {
            instance = new DownloadPreference();
        }
        return instance;
    }

    /**
     * 设置-文件下载路径
     */
    public String getDownloadPath(String defaultValue) {
        return getString("downloadpath", defaultValue);
    }

    /**
     * 设置-下载文件父目录
     */
    public String getDownloadRootPath(String defaultValue) {
        return getString("downloadRootPath", defaultValue);
    }

    public void setDownloadPath(String path) {
        saveString("downloadpath", path);
    }

    public void setDownloadRootPath(String path) {
        saveString("downloadRootPath", path);
    }

    /**
     * 设置-非WiFi网络下是否提示
     *
     * @param check true：提示 false：不提示
     */
    public void setDownloadCheck(boolean check) {
        // Writes the same "downloadcheck" key that isDownloadCheck reads.
        saveBoolean("downloadcheck", check);
    }

    /**
     * 是否是新的下载路径：
     */
    public boolean isDownloadPathNew() {
        // Defaults to false; in that case DownloadPathUtils.joinDownloadPath puts the sub path
        // directly under the storage root instead of under Android/data.
        return getBoolean("downloadpathIsNew", false);
    }

    /**
     * 设置-是否是新下载
     */
    public boolean isDownloadNew() {
        return getBoolean("downloadIsNew", true);
    }

    /**
     * 设置-下载视频类型
     */
    public String getDownloadVideoType() {
        // The default is the string "1", built from the int 1, so callers compare against text,
        // not a number.
        return getString("download_video_type", String.valueOf(1));
    }

    /**
     * 设置-非WiFi网络下是否提示：true：提示  false：不提示
     */
    public boolean isDownloadCheck() {
        // Defaults to true, so unless false was saved, DownloadPathUtils.checkNetworkForDownload
        // refuses downloads when not on WiFi.
        return getBoolean("downloadcheck", true);
    }
}
