/*
 * One callback per viewer action in the live room, such as RTC controls, switching video, line or
 * document, screen orientation and sending; only the barrage switch takes a value.
 */
package app.live.listener;

/**
 * <pre>
 *     desc   : 观看直播功能的监听
 * </pre>
 */
public interface LiveEventListener {
    void onEventRtcMicrophone();
    void onEventRtcAudio();
    void onEventRtcVideo();
    void onEventSwitchVideo();
    void onEventSwitchLine();
    void onEventFullScreen();
    void onEventPortraitScreen();
    void onEventBarrageSwitch(boolean isOpen);
    void onEventSend();
    void onEventSwitchDoc();
    void onEventCustomService();
    void onEventPrize();
    void onEventSecKill();
}
