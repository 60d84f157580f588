/*
 * Holds one process-wide DWSdkStorage; the getter returns null until setDWSdkStorage is called,
 * and each call replaces it.
 */
package com.bokecc.sdk.mobile.util;

public class DWStorageUtil {
    private static DWSdkStorage storage = null;

    public static DWSdkStorage getDWSdkStorage() {
        return storage;
    }

    public static void setDWSdkStorage(DWSdkStorage dwSdkStorage) {
        storage = dwSdkStorage;
    }
}
