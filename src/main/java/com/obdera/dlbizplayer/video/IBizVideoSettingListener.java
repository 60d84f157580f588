/*
 * Receives settings-popup choices; the boolean results decide whether the popup updates its
 * highlight and closes.
 */
package com.obdera.dlbizplayer.video;

/**
 * 业务层设置接口
 */

public interface IBizVideoSettingListener {
    boolean onPaperFontSetClick(int textSize);

    boolean onPaperBackgroundSetClick(boolean isDayBg);

    void onPlayLineSetClick(String playUrl);
}
