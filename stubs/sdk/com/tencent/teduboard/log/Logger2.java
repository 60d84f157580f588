// Stand-in for the whiteboard SDK's internal logger (com.tencent.teduboard.log, obfuscated, not served).
package com.tencent.teduboard.log;

import android.util.Log;

public class Logger2 {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
