package com.obdera.revenue.prepare.ui;

import android.view.View;

import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Web page screen for the agreement, privacy-policy, banner and permission-explanation links:
 * extra "theme" is the title, extra "filepath" the address loaded.
 */
public class X5WebActivity extends BaseModelFragmentActivity {

    private WebView webView;
    private String theme;
    private String filepath;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_x5_web);
    }

    @Override
    protected void init() {
        theme = getIntent().getStringExtra("theme");
        filepath = getIntent().getStringExtra("filepath");
    }

    @Override
    protected void findViews() {
        webView = findViewById(R.id.x5_web_view);
        mTitleBar.getRight_button().setVisibility(View.GONE);
    }

    @Override
    protected void setListeners() {
        mTitleBar.getLeft_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Links inside the page open in this same view.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void handleMessage() {
        webView.getSettings().setJavaScriptEnabled(true);
        mTitleBar.getTitle_text().setText(theme);
        if (filepath != null) {
            webView.loadUrl(filepath);
        }
    }

    @Override
    protected void updateUI() {
    }
}
