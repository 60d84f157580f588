package com.obdera.dlnet;

/**
 * Hands out request builders.
 */
public class RequestFactory {

    public static RequestBuilder create() {
        return DecryptingDoorManRequest.newBuilder();
    }
}
