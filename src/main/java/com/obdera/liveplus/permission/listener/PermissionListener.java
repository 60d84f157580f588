/*
 * Callback with two outcomes: the permission is held, or the request failed.
 */
package com.obdera.liveplus.permission.listener;

public interface PermissionListener {
    /**
     * 权限回调
     */
    void havePermission();

    void requestPermissionFail();
}
