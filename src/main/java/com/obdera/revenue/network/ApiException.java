package com.obdera.revenue.network;

/**
 * A failed call of BaseApiClient: the message shown to the user and the code, either the server's
 * errorCode or one of the client's own codes (INTERFACE_FAIL_CODE, EMPTY_ERROR_CODE).
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }
}
