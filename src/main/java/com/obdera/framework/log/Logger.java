package com.obdera.framework.log;

/**
 * Framework log, written through com.obdera.dlconfig.util.log.Logger.
 */
public class Logger {

    public static void error(String tag, String msg) {
        com.obdera.dlconfig.util.log.Logger.e(tag, msg);
    }
}
