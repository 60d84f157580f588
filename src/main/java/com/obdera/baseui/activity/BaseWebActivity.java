/*
 * Base screen that hosts one WebView under a themed title bar, with a progress bar and an error
 * panel. setListeners looks up these views and colors the bar, and init sets the layout.
 * handleMessage3 configures the WebView and its clients, and updateUI starts the first load
 * through retryLoad. Subclasses supply the URL, their own data setup and the handling of every
 * link the page tries to open. Load errors or a missing network swap the WebView for the error
 * panel, whose retry control runs the same load path again.
 */
package com.obdera.baseui.activity;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.theme.ThemeColor;
import app.resid.LayoutIds;
import app.resid.ViewIds;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.utils.ButtonUtil;
import com.obdera.framework.utils.NetUtil;
import com.obdera.framework.utils.UiUtil;

public abstract class BaseWebActivity extends BaseActivity {

    protected ProgressBar progressBar;
    protected TextView leftText;
    protected TextView titleText;
    protected TextView rightText;
    private LinearLayout errorLayout;
    private TextView errorMessage;
    private TextView retryText;
    protected WebView webView;
    private boolean useCache = false;

    
    protected RelativeLayout webTitleView;
    protected ImageView rightIcon;

    public BaseWebActivity() {
    }

    @Override
    protected void findViews() {
    }

    /**
     * While ButtonUtil.isFrequentClick() reports true the activity closes outright; otherwise it
     * steps back through page history and closes only at the first page.
     */
    protected View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (ButtonUtil.isFrequentClick()) {
                BaseWebActivity.this.finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    BaseWebActivity.this.finish();
                }
            }
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showError();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true stops the WebView from loading the URL itself, so navigation happens
            // only if handleUrlLoading loads it.
            handleUrlLoading(view, url);
            return true;
        }
    };

    public abstract void handleUrlLoading(WebView view, String url);

    /**
     * The retry listener is set on each call; it reruns retryLoad, which can end back here while
     * offline.
     */
    private void showError() {
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        retryText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
    }

    /**
     * Loads when the network is available, or when useCache is set; otherwise shows the error
     * panel again.
     */
    private void retryLoad() {
        if (NetUtil.detectAvailable(activity)) {
            errorLayout.setVisibility(View.GONE);
            Logger.d("request", "H5 - 链接" + getUrl());
            webView.loadUrl(getUrl());
        } else {
            if (useCache) {
                errorLayout.setVisibility(View.GONE);
                Logger.d("request", "H5 - 链接" + getUrl());
                webView.loadUrl(getUrl());
            } else {
                showError();
            }
        }
    }

    @Override
    protected void setListeners() {
        webTitleView = (RelativeLayout) findViewById(ViewIds.base_web_title_view);
        progressBar = (ProgressBar) findViewById(ViewIds.web_progressBar);
        // Progress values from onProgressChanged run 0 to 100, matching this maximum.
        progressBar.setMax(100);
        leftText = (TextView) findViewById(ViewIds.web_bar_left);
        titleText = (TextView) findViewById(ViewIds.web_bar_title);
        rightText = (TextView) findViewById(ViewIds.web_bar_right);
        errorLayout = (LinearLayout) findViewById(ViewIds.web_error_layout);
        errorMessage = (TextView) findViewById(ViewIds.web_error_msg);
        retryText = (TextView) findViewById(ViewIds.web_error_retry);
        webView = (WebView) findViewById(ViewIds.base_web_wenView);

        UiUtil.expandViewTouchDelegate(leftText, 100, 100, 100, 100);
        
        rightIcon = (ImageView) findViewById(ViewIds.iv_right);
        
        // Color.parseColor throws IllegalArgumentException if the theme string is not a parseable
        // color.
        webTitleView.setBackgroundColor(Color.parseColor(ThemeColor.getThemeColor()));
        titleText.setTextColor(Color.WHITE);
    }

    @Override
    protected void updateUI() {
        retryLoad();
    }

    public abstract String getUrl();

    public abstract void initData();

    @Override
    protected void init() {
        setContentView(LayoutIds.activity_baseweb_layout);
    }

    @Override
    protected void handleMessage3() {
        leftText.setOnClickListener(backClickListener);
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // initData runs after the basic settings and before the cache mode and clients are set.
        initData();

        // With a network the cache is bypassed; offline, cached pages are used only when useCache
        // is set, else the error panel shows while the clients below are still installed.
        if (NetUtil.detectAvailable(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            if (useCache) {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            } else {
                showError();
            }
        }
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides and the title bar takes the page's own title; below that
                // the bar shows the current value.
                if (newProgress == 100) {
                    updateProgress(false, newProgress);
                    updateTitle(view.getTitle());
                } else {
                    updateProgress(true, newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (ButtonUtil.isFrequentClick()) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                } else {
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void updateTitle(String title) {
        titleText.setText(title);
    }

    /**
     * The WebView is made visible in both branches unless the error panel is showing.
     */
    private void updateProgress(boolean visiblity, int newProgress) {
        // Keeps the error panel in front: progress events from a failed load would otherwise make
        // the WebView visible again.
        if (errorLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (visiblity) {
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        } else {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

}
