/*
 * Three argument-free callbacks; implementers get one call per state, with no further detail.
 */
package app.live.core.callback;

/**
 * 直播加载视图的状态：直播中、未开始、已结束
 */
public interface LiveStatusListener {

    void onPlaying();

    void onPreparing();

    void onStopped();
}
