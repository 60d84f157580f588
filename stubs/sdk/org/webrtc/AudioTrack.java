// Stand-in for WebRTC for Android (org.webrtc, the old libjingle API the CC SDK copy uses): an audio track.
package org.webrtc;

public class AudioTrack {
    private final String id;
    private boolean enabled = true;

    AudioTrack(String id) {
        this.id = id;
    }

    public boolean setEnabled(boolean enabled) {
        this.enabled = enabled;
        return true;
    }
}
