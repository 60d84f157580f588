/*
 * Callbacks an implementer receives across a player's life: creation from a PlayerItem with a
 * screen mode, buffering and preparation, progress with position, duration and speed, seeking,
 * speed and screen-mode changes, previous and next, completion and errors. The nested IVideo
 * groups events that only a video player produces.
 */
package com.obdera.dlplayer.listener;

import com.obdera.dlplayer.domain.PlayerItem;

public interface IPlayerStateListener {
    void createPlayer(PlayerItem playerItem, int screenMode);//根据播放地址创建播放器
    void onBuffering(boolean status);
    void onPrepared();//装载完成并准备播放
    void onCompletion(PlayerItem playerItem);//播放完成
    void onPlayerError(int what, int extra);//播放失败
    void onSaveInstanceState();//保存播放状态
    void onRetryPlay();//重新播放
    void onGetTargetPlayUrl(PlayerItem playerItem);
    void onPlay(int position, int duration, float speed);
    void onPrev();
    void onNext();
    void onPlayerStatus(int playStatus);
    void onPlayPause();
    void onSpeedSet(int key, float value);
    void onPlayerScreenMode(int screenMode);
    void onSeekComplete(int position, float speed);
    void onUserSeekTo();
    boolean onPreparedMediaBefore();

    /**
     * Declared as a separate interface, so implementing IPlayerStateListener does not require
     * implementing these video callbacks.
     */
    public interface IVideo {

        void onVideoPlayerError(int what, int extra);//视频播放失败

        void onScreenShot(String path);//截图

        void onSwitchToAudio(int current, long duration);//切换到音频

        void onVideoViewRelease();//视频控件释放
    }
}
