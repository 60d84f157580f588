/*
 * Represents one question-and-answer entry with its user, board, topic, category, content and
 * answer fields, all held as strings. Identity rests on faqId alone: equals compares only that
 * field and hashCode hashes only it, so collections treat two instances with the same id as one
 * entry. It is Serializable and travels inside FaqScan through Parcel.writeSerializable.
 */
package com.obdera.revenue.newfaq.entity;

import java.io.Serializable;

/**
 * 问题详情
 * <p>
 */
public class ScanFaq implements Serializable {

    /**
     * A fixed serialVersionUID keeps data written by writeSerializable readable after compatible
     * edits to this class; changing the number makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 533043475115883528L;

    /**
     * 用户登录名
     */
    private String userName;

    /**
     * 版块ID
     */
    private String boardId;

    /**
     * 问题ID
     */
    private String faqId;

    /**
     * 问题标题
     */
    private String title;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 问题内容
     */
    private String content;

    /**
     * 回答
     */
    private String answer;

    /**
     * 回答时间
     */
    private String answerTime;

    /**
     * isAnswer is a String, not a boolean, so callers must compare its text.
     */
    private String isAnswer;

    private String answererName;

    /**
     * 问题类型 (题目ID)
     */
    private String topicId;

    /**
     * 分类Id
     */
    private String categoryId;

    /**
     * 重写equals（比较时，只比较问题ID）
     *
     * @param o
     * @return
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        ScanFaq faq = (ScanFaq) o;
        return this.faqId.equals(faq.getFaqId());
    }

    @Override
    public int hashCode() {
        // Matches equals, because only faqId counts, and a null id hashes to 0. Two entries with
        // faqId "88" but different titles are equal and collapse to one element of a HashSet.
        return faqId == null ? 0 : faqId.hashCode();
    }


    public String getAnswer() {
        return answer;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public String getAnswererName() {
        return answererName;
    }

    public String getBoardId() {
        return boardId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFaqId() {
        return faqId;
    }

    public String getIsAnswer() {
        return isAnswer;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public void setAnswererName(String answererName) {
        this.answererName = answererName;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFaqId(String faqId) {
        this.faqId = faqId;
    }

    public void setIsAnswer(String isAnswer) {
        this.isAnswer = isAnswer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Includes content and answer in full, so the output can be long.
        return "ScanFaq [userName=" + userName + ", boardId=" + boardId + ", faqId=" + faqId + ", title=" + title
                + ", createTime=" + createTime + ", content=" + content + ", topicId=" + topicId + ", categoryId="
                + categoryId + ", answer=" + answer + ", answerTime=" + answerTime + ", isAnswer=" + isAnswer
                + ", answererName=" + answererName + "]";
    }

}
