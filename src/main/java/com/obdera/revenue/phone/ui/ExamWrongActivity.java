/*
 * Shows the learner's wrong-answer collection in the inherited WebView. init builds the page URL
 * from the themeID intent extra, getUrl hands it to the base class, and setListeners sets the
 * screen title. handleUrl closes the activity for URLs containing any of four marker substrings
 * and loads every other URL in place.
 */
package com.obdera.revenue.phone.ui;

import android.webkit.WebView;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.revenue.base.activity.BaseWebActivity;

public class ExamWrongActivity extends BaseWebActivity {
    String url;

    @Override
    protected void release() {

    }

    @Override
    public void handleUrl(WebView webView, String url) {
        if (StringUtil.isNotNull(url) && url.contains("nullHtml.shtm")) {
            finish();
        } else {
            if (StringUtil.isNotNull(url) && url.contains("vqz-shuiwuju/undefined")) {
                finish();
            } else {
                if (StringUtil.isNotNull(url) && url.contains("vqz-shuiwuju/null")) {
                    finish();
                } else {
                    if (StringUtil.isNotNull(url) && url.contains("nullHtml.html")) {
                        finish();
                    } else {
                        webView.loadUrl(url);
                    }
                }
            }
        }
    }

    @Override
    protected void init() {
        super.init();
        String themeId = getIntent().getExtras().getString("themeID");
        // A missing themeID extra is concatenated into the URL as the text "null".
        url = "http://exam.example/v1/interface/static/toMyFaultPublicH5?" + "themeID=" + themeId;
        Logger.i("request", url);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setupWebExtras() {

    }

    @Override
    protected void setListeners() {
        super.setListeners();
        setTitleText("错题集");
    }
}
