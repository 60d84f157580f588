// Stand-in for the CC (bokecc) live SDK's exception: an error code with a message.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {
    public DWLiveException(ErrorCode errorCode) {
        this(errorCode, errorCode == null ? null : errorCode.name());
    }

    public DWLiveException(ErrorCode errorCode, String message) {
        super(message);
    }
}
