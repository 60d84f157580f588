/*
 * Routes player log lines at four levels either to a registered DLCorePlayerHandler or to Logcat.
 * Each message is the caller's tag and text joined by "|", so Logcat always uses the single tag
 * DL_Player, for example "Foo|started". The handler and its redirect flag are static, shared by
 * all callers.
 */
package com.obdera.player;

import android.util.Log;

/**
 * 播放器log
 */
public class DLCorePlayer {
    private static DLCorePlayerHandler dlCorePlayerHandler;
    private static boolean isWantLogReDirecting = false;

    public static final String TAG = "DL_Player";

    public static void d(String tag, String text) {
        dlRecordLogImpl(Log.DEBUG, tag + "|" + text);
    }

    public static void e(String tag, String text) {
        dlRecordLogImpl(Log.ERROR, tag + "|" + text);
    }

    public static void i(String tag, String text) {
        dlRecordLogImpl(Log.INFO, tag + "|" + text);
    }

    public static void w(String tag, String text) {
        dlRecordLogImpl(Log.WARN, tag + "|" + text);
    }

    /**
     * Redirection happens only while a handler is set and it asked for it at registration;
     * otherwise the message goes to Logcat.
     */
    private static void dlRecordLogImpl(int level, String message) {
        if (dlCorePlayerHandler != null && isWantLogReDirecting) {
            dlCorePlayerHandler.dlRecordLog(level, message);
        } else {
            switch (level) {
                case Log.DEBUG:
                    Log.d(TAG, message);
                    break;
                case Log.ERROR:
                    Log.e(TAG, message);
                    break;

                case Log.INFO:
                    Log.i(TAG, message);
                    break;

                case Log.WARN:
                    Log.w(TAG, message);
                    break;
            }
        }
    }

    public static void registerHandler(DLCorePlayerHandler handler) {
        dlCorePlayerHandler = handler;
        // wantLogRedirecting is read once here, so a later change in its answer matters only after
        // registering again.
        isWantLogReDirecting = handler != null && handler.wantLogRedirecting();
    }

    public static void unregisterHandler() {
        dlCorePlayerHandler = null;
        isWantLogReDirecting = false;
    }

}
