// Stand-in for the CC (bokecc) live SDK's link-mic (speak) events pushed over the socket.
package com.bokecc.sdk.mobile.live.network.socket.listener;

public interface SpeakListener {
    void onSpeakPeers(String jsonStr);

    void onAcceptSpeak(String receiveId);

    void onSpeakMessage(String message);

    void onSpeakDisconnect(String message);

    void onSpeakDisconnectThird(String message);

    void onAllowSpeakStatus(boolean allow, int microCount);
}
