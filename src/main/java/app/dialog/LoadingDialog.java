/*
 * Keeps at most one shared loading dialog in a static field: show cancels any current dialog and
 * shows a new one with the given text, and dismiss cancels it and clears the field.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;

import com.obdera.startup.ui.LoadingProgressDialog;

public abstract class LoadingDialog {

    public static LoadingProgressDialog dialog;

    public static void show(Context context, String message) {
        // The cast requires an Activity, so any other Context type throws ClassCastException here;
        // a finishing Activity gets no dialog.
        if (context != null && !((Activity) context).isFinishing()) {
            if (dialog != null) {
                try {
                    dialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dialog = new LoadingProgressDialog(context);
            try {
                dialog.show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // The text is set even if show threw, since the dialog object already exists.
            dialog.setLoadingText(message);
        }
    }

    public static void dismiss(Context context) {
        if (context != null && dialog != null) {
            try {
                LoadingDialog.dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoadingDialog.dialog = null;
        }
    }
}
