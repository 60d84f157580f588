/*
 * Frame layout that lays a transparent WebView over an activity's current screen: show moves the
 * window's existing content inside this frame and adds the WebView on top of it. The context must
 * be an Activity, since show casts it to reach the window.
 */
package com.obdera.baseui.activity.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * 类功能：在当前界面上层叠加显示网页
 */
public class WebOverlayView extends FrameLayout {

    private Context context;
    private String url;
    WebView webView;
    ViewGroup decorView;

    public WebOverlayView(Context context, String url) {
        this(context, null, url);
    }

    public void removeWebView(){
        // Only the WebView is removed; the original content stays inside this frame.
        if (webView != null) {
            this.removeView(webView);
        }
    }
    
    public void show() {
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        // The decor view's first child is re-parented into this frame so the page draws above it
        // while it stays visible underneath.
        View child = decorView.getChildAt(0);
        setBackgroundColor(0);
        decorView.removeView(child);
        decorView.addView(this);
        addView(child);
        webView = new WebView(context);
        LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webView.setBackgroundColor(0);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView follow links itself inside the overlay.
                return false;
            }
        });
        addView(webView);
    }

    public WebOverlayView(Context context, AttributeSet attrs, String url) {
        this(context, attrs, 0, url);
    }

    /**
     * 初始化
     */
    public WebOverlayView(Context context, AttributeSet attrs, int defStyle, String url) {
        super(context, attrs, defStyle);
        this.context = context;
        this.url = url;
    }
}
