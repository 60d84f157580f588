/*
 * Shows a mistake or saved-question exam page in the base web view. The URL comes from the "url"
 * extra, and a protocol-relative URL is completed according to AppConfig.useHttps. Navigated URLs
 * containing the same close markers as the other exam pages finish the activity. The title is
 * taken from a "titleName" extra when one is given.
 */
package com.obdera.revenue.phone.ui;

import android.text.TextUtils;
import android.webkit.WebView;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.revenue.base.activity.BaseWebActivity;
import com.obdera.revenue.init.config.AppConfig;

/**
 * 试题页(错题/收藏考试)
 */
public class DoQuestionFavOrErrorActivity extends BaseWebActivity {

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
        } else if (StringUtil.isNotNull(url) && url.contains("vqz-jiaoxue/null")) {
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
        // The intent must carry extras; a "//" prefix gets http: or https: added according to
        // AppConfig.useHttps.
        url = getIntent().getExtras().getString("url");
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("//")) {
                if (AppConfig.useHttps) {
                    url = "https:" + url;
                } else {
                    url = "http:" + url;
                }
            }
        }

        Logger.i("request", url);

    }

    @Override
    public String getUrl() {
        return url;
    }
    @Override
    protected void setListeners() {
        super.setListeners();
        // An empty or absent "titleName" leaves the base title unchanged.
        String titleName = getIntent().getStringExtra("titleName");
        if(!TextUtils.isEmpty(titleName)){
            setTitleText(titleName);
        }
    }
    @Override
    public void setupWebExtras() {
    }

    @Override
    protected void release() {

    }
}
