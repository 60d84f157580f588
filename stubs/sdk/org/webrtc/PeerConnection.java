// Stand-in for WebRTC for Android (org.webrtc, the old libjingle API the CC SDK copy uses): a peer connection. It makes its offer from its local streams; no media flows (there is no
// native WebRTC engine here).
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a minimal offer from its local streams and answers each call before returning, where
 * WebRTC calls back on its signaling thread; onIceCandidate is never raised.
 */
public class PeerConnection {
    public enum IceConnectionState {
        CONNECTED, COMPLETED, FAILED, CLOSED
    }

    public enum IceGatheringState {
    }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER
    }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();
    }

    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private boolean disposed;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        return localStreams.add(stream);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (disposed) {
            sdpObserver.onCreateFailure("disposed");
            return;
        }
        StringBuilder sdp = new StringBuilder("v=0\r\no=- 0 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (MediaStream stream : localStreams) {
            if (!stream.audioTracks.isEmpty()) {
                sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n");
            }
            if (!stream.videoTracks.isEmpty()) {
                sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\n");
            }
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        localDescription = sdp;
        observer.onSignalingChange(SignalingState.HAVE_LOCAL_OFFER);
        sdpObserver.onSetSuccess();
    }

    /**
     * Always reports STABLE and success, whatever the type; WebRTC reports HAVE_REMOTE_OFFER for a
     * remote offer.
     */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        remoteDescription = sdp;
        observer.onSignalingChange(SignalingState.STABLE);
        sdpObserver.onSetSuccess();
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        return remoteDescription != null && remoteCandidates.add(candidate);
    }

    public void dispose() {
        disposed = true;
        localStreams.clear();
        observer.onIceConnectionChange(IceConnectionState.CLOSED);
    }
}
