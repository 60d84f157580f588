/*
 * Routes the library's log calls either to a registered DLPlayUrlHandler or to Logger2 under the
 * fixed tag DL_Player. Callers use the four level methods, which prefix the message with the
 * caller's tag and a pipe and pass it to dlRecordLogImpl. The handler and the redirect flag are
 * static, so one registration applies to every caller in the process until unregisterHandler
 * clears both.
 */
package com.obdera.dlplayurllibrary;

import android.util.Log;

import app.log.Logger2;

public class DLPlayUrl {
    public static final String TAG = "DL_Player";
    /**
     * Whether logs are redirected to the registered handler
     */
    private static boolean isWantLogReDirecting = false;
    private static DLPlayUrlHandler dlPlayUrlHandler;

    /**
     * Registers the log redirecting handler
     *
     * @param dlPlayUrlHandler
     */
    public static void registerHandler(DLPlayUrlHandler dlPlayUrlHandler) {
        DLPlayUrl.dlPlayUrlHandler = dlPlayUrlHandler;
        // The handler's wantLogRedirecting answer is read once, here, so a later change in its
        // answer has no effect until the handler is registered again. A null handler turns
        // redirection off.
        DLPlayUrl.isWantLogReDirecting = dlPlayUrlHandler != null && dlPlayUrlHandler.wantLogRedirecting();
    }

    /**
     * Unregisters the log redirecting handler
     */
    public static void unregisterHandler() {
        DLPlayUrl.dlPlayUrlHandler = null;
        DLPlayUrl.isWantLogReDirecting = false;
    }

    public static void i(String tag, String message) {
        // For example, i("Net", "ok") records "Net|ok" at INFO level.
        dlRecordLogImpl(Log.INFO, tag + "|" + message);
    }

    public static void d(String tag, String message) {
        dlRecordLogImpl(Log.DEBUG, tag + "|" + message);
    }

    public static void w(String tag, String message) {
        dlRecordLogImpl(Log.WARN, tag + "|" + message);
    }

    public static void e(String tag, String message) {
        dlRecordLogImpl(Log.ERROR, tag + "|" + message);
    }

    private static void dlRecordLogImpl(int level, String message) {
        // Both conditions must hold; otherwise the message goes to Logger2 under TAG, with the
        // caller's tag kept only inside the message text.
        if (DLPlayUrl.dlPlayUrlHandler != null && DLPlayUrl.isWantLogReDirecting) {
            DLPlayUrl.dlPlayUrlHandler.dlRecordLog(level, message);
        } else {
            switch (level) {
                case Log.DEBUG:
                    Logger2.debug(DLPlayUrl.TAG, message);
                    break;
                case Log.INFO:
                    Logger2.info(DLPlayUrl.TAG, message);
                    break;
                case Log.WARN:
                    Logger2.warn(DLPlayUrl.TAG, message);
                    break;
                case Log.ERROR:
                    Logger2.error(DLPlayUrl.TAG, message);
                    break;
                // Only the four levels above reach this switch, so the default branch drops
                // nothing they send.
                default:
                    break;
            }
        }
    }
}
