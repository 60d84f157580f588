// Stand-in for the CC (bokecc) live SDK's null logging helper.
package com.bokecc.sdk.mobile.live.util;

import com.bokecc.sdk.mobile.live.logging.ELog;

public final class ObjectUtil {
    private ObjectUtil() {
    }

    public static void logNull(String tag, Object value, String message) {
        if (value == null) {
            ELog.e(tag, message);
        }
    }
}
