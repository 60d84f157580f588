package com.obdera.framework.utils;

/**
 * Gateway resource path of a url on a gateway host.
 */
public class ResourcePathUtil {

    /**
     * "host/mapi/version40/faq/x?a=1" → "+/version40/faq/x": the host and the first path segment
     * give way to "+", the query is dropped. Null when the url has no path below that segment.
     */
    public static String getResourcePath(String hostAndPath) {
        if (hostAndPath == null) {
            return null;
        }
        String path = hostAndPath;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int hostEnd = path.indexOf('/');
        if (hostEnd < 0) {
            return null;
        }
        int segmentEnd = path.indexOf('/', hostEnd + 1);
        if (segmentEnd < 0 || segmentEnd == path.length() - 1) {
            return null;
        }
        return "+" + path.substring(segmentEnd);
    }
}
