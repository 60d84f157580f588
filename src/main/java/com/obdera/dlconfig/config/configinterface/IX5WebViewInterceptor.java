/*
 * Callbacks that Configurator.setWebViewInterceptor stores under X5WEBVIEW_INTERCEPTOR, used to
 * open a forum entry or an activity.
 */
package com.obdera.dlconfig.config.configinterface;

import android.content.Context;

import com.obdera.dlconfig.config.bean.BBSInfo;

/**
 * H5拦截
 */

public interface IX5WebViewInterceptor {

    void openBBSInfo(Context context, BBSInfo bbsInfo);

    void openActivity(Context context, String activityFlag, String activityParam);
}
