/*
 * Reports a tapped gift from the list; the handler opens its detail popup.
 */
package com.obdera.liveplus.gift;

import com.obdera.liveplus.gift.entity.LivePlusGiftEntity;

public interface LivePlusGiftItemClickListener {
    /**
     * 礼物列表点击事件
     */
    void onGiftItemClick(LivePlusGiftEntity giftInfo);
}
