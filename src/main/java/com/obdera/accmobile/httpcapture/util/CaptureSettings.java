/*
 * Switches capture mode on or off. The flag is a static volatile field, so a change on one thread
 * is seen by the others, and it starts false on every process start.
 */
package com.obdera.accmobile.httpcapture.util;

/**
 * 抓包模式开关，本次运行有效
 */
public class CaptureSettings {

    private static volatile boolean captureEnabled;

    public static boolean isCaptureEnabled() {
        return captureEnabled;
    }

    public static void setCaptureEnabled(boolean enabled) {
        captureEnabled = enabled;
    }
}
