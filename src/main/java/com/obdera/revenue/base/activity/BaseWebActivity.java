/*
 * Base screen that shows a single web page. findViews binds the header, progress bar, error panel
 * and WebView. setListeners configures the WebView, its clients and cookies, and handleMessage
 * starts loading through retryLoad. Subclasses supply the URL, extra WebView setup and the
 * handling of every navigation. Loading is shown by swapping the progress bar and WebView, and a
 * failed network check replaces both with the error panel, whose retry button leads back into
 * retryLoad.
 */
package com.obdera.revenue.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.dlbizplayer.R;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.utils.NetUtil;
import com.obdera.framework.utils.UiUtil;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.util.HttpsUrlUtil;

public abstract class BaseWebActivity extends BaseModelFragmentActivity implements View.OnClickListener {
    /**
     * Shared back action that closes the activity.
     */
    protected View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    protected TextView backButton;
    /* Error */
    private LinearLayout errorLayout;
    private TextView emptyTitle;
    protected RelativeLayout contentLayout;
    protected WebView webView;
    protected ProgressBar progressBar;
    protected TextView titleText;
    protected TextView rightButton;
    private WebViewClient webClient = new WebViewClient() {
        // Any SSL error cancels the load instead of proceeding.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        // Returning true keeps the WebView from opening the link itself, so every navigation the
        // page starts is left to the subclass's handleUrl.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            BaseWebActivity.this.handleUrl(view, url);
            // A new bridge is registered under the name exam on each navigation; an interface
            // added this way becomes visible to page JavaScript only from the next page load.
            BaseWebActivity.JsBridge bridge = new BaseWebActivity.JsBridge() {
            };
            BaseWebActivity.this.webView.addJavascriptInterface(bridge, "exam");
            return true;
        }


    };
    protected LayoutInflater inflater;
    private TextView retryButton;

    /**
     * Checks connectivity before loading. With a network it hides the error panel and loads
     * getUrl() passed through HttpsUrlUtil.toHttps; without one it shows the error panel, whose
     * retry button calls back here, so retries repeat until a network is found.
     */
    private void retryLoad() {
        if (NetUtil.detectAvailable(mContext)) {
            Logger.d("request", "H5 - 链接" + getUrl());
            this.errorLayout.setVisibility(View.GONE);
            webView.loadUrl(HttpsUrlUtil.toHttps(getUrl()));
        } else {
            showError();
        }
    }

    private void showError() {
        // Hides both the WebView and the progress bar so only the error panel shows; the retry
        // listener is set again on each call and replaces the previous one.
        this.webView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.VISIBLE);
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryLoad();
            }
        });
    }

    public abstract void setupWebExtras();

    public abstract String getUrl();

    public abstract void handleUrl(WebView view, String url);

    /**
     * Removes all existing cookies, then sets sid and cdeluid from PageExtra for the given host
     * and syncs so the WebView sends them. Any exception is printed and dropped, leaving the
     * cookies wherever they got to.
     */
    private void setCookies(String url) {
        try{
            CookieSyncManager.createInstance(this.mContext);
            CookieManager cookieManager =  CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            cookieManager.setCookie(url, "sid=" + PageExtra.getSid());
            cookieManager.setCookie(url, "cdeluid=" + PageExtra.getUid());
            CookieSyncManager.getInstance().sync();
        }catch(Exception e){
            e.printStackTrace();
        }


    }

    public void hideContentLayout() {
        this.contentLayout.setVisibility(View.GONE);
    }

    /**
     * True shows the progress bar in place of the WebView, false the reverse; through this method
     * the two are never visible together.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.webView.setVisibility(View.GONE);
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        this.webView.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String title) {
        this.titleText.setText(title);
    }


    @Override
    protected void findViews() {
        this.contentLayout = ((RelativeLayout) findViewById(R.id.web_content_layoutID));
        this.progressBar = ((ProgressBar) findViewById(R.id.web_progressBar));
        // Indeterminate because progress only switches the bar on and off here; it never shows a
        // percentage.
        this.progressBar.setIndeterminate(true);
        this.backButton = ((TextView) findViewById(R.id.tv_modelwelcomeactivity_headsearch_back));
        this.titleText = ((TextView) findViewById(R.id.tv_modelwelcomeactivity_headsearch_title));
        this.rightButton = ((TextView) findViewById(R.id.tv_modelwelcomeactivity_headsearch_right));
        this.errorLayout = ((LinearLayout) findViewById(R.id.ll_webAct_Error));
        this.emptyTitle = ((TextView) findViewById(R.id.tv_myDl_retryTitle));
        this.retryButton = ((TextView) findViewById(R.id.tv_myDl_retry));
        this.webView = ((WebView) findViewById(R.id.web_view));

        UiUtil.expandViewTouchDelegate(backButton, 100, 100, 100, 100);
    }


    @Override
    protected void handleMessage() {
        retryLoad();
    }

    @Override
    protected void init() {

    }

    @Override
    protected void setContentView() {
        inflater = LayoutInflater.from(this);
        setContentView(inflater.inflate(R.layout.activity_welcome_time_web, null));
    }


    @Override
    protected void setListeners() {
        backButton.setOnClickListener(this.backListener);
        rightButton.setOnClickListener(this);
        // JavaScript and DOM storage are on for the page; form data and passwords are not saved,
        // zoom is off, and LOAD_NO_CACHE fetches every resource from the network.
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some plain HTTP content, such as images;
            // the setting exists only from Lollipop on.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.setWebViewClient(this.webClient);
        // Called after the default client is set, so a subclass can replace the WebViewClient or
        // change settings here.
        setupWebExtras();
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                // Alerts appear as a native dialog; returning true tells the WebView the alert is
                // handled, and result.confirm lets the page's script continue once the button is
                // pressed.
                new AlertDialog.Builder(BaseWebActivity.this).setMessage(message).setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.confirm();
                            }
                        }).show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {
                // The two buttons map to confirm and cancel, which the page's confirm() receives
                // as true and false.
                new AlertDialog.Builder(BaseWebActivity.this).setMessage(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                }).show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Only 100 counts as finished: at 80 the progress bar stays up and the page
                // hidden, and at 100 the page appears.
                if (progress == 100) {
                    webView.setVisibility(View.VISIBLE);
                    setLoading(false);
                } else {
                    setLoading(true);
                    webView.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, progress);
            }
        });
        // Cookies are set for a fixed host, not for getUrl(), once the clients are in place.
        setCookies("m.learning-portal.example");
    }

    @Override
    protected void updateUI() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Exposed to page JavaScript by shouldOverrideUrlLoading; close is its only callable method
     * and finishes the activity.
     */
    public abstract class JsBridge {
        public JsBridge() {
        }

        @JavascriptInterface
        public void close() {
            finish();
        }
    }

}
