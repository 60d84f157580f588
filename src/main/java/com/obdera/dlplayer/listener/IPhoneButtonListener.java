/*
 * Callbacks for the player's back action and its replay-supplementary button.
 */
package com.obdera.dlplayer.listener;

public interface IPhoneButtonListener {
    void onBack();

    void replaySupplementary();

}
