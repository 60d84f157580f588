/*
 * Callbacks the player layer invokes for user actions on the current PlayerItem: buying,
 * capturing, switching audio track, sharing, rating, feedback and chapter clicks. Implementers
 * supply all the behavior.
 */
package com.obdera.dlbizplayer.video;

import com.obdera.dlplayer.domain.PlayerItem;

public interface BizFunctionInterface {

    /**
     * 购买
     */
    void buy(PlayerItem playerItem);

    /**
     * 截图
     */
    void capture(String videoUrl);

    /**
     * 切换音轨
     */
    void switchAudio(PlayerItem playerItem, int type, long videoPostion);

    /**
     * 分享
     */
    void share(PlayerItem playerItem);

    /**
     * 评价
     */
    void evaluate(PlayerItem playerItem);

    /**
     * 意见反馈
     */
    void feedback();

    /**
     * 点击章节
     */
    void clickChapter(PlayerItem playerItem);
}
