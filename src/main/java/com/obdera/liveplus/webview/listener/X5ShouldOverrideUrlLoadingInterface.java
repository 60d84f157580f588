/*
 * Hook deciding whether an X5 web view intercepts a URL load.
 */
package com.obdera.liveplus.webview.listener;

import com.tencent.smtt.sdk.WebView;

public interface X5ShouldOverrideUrlLoadingInterface {
    boolean shouldOverrideUrlLoading(WebView view, String url);
}
