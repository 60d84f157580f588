/*
 * Reports either an array of backup URLs or a failure with no details.
 */
package com.obdera.revenue.live.callback;

public interface UrlArrayCallback {

    void onSuccessCallBack(String[] backupUrl);

    void onFailCallBack();
}
