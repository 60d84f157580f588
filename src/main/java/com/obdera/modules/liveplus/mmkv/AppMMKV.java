/*
 * Process-wide singleton over MMKVUtils on the default MMKV store, because getMMKVName is not
 * overridden; the holder class creates it on first use.
 */
package com.obdera.modules.liveplus.mmkv;

import android.annotation.SuppressLint;

public class AppMMKV extends MMKVUtils {

    private AppMMKV() {
    }

    private static class MyMMKVHolder {
        @SuppressLint("StaticFieldLeak")
        public static AppMMKV INSTANCE = new AppMMKV();
    }

    public static AppMMKV getInstance() {
        return MyMMKVHolder.INSTANCE;
    }


    /**
     * 获取状态标志，默认为 true
     *
     * @param classId ID
     */
    public boolean getSpecificStatus(int classId) {
        // The key is the prefix plus the id, so 7 reads specific_status_7; an absent key reads as
        // true.
        return getBoolean(MMKVKey.SPECIFIC_STATUS_ + classId, true);
    }

}
