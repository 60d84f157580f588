/*
 * Callback fired when the business player's screen is touched.
 */
package com.obdera.dlbizplayer.video;

/**
 * 业务层播放回调
 */

public interface IBizVideoView {
    void onTouchScreen();
}
