/*
 * Holds the home-page prompt data. BaseBean is typed to ResultBean, which stores a paper name and
 * its start time behind plain accessors.
 */
package com.obdera.revenue.phone.entity;

import com.obdera.revenue.app.entity.BaseBean;

/**
 * 首页问题反馈的提示字段
 *
 */
public class HomeNotifyBean extends BaseBean<HomeNotifyBean.ResultBean> {

    public static class ResultBean {
        /**
         * paperViewName : 试卷名称
         * startTime : 考试开始时间
         */
        private String paperViewName;
        /**
         * Kept as raw text. Nothing here parses or checks it as a date, so any formatting is left
         * to the caller.
         */
        private String startTime;

        public String getPaperViewName() {
            return paperViewName;
        }

        public void setPaperViewName(String paperViewName) {
            this.paperViewName = paperViewName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
