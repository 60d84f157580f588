package com.pritaren.liveplus.core.entity;

/**
 * The code and message every LivePlus server reply carries.
 */
public class LivePlusBaseEntity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
