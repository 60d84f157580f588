/*
 * Shows the saved-question page for one theme in the base web view, using a fixed endpoint with
 * the "themeID" extra appended as a query parameter. handleUrl closes the activity on URLs
 * containing the listed markers, which here omit the vqz-jiaoxue check. setListeners sets the
 * title to "收藏题".
 */
package com.obdera.revenue.phone.ui;

import android.webkit.WebView;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.revenue.base.activity.BaseWebActivity;

/**
 * 试题页
 */
public class ExamCollectActivity extends BaseWebActivity {

    String url;

    @Override
    public void handleUrl(WebView view, String url) {
        // Any listed marker finishes the activity; all other URLs load in the same WebView.
        if (StringUtil.isNotNull(url) && url.contains("nullHtml.shtm")) {
            finish();
        } else if (StringUtil.isNotNull(url) && url.contains("vqz-shuiwuju/undefined")) {
            finish();
        } else if (StringUtil.isNotNull(url) && url.contains("vqz-shuiwuju/null")) {
            finish();
        }else if (StringUtil.isNotNull(url) && url.contains("nullHtml.html")) {
            finish();
        }else {
            view.loadUrl(url);
        }
    }

    @Override
    protected void init() {
        super.init();
        // String concatenation turns a missing themeID into the text "null"; for example themeID
        // "7" ends the URL with "themeID=7".
        url = "http://api.example/v1/interface/static/toMyCollectionPublicH5?themeID="+getIntent().getExtras().getString("themeID");

        Logger.i("request", url);

    }

    @Override
    public String getUrl() {
        return url;
    }
    @Override
    protected void setListeners() {
        super.setListeners();
        setTitleText("收藏题");
    }
    @Override
    public void setupWebExtras() {

    }

    @Override
    protected void release() {

    }
}
