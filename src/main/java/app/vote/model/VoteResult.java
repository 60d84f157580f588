/*
 * Plain serializable holder for one vote's result. It is filled through setters and read through
 * getters with no checks, so any field may stay at its default: 0 for numbers, null for strings
 * and the statistics list. toString prints every field, the statistics through each
 * VoteStatistics.toString. With no serialVersionUID declared, Java derives one from the class
 * structure, so adding, removing or renaming a field stops earlier serialized instances from being
 * read back.
 */
package app.vote.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 投票结果model
 */

public class VoteResult implements Serializable {
    private int answerCount;
    private String correctOption;
    private long costTime;
    /**
     * Per-option statistics; the getter returns this same list, so changes a caller makes to it
     * show up here.
     */
    private ArrayList<VoteStatistics> statisics;
    private String userAnswer;
    private String voteContent;
    private int voteCount;
    private String voteId;
    private int voteType;

    public int getAnswerCount() {
        return answerCount;
    }

    public String getCorrectOption() {
        return correctOption;
    }

    public long getCostTime() {
        return costTime;
    }

    public ArrayList<VoteStatistics> getStatisics() {
        return statisics;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public String getVoteContent() {
        return voteContent;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public String getVoteId() {
        return voteId;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public void setCorrectOption(String correctOption) {
        this.correctOption = correctOption;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setStatisics(ArrayList<VoteStatistics> statisics) {
        this.statisics = statisics;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public void setVoteContent(String voteContent) {
        this.voteContent = voteContent;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    @Override
    public String toString() {
        return "VoteResult{" +
                "voteCount=" + voteCount +
                ", answerCount=" + answerCount +
                ", correctOption='" + correctOption + '\'' +
                ", userAnswer='" + userAnswer + '\'' +
                ", voteId='" + voteId + '\'' +
                ", voteContent='" + voteContent + '\'' +
                ", voteType=" + voteType +
                ", costTime=" + costTime +
                ", statisics=" + statisics +
                '}';
    }
}
