// Stand-in for WebRTC for Android (org.webrtc, the old libjingle API the CC SDK copy uses): a video source fed by a capturer.
package org.webrtc;

public class VideoSource {
    private VideoCapturerAndroid capturer;

    VideoSource(VideoCapturerAndroid capturer) {
        this.capturer = capturer;
    }

    public void dispose() {
        capturer = null;
    }
}
