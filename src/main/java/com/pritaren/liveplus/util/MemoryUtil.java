/*
 * Reports heap as "allocated / max" in whole MiB, truncated, so 64 MiB allocated under a 256 MiB
 * limit gives "64 / 256".
 */
package com.pritaren.liveplus.util;

public class MemoryUtil {

    public static String getMemoryInfo() {
        String memoryInfo = "";
        try {
            long maxMemory = Runtime.getRuntime().maxMemory() / (1024 * 1024);
            long currentMemory = Runtime.getRuntime().totalMemory() / (1024 * 1024);
            memoryInfo = "" + currentMemory + " / " + maxMemory;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memoryInfo;
    }
}
