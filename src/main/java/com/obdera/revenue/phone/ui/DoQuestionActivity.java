/*
 * Shows an exam page in the base web view. The URL comes from the "url" extra, and a
 * protocol-relative URL is completed with http or https according to AppConfig.useHttps. handleUrl
 * closes the activity when a navigated URL contains certain markers and otherwise loads it in the
 * same view. Pressing back while the page has history asks for confirmation before leaving.
 */
package com.obdera.revenue.phone.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.revenue.base.activity.BaseWebActivity;
import com.obdera.revenue.init.config.AppConfig;

/**
 * 试题页
 */
public class DoQuestionActivity extends BaseWebActivity {

    /**
     * The parameter of handleUrl shadows this field.
     */
    String url;

    @Override
    public void handleUrl(WebView view, String url) {
        // Each marker is checked in turn; any match finishes the activity, e.g. a URL containing
        // "vqz-jiaoxue/null". Any other URL is loaded in the same WebView.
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
        // The intent must carry extras, since getExtras() is dereferenced directly.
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

        // The URL is logged even when it is empty or null.
        Logger.i("request", url);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The confirm dialog is shown only when the WebView has history. super.onKeyDown is
        // called only when no dialog is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("确认退出考试吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    })
                    .setNegativeButton("取消", null).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public String getUrl() {
        return url;
    }
    @Override
    protected void setListeners() {
        super.setListeners();
        // The content layout is hidden after the base listeners are set up.
        hideContentLayout();
    }
    @Override
    public void setupWebExtras() {

    }

    @Override
    protected void release() {

    }
}
