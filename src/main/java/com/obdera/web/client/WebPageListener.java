package com.obdera.web.client;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

/**
 * What a page's host hears from its web view client: a URL about to load (true keeps the view
 * from loading it), load errors and finished loads. Override what is needed.
 */
public abstract class WebPageListener {

    public boolean shouldOverrideUrl(String url) {
        return false;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }

    public void onPageFinished(String url) {
    }
}
