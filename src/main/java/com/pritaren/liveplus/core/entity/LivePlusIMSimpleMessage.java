package com.pritaren.liveplus.core.entity;

/**
 * A room message read for its type only, before the full message is parsed.
 */
public class LivePlusIMSimpleMessage {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
