/*
 * Holds a list of paper projects. BaseBean is typed to List<ResultBean>, and each entry names a
 * course by id and name together with a sequence number.
 */
package com.obdera.revenue.phone.entity;

import com.obdera.revenue.app.entity.BaseBean;

import java.util.List;

public class PaperProjectBean extends BaseBean<List<PaperProjectBean.ResultBean>> {

    public static class ResultBean {
        /**
         * courseID : 281
         * courseName : 职业能力测评
         * sequence : 1
         */

        private String courseID;
        private String courseName;
        /**
         * This is a boxed Integer, so it is null until set. Unboxing it into an int without a null
         * check throws NullPointerException.
         */
        private Integer sequence;

        public String getCourseID() {
            return courseID;
        }

        public void setCourseID(String courseID) {
            this.courseID = courseID;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public Integer getSequence() {
            return sequence;
        }

        public void setSequence(Integer sequence) {
            this.sequence = sequence;
        }
    }
}
