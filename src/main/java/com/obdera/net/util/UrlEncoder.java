package com.obdera.net.util;

import com.obdera.net.encoding.UrlEncodeUtil;

/**
 * Url encoding (UTF-8, keeping the url's own separators), the same as UrlEncodeUtil.
 */
public class UrlEncoder {

    public static String encode(String url) {
        return UrlEncodeUtil.encode(url);
    }
}
