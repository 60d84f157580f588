package com.obdera.liveplus.gift;

/**
 * Both ids and the quantity are passed through as plain strings.
 */
public interface LivePlusGiftListener {
    /**
     * @param fromUserId  送礼人ID
     * @param toUserId    收礼人ID
     * @param dataId      礼品ID
     * @param number      赠送数量
     */
    void givingGifts(String fromUserId, String toUserId, String dataId, String number);
}
