// Stand-in for WebRTC for Android (org.webrtc, the old libjingle API the CC SDK copy uses): an RTP receiver.
package org.webrtc;

public class RtpReceiver {
}
