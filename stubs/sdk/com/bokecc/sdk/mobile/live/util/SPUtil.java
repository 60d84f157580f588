// Stand-in for the CC (bokecc) live SDK's key-value store: SharedPreferences file "cc_live_sdk" of
// the engine's context, in memory while the engine has no context.
package com.bokecc.sdk.mobile.live.util;

import android.content.Context;

import com.bokecc.sdk.mobile.live.DWLiveEngine;

import java.util.HashMap;
import java.util.Map;

public class SPUtil {
    private static final SPUtil INSTANCE = new SPUtil();
    private final Map<String, String> memory = new HashMap<>();

    public static SPUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, String value) {
        Context context = DWLiveEngine.getInstance().getContext();
        if (context != null) {
            context.getSharedPreferences("cc_live_sdk", Context.MODE_PRIVATE).edit().putString(key, value).apply();
        } else {
            memory.put(key, value);
        }
    }
}
