package com.obdera.dlconfig.util.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler that takes an optional Callback and a Looper (the current thread's when omitted).
 */
public class WeakHandler extends Handler {

    public WeakHandler(Looper looper) {
        super(looper);
    }

    public WeakHandler(Handler.Callback callback) {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), callback);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
