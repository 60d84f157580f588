package app.core.res;

import android.app.Application;

/**
 * Sets up the app's shared toast helpers: the framework's MyToast and the live module's MyToast,
 * each told whether to show its texts through the toast library (else as system toasts).
 */
public class AppResources {

    public static void init(Application application, boolean libraryToast, boolean liveLibraryToast) {
        com.obdera.framework.utils.MyToast.init(application, libraryToast);
        com.obdera.liveplus.utils.MyToast.init(application, liveLibraryToast);
    }
}
