/*
 * Applies the same setup from either constructor: JavaScript and DOM storage are turned on, then
 * one page client and one chrome client are made and kept in fields. The fields let
 * setX5WebViewCallBack later hand both clients one callback.
 */
package com.obdera.liveplus.webview.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.obdera.liveplus.webview.listener.X5WebChromeClient;
import com.obdera.liveplus.webview.listener.X5WebViewCallBack;
import com.obdera.liveplus.webview.listener.X5WebViewClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The room's web view: JavaScript and DOM storage on, with the LivePlus page and chrome clients,
 * whose events go to the X5WebViewCallBack set here.
 */
public class X5WebView extends WebView {
    private X5WebViewClient mWebViewClient;
    private X5WebChromeClient mWebChromeClient;

    public X5WebView(Context context) {
        super(context);
        init(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        WebSettings settings = getSettings();
        // getSettings() is checked for null here, so neither setting is applied when it returns
        // none.
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
        }
        // A view built from a non-activity context, such as the application context, gives both
        // clients a null activity.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        mWebViewClient = new X5WebViewClient(activity, null);
        mWebChromeClient = new X5WebChromeClient(activity, this);
        setWebViewClient(mWebViewClient);
        setWebChromeClient(mWebChromeClient);
    }

    /**
     * The clients exist once either constructor has run. Each call replaces the callback in both
     * clients together, so page and chrome events reach the same receiver.
     */
    public void setX5WebViewCallBack(X5WebViewCallBack callBack) {
        mWebViewClient.setCallBack(callBack);
        mWebChromeClient.setCallBack(callBack);
    }
}
