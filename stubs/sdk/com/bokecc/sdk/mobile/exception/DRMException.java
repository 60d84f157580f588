// Stand-in for the CC (bokecc) SDK's DRM error (a protected stream that cannot be read).
package com.bokecc.sdk.mobile.exception;

public class DRMException extends Exception {
    public DRMException(String message) {
        super(message);
    }
}
