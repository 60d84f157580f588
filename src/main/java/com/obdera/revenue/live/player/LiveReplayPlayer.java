/*
 * Live-replay player that sends start, pause, stop, speed and teardown to the DWLiveReplay
 * singleton rather than to the wrapped player. Each call does nothing when getInstance returns
 * null.
 */
package com.obdera.revenue.live.player;

import androidx.fragment.app.FragmentActivity;

import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;

/**
 * 直播回放
 */
public class LiveReplayPlayer extends BaseReplayPlayer {

    public LiveReplayPlayer(FragmentActivity activity) {
        super(activity);
        // Assigned after super returns, so the field still holds its default during init. false
        // keeps onError on the retry path.
        localReplay = false;
    }

    @Override
    public void applySpeed(float speedRate) {
        // The rate reaches the engine here; setSpeed2 records it whether or not the engine exists.
        DWLiveReplay instance = DWLiveReplay.getInstance();
        if (instance != null) {
            instance.setSpeed(speedRate);
        }
    }

    @Override
    public void pausePlayer() {
        DWLiveReplay instance = DWLiveReplay.getInstance();
        if (instance != null) {
            instance.pause();
        }

    }

    @Override
    public void startPlayer() {
        DWLiveReplay instance = DWLiveReplay.getInstance();
        if (instance != null) {
            instance.start();
        }
    }

    @Override
    public void stopPlayer() {
        DWLiveReplay instance = DWLiveReplay.getInstance();
        if (instance != null) {
            instance.stop();
        }
    }

    /**
     * Destroys the DWLiveReplay singleton. stopPlay does not call it, so owners must call release
     * themselves.
     */
    public void release() {
        DWLiveReplay instance = DWLiveReplay.getInstance();
        if (instance != null) {
            instance.onDestroy();
        }
    }
}
