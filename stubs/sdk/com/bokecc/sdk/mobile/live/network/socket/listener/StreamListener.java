// Stand-in for the CC (bokecc) live SDK's room stream events pushed over the socket.
package com.bokecc.sdk.mobile.live.network.socket.listener;

import com.bokecc.sdk.mobile.live.pojo.PunchAction;

public interface StreamListener {
    void onStreamEnd(boolean needLoadHistory);

    void onPublishStart();

    void onAuthorized();

    void onAnnouncement(boolean isOpen, String content);

    void onPunchReceived(PunchAction punchAction);

    void onPunchUpdated(PunchAction punchAction);

    void onNickNameChanged(String nickName);

    void onForceStop();
}
