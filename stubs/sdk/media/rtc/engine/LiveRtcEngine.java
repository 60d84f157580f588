// Stand-in for the Agora RTC SDK's engine (io.agora.rtc.RtcEngine), under the renamed package the
// CC SDK copy uses (media.rtc.engine). It keeps the channel state and settings and reports joining
// and leaving to its handler; no audio or video is sent (there is no RTC cloud here).
package media.rtc.engine;

import android.content.Context;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Records each setting in a field and reports success for it; only joining and leaving reach the
 * handler.
 */
public class LiveRtcEngine {
    private final LiveRtcEventHandler handler;
    private String channel;
    private int channelProfile;
    private int videoProfile;
    private boolean videoEnabled;
    private boolean localVideoMuted;
    private boolean dualStream;
    private boolean webInterop;
    private boolean previewing;
    private String logFile;
    private VideoCanvas localCanvas;
    private VideoEncoderConfiguration encoderConfiguration;

    private LiveRtcEngine(LiveRtcEventHandler handler) {
        this.handler = handler;
    }

    public static LiveRtcEngine create(Context context, String appId, LiveRtcEventHandler handler) {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are needed");
        }
        return new LiveRtcEngine(handler);
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setVideoProfile(int profile) {
        videoProfile = profile;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        dualStream = enabled;
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        webInterop = enabled;
        return 0;
    }

    public int setLogFile(String path) {
        logFile = path;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int startPreview() {
        previewing = localCanvas != null;
        return previewing ? 0 : -1;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    /**
     * Unlike the Agora SDK, which answers later on its own callback thread, this calls
     * onJoinChannelSuccess before returning, with an elapsed time of 0.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        channel = channelName;
        if (handler != null) {
            handler.onJoinChannelSuccess(channelName, uid, 0);
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            channel = null;
            if (handler != null) {
                handler.onLeaveChannel();
            }
        }
        return 0;
    }

    public int stopAudioRecording() {
        return 0;
    }
}
