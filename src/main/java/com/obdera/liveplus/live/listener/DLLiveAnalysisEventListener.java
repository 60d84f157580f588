/*
 * Callbacks, one per user action in the live room, such as switching video, line or document,
 * gifts, RTC controls, screen orientation and sending; only the barrage toggle carries its new
 * state.
 */
package com.obdera.liveplus.live.listener;

public interface DLLiveAnalysisEventListener {

    void onEventSwitchVideo();

    void onEventSwitchLine();

    void onEventSwitchDoc();

    void onEventBarrageSwitch(boolean status);

    void onEventGift();

    void onEventPrize();

    void onEventSecKill();

    void onEventRtcVideo();

    void onEventRtcAudio();

    void onEventRtcMicrophone();

    void onEventCustomService();

    void onEventFullScreen();

    void onEventPortraitScreen();

    void onEventSend();
}
