/*
 * Finds storage roots and checks their free space. getSDCardPaths joins the primary external
 * storage with the roots behind the app's external files directories. getAvailableSD then walks
 * that list and picks the first root that detectAvailableDirectory finds has at least 300 MB free.
 */
package com.obdera.dlconfig.util.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.obdera.dlconfig.config.ConfigManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储卡工具类
 */
public class SDCardUtil {

    /**
     * 外部存储是否已挂载可写
     */
    public static boolean detectAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 外部存储是否已挂载
     */
    public static boolean detectEXTSDMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * 目录所在存储是否存在且剩余空间不少于 sizeMB 兆
     */
    public static boolean detectAvailableDirectory(String path, long sizeMB) {
        if (StringUtil.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        // StatFs needs a path that exists, so this climbs to the nearest existing ancestor; a
        // relative path with no existing ancestor runs out at null.
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        if (dir == null) {
            return false;
        }
        try {
            StatFs statFs = new StatFs(dir.getPath());
            // Converts MB to bytes with long arithmetic: 300 gives 314,572,800 bytes.
            return statFs.getAvailableBytes() >= sizeMB * 1024L * 1024L;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * 所有已挂载存储卡的根目录，主存储在前
     */
    public static List<String> getSDCardPaths() {
        List<String> paths = new ArrayList<>();
        if (detectEXTSDMounted()) {
            paths.add(Environment.getExternalStorageDirectory().getPath());
        }
        // Without an application context only the primary root, if mounted, is returned.
        Context context = ConfigManager.getApplicationContext();
        if (context != null) {
            File[] dirs = context.getExternalFilesDirs(null);
            if (dirs != null) {
                for (File dir : dirs) {
                    // getExternalFilesDirs gives null entries for volumes that are not available
                    // right now.
                    if (dir == null) {
                        continue;
                    }
                    String path = dir.getPath();
                    int index = path.indexOf("/Android/data/");
                    // Cuts an app-specific directory back to its volume root, e.g.
                    // "/storage/sd1/Android/data/pkg/files" becomes "/storage/sd1"; a path without
                    // that segment is kept whole.
                    String root = index > 0 ? path.substring(0, index) : path;
                    // Skips the primary volume, which normally appears again here, so each root is
                    // listed only once.
                    if (!paths.contains(root)) {
                        paths.add(root);
                    }
                }
            }
        }
        return paths;
    }

    /**
     * 第一个剩余空间不少于300M的存储卡根目录，没有返回 ""
     */
    public static String getAvailableSD() {
        // Order matters: the primary root is tried first, then the other volumes.
        for (String path : getSDCardPaths()) {
            if (detectAvailableDirectory(path, 300)) {
                return path;
            }
        }
        return "";
    }
}
