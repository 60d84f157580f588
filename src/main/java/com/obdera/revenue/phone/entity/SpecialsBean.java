package com.obdera.revenue.phone.entity;

import com.obdera.revenue.app.entity.BaseBean;

import java.util.List;

/**
 * 课程专辑：所选课程分页列表（getSelectCourse）
 */
public class SpecialsBean extends BaseBean<SpecialsBean.ResultBean> {

    public static class ResultBean {
        /**
         * adsMapList : 本页的课程
         */
        private List<ResultListBean> adsMapList;

        public List<ResultListBean> getAdsMapList() {
            return adsMapList;
        }

        public static class ResultListBean {
            private String courseid;
            private String courseName;

            public String getCourseid() {
                return courseid;
            }

            public String getCourseName() {
                return courseName;
            }
        }
    }
}
