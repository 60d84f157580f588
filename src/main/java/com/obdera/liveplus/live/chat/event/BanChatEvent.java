/*
 * Carries a model string and a ban flag, both set in the constructor and replaceable through
 * setters.
 */
package com.obdera.liveplus.live.chat.event;

public class BanChatEvent {


    public BanChatEvent(String model, boolean isBan) {
        this.model = model;
        this.isBan = isBan;
    }

    /**
     * This initialiser runs before the constructor body, so the constructor's argument always
     * replaces false.
     */
    private boolean isBan = false;

    private String model;


    public String getModel() {
        return model;
    }

    public boolean isBan() {
        return isBan;
    }

    public void setBan(boolean ban) {
        isBan = ban;
    }

    public void setModel(String model) {
        this.model = model;
    }

}
