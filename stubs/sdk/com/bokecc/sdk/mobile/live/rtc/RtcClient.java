// Stand-in for the CC (bokecc) live SDK's link-mic client: asks the room to speak over the push
// socket and, once the teacher accepts, links through WebRTC (the tree's WebRtcClient). A request
// is refused while the room has not opened link-mic (no teacher opens it in the stand-in cloud).
package com.bokecc.sdk.mobile.live.rtc;

import android.content.Context;

import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.network.socket.SocketManager;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;

import java.util.List;

public class RtcClient {
    private static final String TAG = "RtcClient";

    public interface RtcClientListener {
        void onAllowSpeakStatus(boolean allow);

        void onEnterSpeak(boolean isVideoRtc, String videoSize);

        void onDisconnectSpeak();

        void onSpeakError(Exception e);

        void onCameraOpen(int width, int height);
    }

    private final Context context;
    private final SocketManager socket;
    private final Viewer viewer;
    private RtcClientListener clientListener;
    private SurfaceViewRenderer localRender;
    private CCRTCRender remoteRender;
    private BaseRtcClient rtc;
    private BaseRtcClient.RtcConnectType connectType;
    private boolean allowSpeak;
    private boolean requesting;
    private boolean speaking;

    public RtcClient(Context context, SocketManager socket, Viewer viewer) {
        this.context = context;
        this.socket = socket;
        this.viewer = viewer;
    }

    public void setClientListener(RtcClientListener listener) {
        clientListener = listener;
        if (rtc != null) {
            rtc.setClientListener(listener);
        }
    }

    public void setRenderView(SurfaceViewRenderer localRender, CCRTCRender remoteRender) {
        this.localRender = localRender;
        this.remoteRender = remoteRender;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void startRtcConnect(BaseRtcClient.RtcConnectType type) {
        if (!allowSpeak) {
            if (clientListener != null) {
                clientListener.onSpeakError(new Exception("老师尚未开启连麦"));
            }
            return;
        }
        if (requesting || speaking) {
            return;
        }
        connectType = type;
        rtc = new WebRtcClient(context, localRender, remoteRender, new WebRtcClient.WebRtcListener() {
            @Override
            public void onWebrtcDisconnect() {
                disConnectSpeak();
            }

            @Override
            public void onWebrtcSendIceCandidate(IceCandidate candidate, String memberId) {
                sendSpeakMessage("", memberId, candidate.sdp);
            }

            @Override
            public void onWebrtcSendSdp(SessionDescription sdp, String memberId) {
                sendSpeakMessage(sdp.type.name().toLowerCase(), memberId, sdp.description);
            }
        });
        rtc.setClientListener(clientListener);
        rtc.startRtcConnect(type);
        requesting = true;
        socket.send("request_speak", new Object[]{speakJson(type.getType())});
    }

    public void onUpdateAllowSpeakStatus(boolean allow, int microCount) {
        allowSpeak = allow;
        if (!allow && (requesting || speaking)) {
            disConnectSpeak();
        }
        if (clientListener != null) {
            clientListener.onAllowSpeakStatus(allow);
        }
    }

    /** The teacher accepted a request; only this viewer's own request concerns it. */
    public void onAcceptSpeak(String receiveId) {
        if (!requesting || viewer == null || !viewer.getId().equals(receiveId) || rtc == null) {
            return;
        }
        requesting = false;
        speaking = true;
        String videoSize = "640x480";
        rtc.onAcceptSpeak(receiveId, videoSize);
        if (clientListener != null) {
            clientListener.onEnterSpeak(connectType == BaseRtcClient.RtcConnectType.AUDIOVIDEO, videoSize);
        }
    }

    public void onSpeakPeerList(List peers) {
        if (rtc != null && speaking) {
            @SuppressWarnings("unchecked")
            List<RtcMember> members = (List<RtcMember>) peers;
            rtc.onRtcMembers(members);
        }
    }

    /** {"event": "answer" | "" (ICE) | "offer", "data": ...} */
    public void onSpeakMessage(String message) {
        if (rtc == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(message);
            rtc.onSpeakMessage(json.optString("event"), json.optString("data"));
        } catch (JSONException e) {
            ELog.e(TAG, "onSpeakMessage:" + e);
        }
    }

    public void onSpeakDisconnect(String id) {
        if (viewer != null && viewer.getId().equals(id)) {
            closeLink();
        }
    }

    public void onSpeakDisconnectThird(String id) {
        if (rtc != null && id != null && id.equals(rtc.memberId)) {
            rtc.closeSpeak(id);
        }
    }

    public void disConnectSpeak() {
        if (requesting || speaking) {
            socket.send(speaking ? "hangup_interaction" : "cancel_request_speak",
                    new Object[]{speakJson(connectType == null ? "audiovideo" : connectType.getType())});
        }
        closeLink();
    }

    public void removeLocalRender() {
        if (rtc != null) {
            rtc.removeLocalRenderer();
        }
    }

    private void closeLink() {
        boolean wasSpeaking = speaking;
        requesting = false;
        speaking = false;
        if (rtc != null) {
            rtc.close();
            rtc = null;
        }
        if (wasSpeaking && clientListener != null) {
            clientListener.onDisconnectSpeak();
        }
    }

    private void sendSpeakMessage(String event, String to, String data) {
        try {
            JSONObject json = new JSONObject();
            json.put("event", event);
            json.put("to", to);
            json.put("data", data);
            socket.send("speak_message", new Object[]{json.toString()});
        } catch (JSONException e) {
            ELog.e(TAG, "sendSpeakMessage:" + e);
        }
    }

    private String speakJson(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("viewerId", viewer == null ? "" : viewer.getId());
            json.put("viewerName", viewer == null ? "" : viewer.getName());
            json.put("type", type);
        } catch (JSONException e) {
            ELog.e(TAG, "speakJson:" + e);
        }
        return json.toString();
    }
}
