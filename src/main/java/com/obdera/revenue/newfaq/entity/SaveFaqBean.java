/*
 * Carries a response payload of ids, counters and times for one FAQ entry inside a BaseBean, all
 * held as plain strings with getters and setters and no checks.
 */
package com.obdera.revenue.newfaq.entity;

import com.obdera.revenue.app.entity.BaseBean;

import java.io.Serializable;

public class SaveFaqBean extends BaseBean<SaveFaqBean.ResultBean> {
    /**
     * Every field is a String even where the sample values are numbers, so arithmetic needs
     * parsing first. For example, answerHours "6" must go through Integer.parseInt before it can
     * be added to anything.
     */
    public static class ResultBean implements Serializable {
        /**
         * faqFloor : 0
         * answerHours : 6
         * boardID : 70
         * listID : 2
         * lastQtime : 48
         * faqID : 88
         * topicID : 197
         * createTime : 2017-12-29 11:51
         */

        private String faqFloor;
        private String answerHours;
        private String boardID;
        private String listID;
        private String lastQtime;
        /**
         * faqID and topicID are identifiers kept as text, so "088" and "88" would not compare
         * equal.
         */
        private String faqID;
        private String topicID;
        /**
         * createTime is stored as the text received; no date parsing happens here.
         */
        private String createTime;

        public String getFaqFloor() {
            return faqFloor;
        }

        public void setFaqFloor(String faqFloor) {
            this.faqFloor = faqFloor;
        }

        public String getAnswerHours() {
            return answerHours;
        }

        public void setAnswerHours(String answerHours) {
            this.answerHours = answerHours;
        }

        public String getBoardID() {
            return boardID;
        }

        public void setBoardID(String boardID) {
            this.boardID = boardID;
        }

        public String getListID() {
            return listID;
        }

        public void setListID(String listID) {
            this.listID = listID;
        }

        public String getLastQtime() {
            return lastQtime;
        }

        public void setLastQtime(String lastQtime) {
            this.lastQtime = lastQtime;
        }

        public String getFaqID() {
            return faqID;
        }

        public void setFaqID(String faqID) {
            this.faqID = faqID;
        }

        public String getTopicID() {
            return topicID;
        }

        public void setTopicID(String topicID) {
            this.topicID = topicID;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
