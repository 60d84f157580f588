/*
 * Holds one Wi-Fi lock, created high-performance and not reference-counted, that acquireWifiLock
 * and releaseWifiLock take and free around playback.
 */
package com.obdera.dlplayer.util;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Keeps Wi-Fi awake while the audio service plays with the screen off.
 */
public class WifiLocKManager {
    private WifiManager.WifiLock wifiLock;

    public WifiLocKManager(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Without a WifiManager the lock stays null, and both methods then do nothing.
        if (wifiManager != null) {
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "WifiLocKManager");
            // Not reference-counted, so one release frees the lock however often it was acquired;
            // with the isHeld checks, repeated acquire or release calls are harmless.
            wifiLock.setReferenceCounted(false);
        }
    }

    public void acquireWifiLock() {
        if (wifiLock != null && !wifiLock.isHeld()) {
            wifiLock.acquire();
        }
    }

    public void releaseWifiLock() {
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }
}
