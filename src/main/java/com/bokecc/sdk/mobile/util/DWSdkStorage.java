/*
 * String key-value store contract; DWStorageUtil holds one shared instance of it.
 */
package com.bokecc.sdk.mobile.util;

public interface DWSdkStorage {
    void put(String key, String value);

    String get(String key);
}
