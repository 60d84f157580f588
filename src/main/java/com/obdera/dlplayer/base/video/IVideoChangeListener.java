package com.obdera.dlplayer.base.video;

/**
 * Size of the video surface: first when it is created, then on each change.
 */
public interface IVideoChangeListener {
    void onSizeChange(int videoWidth, int videoHeight);

    void onSizeCreated(int videoWidth, int videoHeight);
}
