/*
 * Callback reporting either the server logout result, as a code and message, or a kick-out.
 */
package com.pritaren.liveplus.core.listener;

public interface OnLivePlusLogoutCallback<T> {

    void onLogoutLivePlus(int code, String msg);

    void onLogoutKickOut();

}
