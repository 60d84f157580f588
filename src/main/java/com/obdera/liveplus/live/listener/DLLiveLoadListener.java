package com.obdera.liveplus.live.listener;

/**
 * Class lifecycle callbacks. All of them default to no-ops, so implementers override only the ones
 * they need. Each one receives the room id, push URL and play URLs.
 */
public interface DLLiveLoadListener {

    /**
     * 开始上课
     *
     * @param roomId   房间号
     * @param pushUrl
     * @param playUrls 播放地址
     */
    default void onStartClass(String roomId, String pushUrl, String playUrls) {
    }

    /**
     * 暂停上课
     *
     * @param roomId   房间号
     * @param pushUrl
     * @param playUrls 播放地址
     */
    default void onPauseClass(String roomId, String pushUrl, String playUrls) {
    }

    /**
     * 重新上课
     *
     * @param roomId   房间号
     * @param pushUrl
     * @param playUrls 播放地址
     */
    default void onResumeClass(String roomId, String pushUrl, String playUrls) {
    }

    /**
     * 停止上课
     *
     * @param roomId   房间号
     * @param pushUrl
     * @param playUrls 播放地址
     */
    default void onStopClass(String roomId, String pushUrl, String playUrls) {
    }
}
