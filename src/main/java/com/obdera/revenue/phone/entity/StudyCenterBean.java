package com.obdera.revenue.phone.entity;

import com.obdera.revenue.app.entity.BaseBean;

import java.util.List;

/**
 * 学习中心：所选课程按考试类型分组（getSelectCourseAll）
 */
public class StudyCenterBean extends BaseBean<StudyCenterBean.ResultBean> {

    public static class ResultBean {
        /**
         * courseInfoList : 考试类型分组
         */
        private List<CourseInfoListBean> courseInfoList;

        public List<CourseInfoListBean> getCourseInfoList() {
            return courseInfoList;
        }

        public static class CourseInfoListBean {
            /**
             * eduTypeName : 考试类型名称
             * courseList : 该类型下的课程
             */
            private String eduTypeName;
            private List<CourseListBean> courseList;

            public String getEduTypeName() {
                return eduTypeName;
            }

            public List<CourseListBean> getCourseList() {
                return courseList;
            }

            public static class CourseListBean {
                private String courseId;
                private String courseName;

                public String getCourseId() {
                    return courseId;
                }

                public String getCourseName() {
                    return courseName;
                }
            }
        }
    }
}
