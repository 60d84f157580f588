/*
 * Declares the typed result carried by a BaseBean response: a Serializable holder of six string
 * fields with plain getters and setters.
 */
package com.obdera.revenue.newfaq.entity;

import com.obdera.revenue.app.entity.BaseBean;

import java.io.Serializable;

public class FaqSupportCheckBean extends BaseBean<FaqSupportCheckBean.ResultBean> {
    /**
     * Every field is a String, including timeLimit, so any numeric meaning must be parsed by the
     * reader; fields that are never set stay null.
     */
    public static class ResultBean implements Serializable {
        /**
         * boardId :
         * courseId :
         * listId :
         * cwId :
         * cwIdList :
         * timeLimit :
         */

        private String boardId;
        private String courseId;
        private String listId;
        private String cwId;
        /**
         * The whole id list lives in one string; this class does no splitting, so its format is
         * whatever the producer put there.
         */
        private String cwIdList;
        /**
         * timeLimit is kept raw, with no unit or range checked here.
         */
        private String timeLimit;

        public String getBoardId() {
            return boardId;
        }

        public void setBoardId(String boardId) {
            this.boardId = boardId;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getListId() {
            return listId;
        }

        public void setListId(String listId) {
            this.listId = listId;
        }

        public String getCwId() {
            return cwId;
        }

        public void setCwId(String cwId) {
            this.cwId = cwId;
        }

        public String getCwIdList() {
            return cwIdList;
        }

        public void setCwIdList(String cwIdList) {
            this.cwIdList = cwIdList;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(String timeLimit) {
            this.timeLimit = timeLimit;
        }
    }

}
