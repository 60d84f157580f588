package com.obdera.framework.net.api;

/**
 * One kind of request of a BaseRequestFactory; extra parameters can be added to it.
 */
public interface RequestType {
    void addParam(String key, String value);
}
