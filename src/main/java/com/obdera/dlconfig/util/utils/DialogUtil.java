/*
 * Guards dialog calls against a dead host and against exceptions from the window manager. show
 * unwraps the dialog's context to the Activity behind it and checks whether that Activity is
 * alive. dismiss and cancel act only on a showing dialog. Exceptions from the window call are
 * caught and their stack trace printed.
 */
package com.obdera.dlconfig.util.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Shows dialogs only while their activity is alive and closes them without throwing, so a finished
 * activity never gets a window-token crash.
 */
public class DialogUtil {

    public static void show(Dialog dialog) {
        // A dialog that is already showing is left as it is, so repeated calls never stack up
        // windows.
        if (dialog == null || dialog.isShowing() || !isAlive(dialog.getContext())) {
            return;
        }
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancel(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            // cancel() also runs the dialog's cancel listener before it dismisses, which dismiss()
            // does not do.
            dialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isAlive(Context context) {
        // Peels off ContextWrapper layers, such as a theme wrapper, until it reaches an Activity
        // or a context that is not a wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // A context that has no Activity behind it, such as the application context, counts as
        // alive.
        return true;
    }
}
