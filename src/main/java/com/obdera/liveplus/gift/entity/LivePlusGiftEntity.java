/*
 * Holds one gift as parsed from the gift-list response, with every field kept as a string,
 * including price and free count, so numeric use needs parsing first.
 */
package com.obdera.liveplus.gift.entity;

/**
 * 礼物实体
 *
 */
public class LivePlusGiftEntity {


    /**
     * Value of freeCount that isFreeGift treats as not free.
     */
    public static final String FREE_GIFT_TAG = "0";
    private String dialogImage;

    private String freeCount;

    private String giftName;

    private String giftPrice;

    private String id;

    private String listImage;

    private String popImage;

    public String getDialogImage() {
        return dialogImage;
    }

    public String getFreeCount() {
        return freeCount;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public String getId() {
        return id;
    }

    public String getListImage() {
        return listImage;
    }

    public String getPopImage() {
        return popImage;
    }


    /**
     * True whenever freeCount differs from "0", so a null freeCount also counts as free; for
     * example "3" gives true and "0" gives false.
     */
    public boolean isFreeGift() {
        return !FREE_GIFT_TAG.equals(this.freeCount);
    }

    public void setDialogImage(String dialogImage) {
        this.dialogImage = dialogImage;
    }

    public void setFreeCount(String freeCount) {
        this.freeCount = freeCount;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setListImage(String listImage) {
        this.listImage = listImage;
    }

    public void setPopImage(String popImage) {
        this.popImage = popImage;
    }
}
