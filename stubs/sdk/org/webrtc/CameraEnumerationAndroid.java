// Stand-in for WebRTC for Android (org.webrtc, the old libjingle API the CC SDK copy uses): camera capture formats.
package org.webrtc;

public class CameraEnumerationAndroid {
    public static class CaptureFormat {
        public final int width;
        public final int height;

        public CaptureFormat(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
