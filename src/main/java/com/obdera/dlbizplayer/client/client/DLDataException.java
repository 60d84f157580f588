package com.obdera.dlbizplayer.client.client;

/**
 * A failed data request of BaseModelClient: the server's or the local error message with its
 * code (a server errorCode, or one of the negative local codes such as DLErrorCode's).
 */
public class DLDataException extends Exception {
    private final int errorCode;

    public DLDataException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "DLDataException errorCode " + errorCode + ", " + getMessage();
    }
}
