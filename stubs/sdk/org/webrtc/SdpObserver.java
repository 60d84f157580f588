// Stand-in for WebRTC for Android (org.webrtc, the old libjingle API the CC SDK copy uses): session description results.
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
