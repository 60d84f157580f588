package com.obdera.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dldownload.download.down.DownloadManagerHelper;
import com.obdera.web.bridge.JsBridge;
import com.obdera.web.bridge.NotificationHelper;
import com.obdera.web.client.WebPageClient;
import com.obdera.web.router.JsActionDispatcher;
import com.obdera.web.widget.X5WebView;

import app.download.DownloadFile;
import app.download.util.DownloadPathUtils;

/**
 * Web page with the app's JS bridge: loads the "url" extra in an X5WebView whose links go through
 * WebPageClient and whose page reaches the app through JsBridge (JavaScript object "app"). When
 * the page sent the user to the notification settings, the page hears the new state on return.
 */
public class X5JSWebActivity extends Activity {

    private X5WebView webView;
    private boolean openedNotificationSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new X5WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new WebPageClient(this, null));
        webView.addJavascriptInterface(new JsBridge(webView) {
        }, "app");
        JsActionDispatcher.register("callNativeLogin", new JsActionDispatcher.ActionHandler() {
            @Override
            public void handle(String... args) {
                startActivity(new Intent().setClassName(X5JSWebActivity.this, "com.obdera.revenue.phone.ui.LoginActivity"));
            }
        });
        // 讲义下载: the page sends the file as a DownloadFile; it goes to the path the download
        // settings chose.
        JsActionDispatcher.register("callHandoutDownload", new JsActionDispatcher.ActionHandler() {
            @Override
            public void handle(String... args) {
                DownloadFile file = GsonUtil.getInstance().getGson().fromJson(args[0], DownloadFile.class);
                file.setDownloadPath(DownloadPathUtils.getAvailableDownloadPath(X5JSWebActivity.this));
                DownloadManagerHelper.getInstance().failDownload(file);
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (openedNotificationSettings) {
            openedNotificationSettings = false;
            NotificationHelper.sendNotificationState(webView,
                    NotificationHelper.isNotificationEnabled(this) ? "1" : "0");
        }
    }

    @Override
    protected void onDestroy() {
        JsActionDispatcher.unregister("callNativeLogin");
        JsActionDispatcher.unregister("callHandoutDownload");
        webView.destroy();
        super.onDestroy();
    }

    public void setOpenedNotificationSettings(boolean openedNotificationSettings) {
        this.openedNotificationSettings = openedNotificationSettings;
    }
}
