// Stand-in for the Agora RTC SDK's event handler (io.agora.rtc.IRtcEngineEventHandler), under the
// renamed package the CC SDK copy uses (media.rtc.engine).
package media.rtc.engine;

public abstract class LiveRtcEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel() {
    }
}
