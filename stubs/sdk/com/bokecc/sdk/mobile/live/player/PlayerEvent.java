// Stand-in for the CC (bokecc) live SDK's player event listener of the replay player.
package com.bokecc.sdk.mobile.live.player;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;

public interface PlayerEvent {
    void onPrepared();

    void onCompletion();

    void onError(int code, DWLiveException exception);

    void onInfo(int what, int extra);

    void onBufferUpdate(int percent);

    void onBufferSpeed(long speed);

    void onSeekComplete();

    void onVideoSizeChanged(int width, int height);

    void onPlayStateChange(DWBasePlayer.State state);
}
