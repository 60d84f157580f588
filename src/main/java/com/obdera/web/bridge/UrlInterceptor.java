package com.obdera.web.bridge;

import com.tencent.smtt.sdk.WebView;

/**
 * Returns true when the URL has been handled and the WebView must not load it.
 */
public interface UrlInterceptor {
    boolean shouldOverrideUrlLoading(WebView view, String url);
}
