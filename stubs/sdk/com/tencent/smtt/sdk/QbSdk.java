// Stand-in for the Tencent X5 WebView (TBS) SDK, a vendor SDK with a native browser core that is
// not served: a thin layer over android.webkit, whose API it mirrors.
package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Set-up of the X5 core. Here pages always run in the system WebView, so no core is downloaded
 * (the TbsListener is never called) and initialisation reports at once that the X5 core is not
 * in use.
 */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private static TbsListener sTbsListener;

    public static void setTbsListener(TbsListener listener) {
        sTbsListener = listener;
    }

    /** Asks for the system WebView, which is the only one here. */
    public static void forceSysWebView() {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
