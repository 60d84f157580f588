/*
 * Reports through ContextCompat whether the app currently holds a given runtime permission; any
 * result other than PERMISSION_GRANTED counts as not held.
 */
package com.obdera.dlconfig.util.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtil {
    /**
     * 判断是否有相应权限
     *
     * @param context    上下文对象
     * @param permission 需要判断的权限
     * @return true:有相应权限
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
