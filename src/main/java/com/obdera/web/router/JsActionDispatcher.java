package com.obdera.web.router;

import android.os.Handler;
import android.os.Looper;

import app.log.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the actions a page sends through the JS bridge to the native handler registered for
 * them. Bridge calls arrive on the web view's JavaScript thread; handlers run on the main thread.
 * An action nobody registered is logged and dropped.
 */
public class JsActionDispatcher {

    /** Native side of one JS action; args are what the page sent. */
    public interface ActionHandler {
        void handle(String... args);
    }

    private static final String TAG = "JsActionDispatcher";
    private static final Map<String, ActionHandler> handlers = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized void register(String action, ActionHandler handler) {
        handlers.put(action, handler);
    }

    public static synchronized void unregister(String action) {
        handlers.remove(action);
    }

    public static void dispatch(final String action, final String... args) {
        final ActionHandler handler;
        synchronized (JsActionDispatcher.class) {
            handler = handlers.get(action);
        }
        if (handler == null) {
            Logger2.printInfo(TAG, "no handler for js action " + action);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.handle(args);
            }
        });
    }
}
