/*
 * Answers whether runtime permissions are still denied by comparing each
 * ContextCompat.checkSelfPermission result with PERMISSION_DENIED.
 */
package com.obdera.dlpermison.permison;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionChecker {

    private final Context context;

    public PermissionChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    //是否有未授权的权限
    public boolean isAnyPermissionDenied(String... permissions) {
        // Returns true at the first denied permission; an empty array gives false, and a null
        // array throws.
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                return true;
            }
        }
        return false;
    }

    public boolean isPermissionDenied(String permission) {
        int result = ContextCompat.checkSelfPermission(context, permission);
        return PackageManager.PERMISSION_DENIED == result;
    }
}
