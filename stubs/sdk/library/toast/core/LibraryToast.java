// Stand-in for the toast library the app's MyToast classes hand their texts to (Hjq-Toast-like,
// not served): shows each text as a short system Toast of the application, replacing the one
// before, on the main thread.
package library.toast.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class LibraryToast {

    private static Application sApplication;
    private static Toast sToast;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(int resId) {
        checkInit();
        show(sApplication.getText(resId));
    }

    public static void show(final CharSequence text) {
        checkInit();
        if (text == null || text.length() == 0) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
                sToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    private static void checkInit() {
        if (sApplication == null) {
            throw new IllegalStateException("LibraryToast has not been initialized");
        }
    }
}
