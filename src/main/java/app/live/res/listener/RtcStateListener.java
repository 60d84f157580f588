/*
 * Three commands, each setting one state of the controls; none returns a value.
 */
package app.live.res.listener;

/**
 * 连麦控制层接收的连麦状态：已接通（音频或视频）、回到选择连麦方式、连麦关闭
 */
public interface RtcStateListener {

    void showRtcConnected(boolean isVideo);

    void showChooseLayout();

    void hideRtc();
}
