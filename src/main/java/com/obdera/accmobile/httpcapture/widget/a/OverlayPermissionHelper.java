/*
 * Opens the system settings screen where the user lets this app draw over other apps, and reports
 * whether that screen could be started.
 */
package com.obdera.accmobile.httpcapture.widget.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 打开系统的悬浮窗权限设置页
 */
public class OverlayPermissionHelper {

    private static final OverlayPermissionHelper INSTANCE = new OverlayPermissionHelper();

    public static OverlayPermissionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @return 是否已打开设置页；API 23 以下没有此设置页，返回 false
     */
    public boolean requestPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
        // startActivity throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A device that has no such settings screen throws ActivityNotFoundException here; the
        // exception is caught and reported as false.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
