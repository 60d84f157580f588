// Stand-in for WebRTC for Android (org.webrtc, the old libjingle API the CC SDK copy uses): a renderer bound to a view.
package org.webrtc;

public class VideoRenderer {
    public interface Callbacks {
    }

    private final Callbacks callbacks;

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }
}
