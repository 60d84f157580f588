package com.obdera.dlplayer.base.video;

/**
 * Choices made in the video settings panel (VideoSettingPop).
 */
public interface IVideoSettingListener {
    /** 0 none, 1 or 2 items, 30/60/90 minutes. */
    boolean onTimerSetCallback(int timerType);

    boolean onSpeedSetCallback(float speed);

    /** One of PlayerConstant.AspectRatio. */
    boolean onAspectRatioSetCallback(int mode);

    /** The system player was chosen; the listener stores the choice and rebuilds the player. */
    boolean onSystemPlayerCallback();

    /** The app's own player core was chosen (already stored); the listener rebuilds the player. */
    boolean onSoftPlayerCallback();
}
