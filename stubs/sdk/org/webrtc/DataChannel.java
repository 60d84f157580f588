// Stand-in for WebRTC for Android (org.webrtc, the old libjingle API the CC SDK copy uses): a data channel.
package org.webrtc;

public class DataChannel {
}
