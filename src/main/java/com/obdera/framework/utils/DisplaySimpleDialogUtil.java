package com.obdera.framework.utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Debug aid: a plain dialog with a title and a message over the given activity.
 */
public class DisplaySimpleDialogUtil {

    public static void showDialog(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
