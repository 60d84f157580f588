// Stand-in for the CC (bokecc) live SDK's base of its link-mic (RTC) clients: the local and remote
// renderers, the member linked with, and the connection type.
package com.bokecc.sdk.mobile.live.rtc;

import org.webrtc.SurfaceViewRenderer;

import java.util.List;

public abstract class BaseRtcClient {
    public enum RtcConnectType {
        AUDIO("audio"),
        AUDIOVIDEO("audiovideo");

        private final String type;

        RtcConnectType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    protected final SurfaceViewRenderer surfaceRenderer;
    protected final CCRTCRender ccRender;
    protected RtcConnectType connectType = RtcConnectType.AUDIOVIDEO;
    protected RtcClient.RtcClientListener clientListener;
    protected String memberId;
    protected String memberName;

    protected BaseRtcClient(SurfaceViewRenderer surfaceRenderer, CCRTCRender ccRender) {
        this.surfaceRenderer = surfaceRenderer;
        this.ccRender = ccRender;
    }

    void setClientListener(RtcClient.RtcClientListener listener) {
        clientListener = listener;
    }

    public abstract void startRtcConnect(RtcConnectType connectType);

    public abstract void onRtcMembers(List<RtcMember> members);

    public abstract void onAcceptSpeak(String memberId, String videoSize);

    public abstract void onSpeakMessage(String event, String data);

    public abstract void removeLocalRenderer();

    public abstract void switchCamera();

    public abstract void closeSpeak(String userId);

    public abstract void close();
}
