/*
 * Receives a logout result code with text, and a separate parameterless kick-out notice.
 */
package com.obdera.liveplus;

public interface DLLiveLogoutCallBack {

    void onLogoutLivePlus(int resultCode, String result);

    void onLogoutKickOut();
}
