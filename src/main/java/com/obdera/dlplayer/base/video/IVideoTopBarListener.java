package com.obdera.dlplayer.base.video;

/**
 * Clicks on the top bar's "more settings" and "switch to audio" buttons.
 */
public interface IVideoTopBarListener {
    boolean onTopMoreClick();

    boolean onSwitchToAudioClick();
}
