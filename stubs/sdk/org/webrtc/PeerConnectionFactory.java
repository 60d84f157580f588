// Stand-in for WebRTC for Android (org.webrtc, the old libjingle API the CC SDK copy uses): the factory of tracks, sources, streams and peer connections.
package org.webrtc;

import android.content.Context;

import java.util.List;

/**
 * Creates plain objects; a video track is not tied to its source.
 */
public class PeerConnectionFactory {
    public static class Options {
    }

    private static boolean initialized;

    public PeerConnectionFactory(Options options) {
    }

    public static boolean initializeAndroidGlobals(Context context, boolean initializeAudio, boolean initializeVideo,
                                                   boolean videoHwAcceleration) {
        initialized = context != null;
        return initialized;
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public VideoSource createVideoSource(VideoCapturerAndroid capturer) {
        return new VideoSource(capturer);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id);
    }

    /**
     * Ignores the ICE servers and constraints WebRTC configures the connection with.
     */
    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, MediaConstraints constraints,
                                               PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }

    public void dispose() {
    }
}
