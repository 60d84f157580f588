/*
 * Static helpers for the upgrade flow. buildFileName and getApkFile derive the package's disk
 * location from a DownloadTask. isApkReady compares that file's MD5 with the server's, and
 * openInstaller hands the file to the system installer. The ignored-version pair keeps one version
 * name in UpdatePreference, and the network and foreground checks read system services.
 */
package com.obdera.dlupdate.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.obdera.dlupdate.DownloadTask;
import com.obdera.dlupdate.UpdateFileProvider;

import java.io.File;
import java.util.List;

/**
 * 升级安装包的文件、安装与环境工具
 */
public class FileUtils {

    /**
     * UpdateFileProvider 的 authority，与 AndroidManifest 中的声明一致
     */
    private static final String AUTHORITY_SUFFIX = ".updateFileProvider";

    private static final String KEY_IGNORE_VERSION = "updateIgnoreVersion";

    public static int dpToPx(int dp, Context context) {
        // Rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which casts to 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 安装包文件名：取下载地址最后一段（以 .apk 结尾时），否则为“版本名.apk”
     */
    public static String buildFileName(DownloadTask task) {
        String url = task.getDownloadpath();
        if (!TextUtils.isEmpty(url)) {
            // Example: ".../app-release.apk" gives "app-release.apk"; a URL with no .apk segment
            // falls back to, say, "3.2.0.apk".
            String name = Uri.parse(url).getLastPathSegment();
            if (name != null && name.endsWith(".apk")) {
                return name;
            }
        }
        return task.getVername() + ".apk";
    }

    /**
     * 与 DownloadService 的存放位置一致：目标目录/版本名/文件名
     */
    public static File getApkFile(DownloadTask task) {
        // Example: targetPath "/cache/update", vername "3.2.0" and name "a.apk" give
        // /cache/update/3.2.0/a.apk.
        return new File(new File(task.getTargetPath(), task.getVername()), buildFileName(task));
    }

    /**
     * 安装包已下载且与服务端给出的 MD5 一致
     */
    public static boolean isApkReady(DownloadTask task) {
        if (task == null || TextUtils.isEmpty(task.getNewMd5())) {
            return false;
        }
        File file = getApkFile(task);
        // The trim and case-insensitive compare let a padded or upper-case MD5 string from the
        // server still match.
        return file.exists() && task.getNewMd5().trim().equalsIgnoreCase(FileUtil2.md5(file));
    }

    /**
     * 通过 UpdateFileProvider 把安装包交给系统安装器
     *
     * @return 安装界面是否已打开
     */
    public static boolean openInstaller(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = UpdateFileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            // Any failure, for example no activity able to handle the package MIME type, returns
            // false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 应用在后台时由下载服务直接拉起安装
     */
    public static void installApk(Context context, File file) {
        // Ignores the boolean result of openInstaller.
        openInstaller(context, file);
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (context.getPackageName().equals(process.processName)) {
                // The first process named after the package decides, and only
                // IMPORTANCE_FOREGROUND counts as foreground.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True only for an active, connected network of Wi-Fi type; mobile data gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 记下用户忽略的版本，自动检测时不再为它弹框
     */
    public static void saveIgnoredVersion(Context context, String version) {
        // Only one version is stored, so ignoring a new version replaces the previous one.
        UpdatePreference.getInstance().saveString(KEY_IGNORE_VERSION, version);
    }

    public static boolean isIgnoredVersion(Context context, String version) {
        // An empty or null version never counts as ignored, even when nothing is stored.
        return !TextUtils.isEmpty(version)
                && version.equals(UpdatePreference.getInstance().getString(KEY_IGNORE_VERSION, ""));
    }
}
