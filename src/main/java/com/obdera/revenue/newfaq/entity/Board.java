/*
 * Holds one Q&A board's id, name, answer hours and question count, all as strings set through
 * plain setters, and is Serializable so it can be passed whole. Equality and hashing look only at
 * boardID, passed through StringUtil.stringNotNil first. Two boards with the same id therefore
 * count as one set element or map key even when their names or counts differ.
 */
package com.obdera.revenue.newfaq.entity;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obdera.dlconfig.util.utils.StringUtil;

import java.io.Serializable;

/**
 * 问答版块
 */
public class Board implements Serializable{

    private String answerHours;//小时

    private String boardID;//版块的id

    private String boardName;//版块的名字

    private String faqCnt;//版块的问题数

    @Override
    public boolean equals(@Nullable Object obj) {
        if(!(obj instanceof Board)){
            return false;
        }
        return TextUtils.equals(StringUtil.stringNotNil(boardID), StringUtil.stringNotNil(((Board) obj).getBoardID()));
    }

    public String getAnswerHours() {
        return answerHours;
    }

    public String getBoardID() {
        return boardID;
    }

    public String getBoardName() {
        return boardName;
    }

    public String getFaqCnt() {
        return faqCnt;
    }

    @Override
    public int hashCode() {
        // Hashes the same normalised id that equals compares, which keeps the two consistent for
        // hash collections; change both together or lookups stop matching.
        return StringUtil.stringNotNil(boardID).hashCode();
    }

    public void setAnswerHours(String answerHours) {
        this.answerHours = answerHours;
    }

    public void setBoardID(String boardID) {
        this.boardID = boardID;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public void setFaqCnt(String faqCnt) {
        this.faqCnt = faqCnt;
    }
}
