/*
 * Handles file-picker requests from a page: one method takes the newer Uri-array callback with
 * chooser params, the other the older single-Uri callback with an accept type and capture hint.
 */
package com.obdera.web.client;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public interface FileChooserCallback {
    public boolean onShowFileChooserReal(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams);

    public boolean openFileChooserReal(ValueCallback<Uri> valueCallback, String acceptType, String capture) ;
}
