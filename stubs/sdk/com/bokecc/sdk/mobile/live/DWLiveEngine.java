// Stand-in for the CC (bokecc) live SDK's engine: holds the application context the SDK works in.
// X5 documents are off (the SDK's plain WebView document view is used).
package com.bokecc.sdk.mobile.live;

import android.content.Context;

public class DWLiveEngine {
    private static final DWLiveEngine INSTANCE = new DWLiveEngine();
    private Context context;

    public static DWLiveEngine getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public boolean isEnableX5() {
        return false;
    }
}
