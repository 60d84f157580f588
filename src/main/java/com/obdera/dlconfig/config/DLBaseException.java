package com.obdera.dlconfig.config;

/**
 * Base exception of the DL modules: a message and a module-specific error code.
 */
public class DLBaseException extends Exception {

    private final int errorCode;

    public DLBaseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
