/*
 * Lets outside code take over the web view's file chooser requests, in both the Uri[] form and the
 * single-Uri form. Returning true claims the request, and returning false makes X5WebChromeClient
 * store the callback in its public fields.
 */
package com.obdera.liveplus.webview.listener;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public interface X5WebViewFileCallback {

    /***
     * 选择文件，返回true表示已处理
     *
     * @param webView
     * @param filePathCallback
     * @param fileChooserParams
     */
    public boolean onShowFileChooserReal(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams);

    /***
     * 选择文件，返回true表示已处理
     *
     * @param uploadMsg
     * @param acceptType
     * @param capture
     */
    public boolean openFileChooserReal(ValueCallback<Uri> uploadMsg, String
            acceptType, String capture);

}
