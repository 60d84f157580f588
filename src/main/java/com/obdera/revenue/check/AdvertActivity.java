/*
 * Shows, in a WebView, the page whose address arrives in the launching intent's "url" extra, under
 * a fixed title bar with a close button. The custom WebViewClient keeps every link inside this
 * WebView, except an address containing "nullHtml.shtm", which closes the activity instead. The
 * back key steps back through the WebView's history, unless ClickUtil.isFastClick reports true, in
 * which case the activity finishes. The WebView is destroyed in onDestroy.
 */
package com.obdera.revenue.check;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obdera.dlbizplayer.R;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.revenue.app.util.ClickUtil;

@SuppressLint("HandlerLeak")
public class AdvertActivity extends Activity {

    private TextView titleView;
    private TextView closeButton;
    private WebView webView;
    /**
     * Returning true in both branches tells the WebView that this client handled the navigation,
     * so each link is loaded into the same view and not handed to another app.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The marker address acts as a close signal from the page: it is never loaded, and the
            // activity ends instead.
            if (StringUtil.isNotNull(url) && url.contains("nullHtml.shtm")) {
                AdvertActivity.this.finish();
                return true;
            }
            try {
                view.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };


    private void setupViews() {
        titleView = (TextView) findViewById(R.id.title_txt);
        titleView.setText("双11助力校园秋招季");
        closeButton = (TextView) findViewById(R.id.right_button_txt);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.wv);
        WebSettings websettings = webView.getSettings();
        // Scripts are on, but form data, passwords and the app cache are off and caching is set to
        // no-cache, so each load asks the network again.
        websettings.setJavaScriptEnabled(true);
        websettings.setSaveFormData(false);
        websettings.setSavePassword(false);
        websettings.setSupportZoom(true);
        websettings.setAppCacheEnabled(false);
        webView.setWebViewClient(webViewClient);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page address comes only from this extra, so whoever starts the activity must put it
        // there.
        String redirectURL = getIntent().getStringExtra("url");
        webView.loadUrl(redirectURL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Destroying before super.onDestroy releases the WebView while the activity is still
        // valid, and the null check avoids a second destroy.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key with history left is handled here; with no history the key falls
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                if (ClickUtil.isFastClick()) {
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                    finish();
                }
            }
        }
        // Reached when the key is not consumed above, including the paths that already called
        // finish().
        return super.onKeyDown(keyCode, event);
    }
}
