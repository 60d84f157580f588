// Stand-in for the Alipay SDK (com.alipay.sdk:alipaysdk-android, not served): a payment service,
// so nothing here pays. Asked whether it takes over a page URL as an H5 payment, it answers no.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** No Alipay client here: the URL is not handled and the page loads it itself. */
    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, H5PayCallback callback) {
        return false;
    }
}
