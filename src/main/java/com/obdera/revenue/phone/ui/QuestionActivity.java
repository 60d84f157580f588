/*
 * Shows a question page in a WebView. onCreate reads the "page" and "title" extras, loads the page
 * through HttpsUrlUtil.toHttps and sets the title. The back container is hidden and the close
 * label is shown instead, which finishes the screen. Certificate errors cancel loading.
 */
package com.obdera.revenue.phone.ui;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.util.HttpsUrlUtil;

/**
 * <p>description : 提问页面
 */

public class QuestionActivity extends BaseModelFragmentActivity {

    private TextView titleView, closeView;
    private WebView webView;
    private String pageName, pageTitle;

    /**
     * Requires the launching intent to carry extras; "page" is used as the URL and "title" as the
     * heading.
     */
    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        pageName = bundle.getString("page");
        pageTitle = bundle.getString("title");
    }

    @Override
    protected void findViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        closeView = (TextView) findViewById(R.id.tv_close);
        findViewById(R.id.fl_back).setVisibility(View.GONE);

        closeView.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(2131363947);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Form data and passwords are not saved, and zoom is allowed.
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setSupportZoom(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(sslClient);
        // 不使用缓存加载网页数据
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Any SSL error cancels the request, so the page stays blank instead of loading over an
     * unverified connection.
     */
    private WebViewClient sslClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_question);
    }

    @Override
    protected void setListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // webView and titleView are used right after super.onCreate, so findViews must already
        // have assigned them by then.
        super.onCreate(savedInstanceState);
        readExtras();
        webView.loadUrl(HttpsUrlUtil.toHttps(pageName));
        titleView.setText(pageTitle);

    }

    @Override
    protected void init() {
    }

    @Override
    protected void updateUI() {

    }


    @Override
    protected void handleMessage() {

    }

    @Override
    protected void release() {

    }
}
