/*
 * Storage card checks forwarded to the dlconfig SDCardUtil; getAllSD turns its path list into an
 * array.
 */
package com.obdera.framework.utils;

import java.util.List;

/**
 * 存储卡工具类
 */
public class SDCardUtil {

    public static boolean detectAvailable() {
        return com.obdera.dlconfig.util.utils.SDCardUtil.detectAvailable();
    }

    public static boolean detectEXTSDMounted() {
        return com.obdera.dlconfig.util.utils.SDCardUtil.detectEXTSDMounted();
    }

    /**
     * 所有已挂载存储卡的根目录，没有时为null
     */
    public static String[] getAllSD() {
        List<String> paths = com.obdera.dlconfig.util.utils.SDCardUtil.getSDCardPaths();
        // An empty list gives null rather than an empty array, so callers must check for null.
        return paths.isEmpty() ? null : paths.toArray(new String[0]);
    }
}
