/*
 * Holds back a seek requested before the player has reported a positive duration, and replays it
 * later. watch stores position and duration only when duration is above zero; trySeek succeeds
 * once such a duration is known and otherwise stores the requested position. seekCheck then hands
 * the stored position and duration to the callback and clears it, so watch must have seen a
 * positive duration before seekCheck can fire a pending seek.
 */
package com.pritaren.liveplus.superplayer.observer;

import com.pritaren.liveplus.log.LPLog;

public class PlayerDurationObserver implements IPlayerDurationObserver {
    private static String TAG = "PlayerDurationObserver";
    private SeekCallback mSeekCallback;
    private long mPlayerCurrent = -1;
    private long mPlayerDuration = -1;
    private long mLastFailSeekPosition = -1;

    @Override
    public void registerSeekCallback(SeekCallback callback) {
        this.mSeekCallback = callback;
    }

    @Override
    public void reset() {
        // mLastFailSeekPosition is left as is, so a seek stored before reset can still fire after
        // the next positive duration.
        mPlayerCurrent = -1;
        mPlayerDuration = -1;
    }

    @Override
    public void seekCheck() {
        LPLog.d(TAG, "seekCheck");
        // A stored position of 0 is never replayed, because it must be above zero.
        if (mLastFailSeekPosition > 0 && mPlayerDuration > 0 && mSeekCallback != null) {
            LPLog.d(TAG, "onSeekNow:" + mLastFailSeekPosition + " mPlayerDuration:" + mPlayerDuration);
            mSeekCallback.onSeekNow(mLastFailSeekPosition, mPlayerDuration);
            mLastFailSeekPosition = -1;
        }
    }

    @Override
    public boolean trySeek(long position) {
        LPLog.d(TAG, "trySeek:" + position);
        if (mPlayerDuration > 0) {
            return true;
        } else {
            mLastFailSeekPosition = position;
            return false;
        }
    }

    @Override
    public void unRegisterSeekCallback() {
        mSeekCallback = null;
    }

    @Override
    public void watch(long current, long duration, long bufferDuration) {
        LPLog.d(TAG, "current:" + current + " duration:" + duration + " bufferDuration:" + bufferDuration);
        if (duration > 0) {
            mPlayerCurrent = current;
            mPlayerDuration = duration;
        }
    }
}
