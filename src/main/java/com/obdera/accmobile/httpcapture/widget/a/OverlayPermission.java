package com.obdera.accmobile.httpcapture.widget.a;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;

/**
 * Overlay permission check split by API level, since the public check only exists from API 23.
 */
public class OverlayPermission {

    /**
     * Check the {@link Build.VERSION#SDK_INT} and select the proper way to check overlay permission
     * @param context The {@link Context} to use.
     * @return <b>true</b> if it can draw overlays, else <b>false</b>.
     */
    public static boolean hasOverlayPermission(final Context context) {
        // Each branch is guarded so that its API is only called on versions that have it.
        int sdkInt = Build.VERSION.SDK_INT;
        /** If {@link Build.VERSION#SDK_INT} >= 23 **/
        if (sdkInt >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        /** If 19 <= {@link Build.VERSION#SDK_INT} < 23 **/
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            // API 19 to 22 has no public overlay check, so the app-op is read through
            // AppOpsManager instead.
            return checkOverlayOp(context);
        /** else return true **/
        } else {
            // Below API 19 there is no check to make, so the permission is treated as granted.
            return true;
        }
    }

    /**
     * Calls the hidden {@code AppOpsManager.checkOp(int, int, String)} by reflection for op 24
     * and checks whether it is allowed.
     * @param context The {@link Context} to use.
     * @return <b>true</b> if it can draw overlays, else <b>false</b>.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    static boolean checkOverlayOp(final Context context) {
        // Any failure, such as the method being missing or the invoke being refused, ends up as
        // false.
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // Outside a binder call, Binder.getCallingUid() returns this process's own uid.
            final int mode = (Integer) method.invoke(manager, 24, Binder.getCallingUid(), context.getApplicationContext().getPackageName());
            // A mode of 0 is AppOpsManager.MODE_ALLOWED; every other mode counts as not granted.
            return mode == 0;
        } catch (final Exception e) {
            return false;
        }
    }

}
