/*
 * Checks read and write external-storage permission together and, when either is missing, asks for
 * both at once. The context must be an Activity, because it is cast for the request calls.
 */
package com.obdera.revenue.localimage.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionChecker {

    Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when both are granted. Otherwise it issues one request for both with
     * request code 28 and returns false at once; the answer arrives later in the activity's
     * onRequestPermissionsResult with that code.
     */
    public boolean checkStoragePermission() {
        int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPermission != PackageManager.PERMISSION_GRANTED
                || writePermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 28);
            } else {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 28);
            }
            return false;
        }
        return true;
    }
}
