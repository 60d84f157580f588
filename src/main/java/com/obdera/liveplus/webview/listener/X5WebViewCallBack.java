/*
 * Base class of hooks that the X5 chrome and web view clients forward page events to. Each hook
 * here does nothing or returns a neutral answer, so a subclass overrides only the events it needs.
 * shouldOverrideUrlLoading returns false, which leaves the decision to the registered override
 * interface.
 */
package com.obdera.liveplus.webview.listener;

import android.os.Bundle;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebViewCallBack {

    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    public void onPageFinished(String url) {

    }

    public void onProgressChanged(int newProgress) {

    }

    /**
     * 在android 6.0之前会调用这个方法
     * @param webView
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

    }

    public void onReceivedTitle(String title) {

    }

    /**
     * 主框架请求出错时调用
     * @param webView
     * @param webResourceRequest
     * @param webResourceError
     */
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {

    }



    /**
     * Each shouldInterceptRequest overload returns whatever the passed client's own matching
     * method returns, so a hook that is not overridden changes no response.
     */
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest, WebViewClient webViewClient) {
        return webViewClient.shouldInterceptRequest(webView,webResourceRequest);
    }

    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest, Bundle bundle, WebViewClient webViewClient) {
        return webViewClient.shouldInterceptRequest(webView,webResourceRequest,bundle);
    }

    public WebResourceResponse shouldInterceptRequest(WebView webView, String url, WebViewClient webViewClient) {
        return webViewClient.shouldInterceptRequest(webView,url);
    }
}
