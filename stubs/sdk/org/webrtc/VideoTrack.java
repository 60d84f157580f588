// Stand-in for WebRTC for Android (org.webrtc, the old libjingle API the CC SDK copy uses): a video track and the renderers it feeds.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack {
    private final String id;
    private final List<VideoRenderer> renderers = new ArrayList<>();
    private boolean enabled = true;

    VideoTrack(String id) {
        this.id = id;
    }

    public void addRenderer(VideoRenderer renderer) {
        renderers.add(renderer);
    }

    public void removeRenderer(VideoRenderer renderer) {
        renderers.remove(renderer);
    }

    public boolean setEnabled(boolean enabled) {
        this.enabled = enabled;
        return true;
    }
}
