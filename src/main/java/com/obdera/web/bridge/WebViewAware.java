/*
 * Receives the X5WebView an object should work with.
 */
package com.obdera.web.bridge;

import com.obdera.web.widget.X5WebView;

public interface WebViewAware {
    void attachWebView(X5WebView fragment);
}
