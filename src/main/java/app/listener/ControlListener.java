/*
 * Callbacks for control actions: chat, question, lottery and vote each pair an event method with
 * an enable setter, and the other eight methods report events only.
 */
package app.listener;

public interface ControlListener {

    void onEventChat();

    void setChatEnabled(boolean enabled);

    void onEventQuestion();

    void setQuestionEnabled(boolean enabled);

    void onEventLottery();

    void setLotteryEnabled(boolean enabled);

    void onEventVote();

    void setVoteEnabled(boolean enabled);

    void onEventHandUp();

    void onEventExit();

    void onEventBarrageSwitch(boolean enabled);

    void onEventRtcAudio();

    void onEventRtcMicrophone();

    void onEventRtcVideo();

    void onEventSend();

    void onEventSwitchLine();
}
