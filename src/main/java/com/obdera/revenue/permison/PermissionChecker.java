/*
 * Tells whether any of a set of runtime permissions is still denied for the app. It checks each
 * one through ContextCompat against the application context.
 */
package com.obdera.revenue.permison;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionChecker {
    private final Context appContext;

    PermissionChecker(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Stops at the first denied permission. An empty list gives false, and a null array throws.
     */
    boolean isAnyPermissionMissing(String... permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(this.appContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
