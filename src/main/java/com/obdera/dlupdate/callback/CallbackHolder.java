/*
 * Holds one process-wide ErrorListener; the first non-null listener stored wins, and later calls
 * to setErrorListener are ignored, with the check repeated under the class lock.
 */
package com.obdera.dlupdate.callback;

public class CallbackHolder {
    private static ErrorListener errorListener;

    public static void setErrorListener(ErrorListener errorListener) {
        if (CallbackHolder.errorListener == null) {
            synchronized (CallbackHolder.class) {
                if (CallbackHolder.errorListener == null) {
                    CallbackHolder.errorListener = errorListener;
                }
            }
        }
    }

    public static ErrorListener getErrorListener() {
        return errorListener;
    }
}
