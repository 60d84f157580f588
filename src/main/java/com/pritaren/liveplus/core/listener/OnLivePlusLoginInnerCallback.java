/*
 * Package-private pair of callbacks for the IM and server login steps, implemented by
 * LoginCallbackDelegate.
 */
package com.pritaren.liveplus.core.listener;

interface OnLivePlusLoginInnerCallback {

    void onLoginIM(int code, String errorMsg);

    void onLoginLivePlus(int code, String errorMsg);

}
