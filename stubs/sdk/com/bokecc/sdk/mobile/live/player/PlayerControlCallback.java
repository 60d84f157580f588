// Stand-in for the CC (bokecc) live SDK's replay player control: how the replay SDK drives its
// player.
package com.bokecc.sdk.mobile.live.player;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayUrlInfo;

/**
 * Callbacks through which replay code drives its player, from play info through control to
 * release.
 */
public interface PlayerControlCallback {
    void onLoadUserInfo(String roomId, String userId, String recordId, String liveId, String viewerId);

    void onLoadStartTime(long startTime);

    void onPlayInfo(ReplayUrlInfo replayUrlInfo);

    void onSetFirstPlay();

    void onSetLastPosition(long position);

    void onSetLocalSource(String localPath);

    void onLocalStart();

    void onPrepareAsync();

    boolean onResume();

    void onPause();

    void onStop();

    void onRelease();

    void onRetry(boolean fromError);

    void onException(DWLiveException e);

    boolean onChangePlaySource(DWBasePlayer.PlayMode playMode, int sourceIndex, int quality);

    void onSetDefaultPlayMode(DWBasePlayer.PlayMode playMode);

    void onSetSpeed(float speed);

    float onGetSpeed();

    long onGetCurrentPosition();
}
