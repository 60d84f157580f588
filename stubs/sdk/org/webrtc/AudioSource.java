// Stand-in for WebRTC for Android (org.webrtc, the old libjingle API the CC SDK copy uses): an audio source.
package org.webrtc;

public class AudioSource {
    private boolean disposed;

    public void dispose() {
        disposed = true;
    }
}
