// Stand-in for the CC (bokecc) live SDK's URL helpers.
package com.bokecc.sdk.mobile.live.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class HttpUtil {
    private HttpUtil() {
    }

    /**
     * Gives a scheme-less ("//host/..") url one, and moves http to https when https is asked for.
     */
    public static String getUrl(String url, boolean https) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("//")) {
            return (https ? "https:" : "http:") + url;
        }
        if (https && url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        return url;
    }

    public static String createQueryString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
