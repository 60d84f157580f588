/*
 * Resolves where downloads go on external storage by combining the root and download paths saved
 * in DownloadPreference with a sub path read from the BaseConfig properties.
 * getDefaultDownloadDirectory uses getStorageRoot, getDownloadSubPath and joinDownloadPath and
 * saves the rebuilt path. getAvailableDownloadPath falls back to an SD card chosen by SDCardUtil
 * when the default directory is rejected. checkNetworkForDownload separately gates a download on
 * connectivity and the non-WiFi prompt setting, showing a toast when it refuses.
 */
package app.download.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.download.model.DownloadPreference;
import app.log.Logger2;
import app.resources.StringIds;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.util.utils.BaseConfig;
import com.obdera.dlconfig.util.utils.FileUtil;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.dlconfig.util.utils.PhoneUtil;
import com.obdera.dlconfig.util.utils.SDCardUtil;
import com.obdera.dlconfig.util.utils.StringUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * topic: 下载路径-工具
 */
public class DownloadPathUtils {

    private static final String TAG = DownloadPathUtils.class.getName();

    /**
     * 组装下载路径
     * android/data/packageName/files/subPath
     */
    public static String joinDownloadPath(String sdcardPath, String subPath) {
        // Example: root "/storage/emulated/0" and sub path "video" give
        // "/storage/emulated/0/Android/data/<package>/files/video" when isDownloadPathNew is true,
        // and "/storage/emulated/0/video" when it is false.
        return DownloadPreference.getInstance().isDownloadPathNew() ? sdcardPath + "/Android/data" + File.separator + ConfigManager.getApplicationContext().getPackageName() + "/files" + File.separator + subPath : sdcardPath + File.separator + subPath;
    }

    /**
     * 获取默认下载目录
     */
    public static String getDefaultDownloadDirectory() {
        String rootPath = DownloadPreference.getInstance().getDownloadRootPath("");
        String downloadPath = DownloadPreference.getInstance().getDownloadPath("");
        // The saved path is reused only when both values are non-empty and the path contains the
        // root as a substring. For example, a saved root "/mnt/sdcard1" with a saved path
        // "/storage/emulated/0/video" forces a rebuild.
        if ((TextUtils.isEmpty(downloadPath)) || (TextUtils.isEmpty(rootPath)) || (!downloadPath.contains(rootPath))) {
            rootPath = getStorageRoot();
            if (TextUtils.isEmpty(rootPath)) {
                // On an empty root or sub path, "" is returned and nothing is saved or created.
                return "";
            }
            String subPath = getDownloadSubPath();
            if (TextUtils.isEmpty(subPath)) {
                return "";
            }
            downloadPath = joinDownloadPath(rootPath, subPath);
            // The rebuilt path is saved before the folder is created, so later calls take the
            // reuse branch above.
            DownloadPreference.getInstance().setDownloadPath(downloadPath);
            FileUtil.createFolder(downloadPath);
        }
        return downloadPath;
    }

    /**
     * 获取存储根目录
     * 逻辑1：先尝试从历史配置中获取目录。
     * 逻辑2：若历史配置中未获取到目录，则重新指定一个目录更新到历史配置中
     */
    public static String getStorageRoot() {
        String s = DownloadPreference.getInstance().getDownloadRootPath("");
        // A saved root is dropped when SDCardUtil.detectAvailableDirectory rejects it with the
        // threshold 300.
        if (!TextUtils.isEmpty(s) && !SDCardUtil.detectAvailableDirectory(s, 300))
            s = "";
        // The fallback is used only if external storage is mounted and is then saved as the new
        // root; otherwise the result is "".
        if (TextUtils.isEmpty(s) && SDCardUtil.detectEXTSDMounted()) {
            s = Environment.getExternalStorageDirectory().getPath();
            DownloadPreference.getInstance().setDownloadRootPath(s);
        }
        return s;
    }

    /**
     * 获取下载子目录
     */
    public static String getDownloadSubPath() {
        Properties properties = BaseConfig.getInstance().getConfig();
        if (properties == null) {
            return "";
        }
        // Properties.getProperty returns null when the "downloadpath" key is absent; callers pass
        // the result to TextUtils.isEmpty, which treats null as empty.
        return properties.getProperty("downloadpath");
    }

    /**
     * 根据视频下载路径找到sd卡路径
     */
    public static String findSdCardForPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String result = "";
        List<String> sdCardPaths = SDCardUtil.getSDCardPaths();
        // The loop checks hasNext before next, so it returns the first SD card path that is a
        // substring of path, or "" when the list is empty or nothing matches.
        if ((!(ListUtils.isEmpty(sdCardPaths))) && (!(TextUtils.isEmpty(path)))) {
            Iterator<String> iterator = sdCardPaths.iterator();
            String sdCardPath;
            do {
                if (!(iterator.hasNext())) {
                    return result;
                }
                sdCardPath = iterator.next();
            } while (!(path.contains(sdCardPath)));
            // The match is also saved as the download root, as a side effect of the lookup.
            DownloadPreference.getInstance().setDownloadRootPath(sdCardPath);
            result = sdCardPath;
        }
        return result;
    }

    public static boolean checkNetworkForDownload(Context context) {
        // Connectivity is checked with the application context, while the toast uses the caller's
        // context.
        if (!NetUtil.detectAvailable(ConfigManager.getApplicationContext())) {
            MyToast.showAtCenter(context, StringIds.no_internet);
            Logger2.info(TAG, "checkAvalilableDownloadByNetwork中网络不可用");
            return false;
        } else if (!NetUtil.detectWifi(context) && DownloadPreference.getInstance().isDownloadCheck()) {
            MyToast.showAtCenter(context, StringIds.download_save_4g_tip_str);
            Logger2.info(TAG, "checkAvalilableDownloadByNetwork中网络设置不对");
            return false;
        }
        return true;
    }

    /**
     * 获取可用的下载路径
     */
    public static String getAvailableDownloadPath(Context context) {

        //1 拿到默认的下载路径
        String defaultDownloadPath = getDefaultDownloadDirectory();
        // An empty default path from getDefaultDownloadDirectory is also passed to this check.
        if (SDCardUtil.detectAvailableDirectory(defaultDownloadPath, 300)) {
            return defaultDownloadPath;
        }
        // 如果当时设置的路径下面没有可用空间
        Logger2.info(TAG, "getAvalilableDownloadPath中设置的路径下没有可用空间");
        //2 从sd卡列表中，获取任一目录
        String selectSdcardPath = SDCardUtil.getAvailableSD();
        if (StringUtil.isNotNull(selectSdcardPath)) {
            // 组装存储路径
            String subPath = getDownloadSubPath();
            if (!TextUtils.isEmpty(subPath)) {
                // This fallback joins the sub path directly under the SD card, whatever
                // isDownloadPathNew says.
                String joinPath = selectSdcardPath + File.separator + subPath;
                FileUtil.createFolder(joinPath);
                File fj = new File(joinPath);
                if (fj.exists()) {
                    return joinPath;
                }
            }

            // 选择另一种路径
            if (PhoneUtil.hasKitkat() && null != context) {
                String appFilesPath = selectSdcardPath + "/Android/data" + File.separator + context.getPackageName() + "/files";
                FileUtil.createFolder(appFilesPath);
                File jj = new File(appFilesPath);
                if (jj.exists()) {
                    return appFilesPath;
                }
            }
        }
        // Returns null here, not "", so callers must test for null separately from the empty
        // results of the other methods.
        return null;
    }

}
