package base.lib.ui.dialog;

import android.content.Context;

/**
 * Loading dialog with a message, the same as app.dialog.LoadingDialog.
 */
public class DialogUtil {

    public static void show(Context context, String message) {
        app.dialog.LoadingDialog.show(context, message);
    }

    public static void dismiss(Context context) {
        app.dialog.LoadingDialog.dismiss(context);
    }
}
