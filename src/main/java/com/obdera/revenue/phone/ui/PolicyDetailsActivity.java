/*
 * Shows a policy page in the base web activity. init reads the "policyID" and "title" extras and
 * builds the URL with ApiUrlBuilder.getPolicy, and getUrl hands that URL to the base class.
 * setListeners sets the title, falling back to "政策解读" when the extra is missing or empty.
 */
package com.obdera.revenue.phone.ui;

import android.text.TextUtils;
import android.webkit.WebView;

import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.revenue.base.activity.BaseWebActivity;
import com.obdera.revenue.app.util.ApiUrlBuilder;

public class PolicyDetailsActivity extends BaseWebActivity {

    private String pageUrl;
    private String pageTitle;

    /**
     * A URL containing nullHtml.shtm or nullHtml.html closes the screen instead of loading; any
     * other URL is loaded in the same WebView.
     */
    @Override
    public void handleUrl(WebView view, String url) {
        if (StringUtil.isNotNull(url) && url.contains("nullHtml.shtm")) {
            finish();
        } else if (StringUtil.isNotNull(url) && url.contains("nullHtml.html")) {
            finish();
        } else {
            view.loadUrl(url);
        }
    }

    @Override
    protected void release() {
    }

    @Override
    public String getUrl() {
        return pageUrl;
    }

    @Override
    public void setupWebExtras() {

    }

    @Override
    protected void init() {
        // The base init runs before the URL is built.
        super.init();
        String policyID = getIntent().getStringExtra("policyID");
        pageTitle = getIntent().getStringExtra("title");

        ApiUrlBuilder urlBuilder = new ApiUrlBuilder();
        pageUrl = urlBuilder.getPolicy(policyID);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        if (TextUtils.isEmpty(pageTitle)){
            setTitleText("政策解读");
        } else {
            setTitleText(pageTitle);
        }

    }

}
