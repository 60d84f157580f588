/*
 * Holds a response stating, for one board given as an int id, whether voice asking is shown, plus
 * a string status code; both ints read 0 until set, and the class is Serializable for whole-object
 * passing.
 */
package com.obdera.revenue.newfaq.entity;

import java.io.Serializable;

/**
 *  问答是否显示语音的类
 */
public class FaqIsVoiceEntity implements Serializable {

    private int boardID;//版块id

    private String code;//是否成功

    private int isVoice;//是否显示语音

    public int getBoardID() {
        return boardID;
    }

    public String getCode() {
        return code;
    }

    public int getIsVoice() {
        return isVoice;
    }

    public void setBoardID(int boardID) {
        this.boardID = boardID;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIsVoice(int isVoice) {
        this.isVoice = isVoice;
    }
}
