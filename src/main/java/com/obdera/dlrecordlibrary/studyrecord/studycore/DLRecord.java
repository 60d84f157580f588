/*
 * Routes the library's log messages either to a registered DLRecordHandler or to android.util.Log
 * under the tag "DLRecord". The handler and its flag are static, so one registration applies
 * process-wide until it is replaced or unregistered. Each of the d, i, w and e methods prefixes
 * the message with the caller label and "|".
 */
package com.obdera.dlrecordlibrary.studyrecord.studycore;

import android.util.Log;

// 学习记录易错日志入口
public class DLRecord {
    private static final String TAG = "DLRecord";
    private static DLRecordHandler dlRecordHandler;
    private static boolean isWantLogReDirecting = false;

    // 向外注册
    public static void registerHandler(DLRecordHandler dlRecordHandler) {
        DLRecord.dlRecordHandler = dlRecordHandler;
        // wantLogRedirecting is asked only once, here. If the handler later changes its answer,
        // nothing notices until it is registered again. Registering null turns redirecting off.
        DLRecord.isWantLogReDirecting = (dlRecordHandler != null) && (dlRecordHandler.wantLogRedirecting());
    }

    // 解除注册
    public static void unregisterHandler() {
        DLRecord.dlRecordHandler = null;
        isWantLogReDirecting = false;
    }

    private static void dlRecordLogImpl(int level, String message) {
        if (dlRecordHandler != null && isWantLogReDirecting) {
            dlRecordHandler.dlRecordLog(level, message);
        } else {
            // In this fallback branch, levels other than these four would be dropped. The public
            // methods pass only these four.
            switch (level) {
                case Log.DEBUG:
                    Log.d(TAG, message);
                    break;
                case Log.INFO:
                    Log.i(TAG, message);
                    break;
                case Log.WARN:
                    Log.w(TAG, message);
                    break;
                case Log.ERROR:
                    Log.e(TAG, message);
                    break;
            }
        }
    }

    public static void d(String classWrapper, String message) {
        dlRecordLogImpl(Log.DEBUG, classWrapper + "|" + message);
    }

    public static void i(String classWrapper, String message) {
        dlRecordLogImpl(Log.INFO, classWrapper + "|" + message);
    }

    public static void w(String classWrapper, String message) {
        dlRecordLogImpl(Log.WARN, classWrapper + "|" + message);
    }

    public static void e(String classWrapper, String message) {
        dlRecordLogImpl(Log.ERROR, classWrapper + "|" + message);
    }
}
