/*
 * Reports whether the app currently holds a permission by checking
 * ContextCompat.checkSelfPermission against PERMISSION_GRANTED.
 */
package com.obdera.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission){
        return ContextCompat.checkSelfPermission(context,permission)== PackageManager.PERMISSION_GRANTED;
    }


}
