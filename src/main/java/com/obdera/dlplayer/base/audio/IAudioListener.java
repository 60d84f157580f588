/*
 * Callbacks a screen implements to follow audio playback. DLAudioManager reports clicks and
 * retries through onClickPlay with the status read afterwards, and IAudioCallbackStub forwards
 * pauses to onPaused.
 */
package com.obdera.dlplayer.base.audio;

import com.obdera.dlplayer.domain.PlayerItem;

public interface IAudioListener {

    void onClickPlay(int playerStatus);

    void updateProgress(int position);

    void switchVideo(PlayerItem playerItem, int playerStatus, long timer);

    void onCreatePlayer(PlayerItem playerItem);

    void audioNote(PlayerItem playerItem);

    void audioChapter(PlayerItem playerItem);

    void audioDownLoad();

    void onPaused();

    void onPrepare();

    void onSwitchSpeed(String selectedSpeed, float speed);

    void onSwitchAudio(String selectedAudioPath, PlayerItem playerItem);

}
