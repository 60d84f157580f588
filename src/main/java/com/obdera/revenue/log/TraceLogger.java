/*
 * Writes info-level log lines, each prefixed with the calling thread id and source position,
 * through one shared instance. getInstance resets the tag to defaultTag on every call, so
 * logMessage always uses the current default tag. printLog writes nothing when logLevel is above
 * INFO, and logIfEnabled also checks the enabled flag.
 */
package com.obdera.revenue.log;

import android.util.Log;

public class TraceLogger {
    public static int logLevel = Log.VERBOSE;
    public static boolean enabled = true;

    public static String defaultTag = "tr";
    private String tag = "tr";
    private static TraceLogger instance = null;
    public static TraceLogger getInstance(){
        if(instance==null){
            instance = new TraceLogger();
        }
        instance.setTag(defaultTag);
        return instance;
    }

    /**
     * Walks the current stack and returns the first frame that is not native and not from Thread
     * or this class, formatted like "[12: Foo.java:40]". Returns null when no such frame exists.
     */
    private String getCallerInfo() {
        StackTraceElement[] methodArray = Thread.currentThread().getStackTrace();
        if (null == methodArray) {
            return null;
        }
        for (StackTraceElement method : methodArray) {
            if (!method.isNativeMethod() && !method.getClassName().equals(Thread.class.getName())
                    && !method.getClassName().equals(TraceLogger.class.getName())) {
                return "[" + Thread.currentThread().getId() + ": "
                        + method.getFileName() + ":" + method.getLineNumber() + "]";
            }
        }
        return null;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void logIfEnabled(final Object object) {
        if(enabled){
            printLog(object);
        }
    }

    public void printLog(final Object object) {
        // With the default VERBOSE level (2) this check passes because INFO is 4; setting logLevel
        // to WARN or higher silences output.
        if (logLevel <= Log.INFO) {
            String callerInfo = getCallerInfo();
            String logMsg = "";
            if (callerInfo != null) {
                logMsg = callerInfo + " - " + object;
            } else {
                logMsg = object.toString();
            }
            Log.i(tag, logMsg);
        }
    }

    public static void logMessage(String msg){
        getInstance().logIfEnabled(msg);
    }
}
