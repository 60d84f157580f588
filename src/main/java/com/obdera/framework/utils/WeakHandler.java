package com.obdera.framework.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler that takes a Looper or a Callback (then runs on the current thread's looper).
 */
public class WeakHandler extends Handler {

    public WeakHandler(Looper looper) {
        super(looper);
    }

    public WeakHandler(Handler.Callback callback) {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), callback);
    }
}
