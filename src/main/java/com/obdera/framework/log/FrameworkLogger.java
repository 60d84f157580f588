package com.obdera.framework.log;

/**
 * Framework log, the same as Logger.
 */
public class FrameworkLogger {

    public static void error(String tag, String msg) {
        Logger.error(tag, msg);
    }
}
