/*
 * Receives integer playback positions; BaseLivePlusReplayPlayer uses them to end supplementary
 * segments.
 */
package com.obdera.modules.liveplus.interfaces;

public interface IReplayRecordListener {

    /**
     * 播放进度更新
     */
    void onDisposePositionUpdate(int currentPosition);
}
