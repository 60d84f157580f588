/*
 * Contract fed with playback position, duration and buffer readings through watch, which gates
 * seek requests via trySeek and hands seeks to a registered SeekCallback.
 */
package com.pritaren.liveplus.superplayer.observer;

public interface IPlayerDurationObserver {

    void registerSeekCallback(SeekCallback callback);

    void reset();

    void seekCheck();

    boolean trySeek(long position);

    void unRegisterSeekCallback();

    void watch(long current, long duration, long bufferDuration);

    interface SeekCallback {
        void onSeekNow(long position, long duration);
    }
}
