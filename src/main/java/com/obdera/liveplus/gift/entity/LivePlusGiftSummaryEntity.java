/*
 * Models the gift summary reply: an integer code and message around a data block holding point
 * totals, two ratio values kept as strings and the list of gifts to show. LivePlusGiftEntity
 * supplies the list items, so one parse yields both the totals and each gift's images, price and
 * free count.
 */
package com.obdera.liveplus.gift.entity;

import java.util.List;

/**
 * 礼物summary数据
 *
 */
public class LivePlusGiftSummaryEntity {

    private int code;

    private DataDTO data;

    private String msg;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Point totals are ints while the order ratio and exchange coefficient stay strings, so any
     * arithmetic on the ratios needs parsing first.
     */
    public static class DataDTO {
        /**
         * accountOrderPercent 订单比例
         * availableIntergral 累计可用积分
         * exchangeCoefficient 分成比例
         * giftList 礼物列表
         * totalIntergral 累计总积分
         */

        private String accountOrderPercent;

        private int availableIntergral;

        private String exchangeCoefficient;

        private List<LivePlusGiftEntity> giftList;

        private int totalIntergral;

        public String getAccountOrderPercent() {
            return accountOrderPercent;
        }

        public int getAvailableIntergral() {
            return availableIntergral;
        }

        public String getExchangeCoefficient() {
            return exchangeCoefficient;
        }

        /**
         * Returns the stored list itself, so changes made to the returned list change this object
         * too.
         */
        public List<LivePlusGiftEntity> getGiftList() {
            return giftList;
        }

        public int getTotalIntergral() {
            return totalIntergral;
        }

        public void setAccountOrderPercent(String accountOrderPercent) {
            this.accountOrderPercent = accountOrderPercent;
        }

        public void setAvailableIntergral(int availableIntergral) {
            this.availableIntergral = availableIntergral;
        }

        public void setExchangeCoefficient(String exchangeCoefficient) {
            this.exchangeCoefficient = exchangeCoefficient;
        }

        public void setGiftList(List<LivePlusGiftEntity> giftList) {
            this.giftList = giftList;
        }

        public void setTotalIntergral(int totalIntergral) {
            this.totalIntergral = totalIntergral;
        }
    }
}
