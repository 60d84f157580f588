/*
 * Callback pair through which PermissionDialogs reports a granted or failed request.
 */
package com.obdera.dlpermison.permison.listener;

public interface PermissionListener2 {

    void havePermission();

    void requestPermissionFail();
}
