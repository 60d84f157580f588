/*
 * Info logger that tags each line with the calling file, method and line number; isDebugEnabled
 * returns false, so logInfo returns before doing any work.
 */
package com.obdera.revenue.util;

import android.util.Log;

public class DebugLogger {
    static String tag, methodName;

    static int lineNumber;

    private static void captureCaller(StackTraceElement[] ste)
    {

        // Index 1 of a trace made inside logInfo is logInfo's caller.
        tag = ste[1].getFileName();
        methodName = ste[1].getMethodName();
        lineNumber = ste[1].getLineNumber();

    }

    public static boolean isDebugEnabled()
    {
        return false;

    }

    public static void logInfo(String msgs)
        {
            if( !isDebugEnabled() )
            {
                return;
            }

            captureCaller(new Throwable().getStackTrace());
            Log.i(tag, formatMessage(msgs));
        }

    private static String formatMessage(String msgs)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[" + methodName + ":" + lineNumber + "]").append(msgs);
        return sb.toString();
    }

}
