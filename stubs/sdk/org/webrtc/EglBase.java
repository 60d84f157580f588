// Stand-in for WebRTC for Android (org.webrtc, the old libjingle API the CC SDK copy uses): the EGL holder renderers share.
package org.webrtc;

public class EglBase {
    public static class Context {
    }

    private final Context context = new Context();

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
