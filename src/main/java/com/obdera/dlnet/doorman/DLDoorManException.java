package com.obdera.dlnet.doorman;

/**
 * A failed gateway call: the server's (or the client's) error message and error code.
 */
public class DLDoorManException extends Exception {

    private final int code;

    public DLDoorManException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
