/*
 * Answers whether the app holds given runtime permissions, keeping only the application context.
 * lacksPermissions returns true at the first missing permission and false for an empty list.
 */
package com.obdera.liveplus.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Describe：权限依赖信息，检查权限的局部
 */
public class PermissionsChecker {
    private final Context mContext;

    /**
     * ctx 防止内存泄漏
     *
     * @param context
     */
    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 判断是否缺少权限 单个的判断
     *
     * @param permission
     * @return
     */
    public boolean lacksPermission(String permission) {
        // Only an explicit denied result counts as missing.
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * 判断权限集合
     *
     * @param permissions
     * @return
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }
}
