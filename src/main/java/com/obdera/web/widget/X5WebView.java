/*
 * Sets up the engine's WebView at construction and forwards the client events to one optional
 * WebPageListener held in a field. With no listener, each event keeps the engine's default
 * handling. Both constructors run the same setup after the engine's own constructor.
 */
package com.obdera.web.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.obdera.web.client.WebPageListener;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The app's web view: JavaScript and DOM storage on, page events handed to a WebPageListener
 * (setX5WebViewCallBack) until the host sets a client of its own, script run with
 * loadJavascript, and a flag telling that the page started a share.
 */
public class X5WebView extends WebView {

    /**
     * Null until setX5WebViewCallBack is called, and read on every event, so a listener set or
     * cleared later takes effect from the next event.
     */
    private WebPageListener callBack;
    private boolean shareFlag;

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no listener this returns false, so the view loads the URL itself.
                return callBack != null && callBack.shouldOverrideUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The engine's own handling runs before the listener hears of the finished load.
                super.onPageFinished(view, url);
                if (callBack != null) {
                    callBack.onPageFinished(url);
                }
            }

            // The engine reports errors through either overload, and each one goes to the listener
            // method of the same shape.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (callBack != null) {
                    callBack.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (callBack != null) {
                    callBack.onReceivedError(view, request, error);
                }
            }
        });
    }

    public void setX5WebViewCallBack(WebPageListener callBack) {
        this.callBack = callBack;
    }

    public void setShareFlag(boolean shareFlag) {
        this.shareFlag = shareFlag;
    }

    /** Runs script in the page; a "javascript:" prefix is allowed. */
    public void loadJavascript(String script) {
        if (script == null) {
            return;
        }
        // Strips the prefix once, so "javascript:appNotificationPermissions('1')" becomes
        // "appNotificationPermissions('1')".
        if (script.startsWith("javascript:")) {
            script = script.substring("javascript:".length());
        }
        // No result callback is given, so the script's return value is dropped and the call
        // returns without waiting for the script.
        evaluateJavascript(script, null);
    }
}
