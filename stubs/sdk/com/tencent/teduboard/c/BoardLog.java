// Stand-in for the whiteboard SDK's internal log/report client (com.tencent.teduboard.c, obfuscated, not
// served; its reports go to Tencent's log cloud). Here the lines go to the Android log only.
package com.tencent.teduboard.c;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tiw.logger.TIWLoggerConfig;

import java.util.Random;
import java.util.UUID;

public class BoardLog {
    private static final String TAG = "TEduBoard";
    private static String sessionId = UUID.randomUUID().toString();
    private static final long globalRandom = new Random().nextInt(Integer.MAX_VALUE);
    private static TIWLoggerConfig config;

    public static void init(Context context) {
    }

    public static void init(Context context, TIWLoggerConfig loggerConfig) {
        config = loggerConfig;
        sessionId = UUID.randomUUID().toString();
    }

    public static String sessionId() {
        return sessionId;
    }

    public static long globalRandom() {
        return globalRandom;
    }

    public static void log(Object... parts) {
        Log.i(TAG, join(parts));
    }

    public static void warn(Object... parts) {
        Log.w(TAG, join(parts));
    }

    public static void report(Object... parts) {
        Log.i(TAG, "report " + join(parts));
    }

    private static String join(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(part);
        }
        if (config != null && !TextUtils.isEmpty(config.userId)) {
            sb.append(" [").append(config.roomId).append('/').append(config.userId).append(']');
        }
        return sb.toString();
    }
}
