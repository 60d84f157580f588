/*
 * Models a question-list response by extending BaseBean with a List of ResultListBean as its type
 * argument, so each list entry is one question. ResultListBean holds a question's id, status,
 * summary, voice path, images, creation time and source, along with the answer and its time. All
 * of these go through plain getters and setters. Unlike most entities in this package, it
 * implements neither Serializable nor Parcelable.
 */
package com.obdera.revenue.newfaq.entity;

import com.obdera.revenue.app.entity.BaseBean;

import java.util.List;

/**
 * 问题列表实体类
 */
public class FaqListBean extends BaseBean<List<FaqListBean.ResultListBean>> {

    public static class ResultListBean{
        /**
         * replyStatus and topicID are ints, so missing values read as 0, while the string and list
         * fields stay null.
         */
        private int replyStatus;	//问题状态
        private String faqID;	//问题ID
        private String armPath;    //手机语音
        private String content;    //摘要
        /**
         * topicID is an int here, whereas FaqAskInfo keeps topicID as a string, so values passed
         * between the two need converting.
         */
        private int topicID;	//主题ID
        /**
         * getAskImgs returns the stored list itself, so a caller that edits it changes this entry.
         */
        private List<String> askImgs;	//图片地址
        private String createTime;	//创建时间
        private String source;    //来源

        private String answer;	//回答主题
        private String answerTime;	//回答时间

        public String getAnswer() {
            return answer;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public String getArmPath() {
            return armPath;
        }

        public List<String> getAskImgs() {
            return askImgs;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFaqID() {
            return faqID;
        }

        public int  getReplyStatus() {
            return replyStatus;
        }

        public String getSource() {
            return source;
        }

        public int getTopicID() {
            return topicID;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }

        public void setArmPath(String armPath) {
            this.armPath = armPath;
        }

        public void setAskImgs(List<String> askImgs) {
            this.askImgs = askImgs;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFaqID(String faqID) {
            this.faqID = faqID;
        }

        public void setReplyStatus(int replyStatus) {
            this.replyStatus = replyStatus;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTopicID(int topicID) {
            this.topicID = topicID;
        }
    }
}
