/*
 * Wraps one WifiManager WifiLock. The constructor creates a high-performance lock, acquireLock
 * holds it and releaseLock drops it. createLock replaces the current lock object with a new one.
 */
package com.obdera.dldownload.download.down;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * 描述: WIFI 锁管理
 */

public class WifiLockManager {

    private WifiManager wifiManager;
    private WifiManager.WifiLock wifiLock;


    public WifiLockManager(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        createDefaultLock("WifiLocKManager");
    }

    public void createLock(String lockName, int lockMode) {
        wifiLock = wifiManager.createWifiLock(lockMode, lockName);
    }

    /**
     * Because of the isHeld check, calling this before acquireLock does nothing.
     */
    public void releaseLock() {
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * Creates the lock in WIFI_MODE_FULL_HIGH_PERF mode under the given name.
     */
    public void createDefaultLock(String lockName) {
        createLock(lockName, WifiManager.WIFI_MODE_FULL_HIGH_PERF);
    }

    public void acquireLock() {
        wifiLock.acquire();
    }

}
