// Stand-in for WebRTC for Android (org.webrtc, the old libjingle API the CC SDK copy uses): renderer options.
package org.webrtc;

public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_BALANCED
    }

    public interface RendererEvents {
    }
}
