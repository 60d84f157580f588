/*
 * Callback for a permission check: one method when granted, one on failure.
 */
package com.obdera.revenue.permison.c;

public interface PermissionCallback {
    /**
     * 表示有权限
     */
    void havePermission();
    /**
     * 表示无权限
     */
    void requestPermissionFail();
}
