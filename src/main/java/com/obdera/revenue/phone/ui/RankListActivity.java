/*
 * Shows a leaderboard in the base web activity. init reads the "centerID" extra and builds the URL
 * with ApiUrlBuilder.getRankList, getUrl returns it, and setListeners sets the title "排行榜".
 */
package com.obdera.revenue.phone.ui;

import android.webkit.WebView;

import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.revenue.base.activity.BaseWebActivity;
import com.obdera.revenue.app.util.ApiUrlBuilder;

public class RankListActivity extends BaseWebActivity {

    /**
     * Set in init and returned by getUrl.
     */
    String pageUrl;

    @Override
    public String getUrl() {
        return pageUrl;
    }

    /**
     * URLs containing nullHtml.shtm or nullHtml.html close the screen; all others load in the same
     * WebView.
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
    public void setupWebExtras() {

    }

    @Override
    protected void release() {

    }

    @Override
    protected void init() {
        super.init();
        String centerID = getIntent().getStringExtra("centerID");
        ApiUrlBuilder urlBuilder = new ApiUrlBuilder();
        pageUrl = urlBuilder.getRankList(centerID);
    }


    @Override
    protected void setListeners() {
        super.setListeners();
        setTitleText("排行榜");
    }
}
