/*
 * Displays a URL in a JavaScript-enabled WebView. start() validates the URL, swaps the
 * PRIVACY_POLICY config value for the policy value when offline, and passes the result as the
 * "url" extra. init reads that extra, handleMessage loads it after HttpsUrlUtil.toHttps, and each
 * finished page puts its title into the title bar.
 */
package com.obdera.revenue.phone.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.framework.utils.MyToast;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.util.HttpsUrlUtil;

public class PrivacyPolicyWebViewActivity extends BaseModelFragmentActivity {
    private WebView webView;
    private String pageUrl;

    @Override
    protected void findViews() {
        webView = (WebView) findViewById(R.id.wv);
        webView.getSettings().setJavaScriptEnabled(true);

        // Only the left button is used; it closes the screen.
        mTitleBar.getRight_button().setVisibility(View.GONE);
        mTitleBar.getLeft_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void handleMessage() {
        // With an empty URL nothing is loaded.
        if (!StringUtil.isEmpty(pageUrl)) {
            webView.loadUrl(HttpsUrlUtil.toHttps(pageUrl));
        }
    }


    @Override
    protected void init() {
        pageUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected void release() {
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_privacy_web_view);
    }

    @Override
    protected void setListeners() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // A page without a title keeps the existing title bar text.
                if (!TextUtils.isEmpty(title)) {
                    mTitleBar.getTitle_text().setText(title);
                }
            }
        });
    }

    @Override
    protected void updateUI() {
    }

    public static void start(Context context, String url) {
        // A null or empty URL shows the network-unavailable toast and opens nothing.
        if (!StringUtil.isNotNull(url)) {
            MyToast.show(context, R.string.tip_network_not_available);
            return;
        }
        Intent intent = new Intent(context, PrivacyPolicyWebViewActivity.class);
        if (!NetUtil.detectAvailable(context)) {
            // Only an exact match with the PRIVACY_POLICY value is swapped when offline; any other
            // URL is passed through unchanged.
            if (url.equals(BaseConfig.getInstance().getConfig().getProperty("PRIVACY_POLICY"))) {
                url = BaseConfig.getInstance().getConfig().getProperty("policy");
            }
        }
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

}
