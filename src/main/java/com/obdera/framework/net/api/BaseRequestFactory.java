package com.obdera.framework.net.api;

import java.util.Map;

/**
 * Gives the url and the parameters of each request type.
 */
public abstract class BaseRequestFactory {

    public abstract String getUrl(RequestType type);

    public abstract Map<String, String> getParams(RequestType type);
}
