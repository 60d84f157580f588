/*
 * Represents the practice-check reply as three nested levels. BaseBean carries a list of
 * ResultListBean, each of these holds a list of PaperViewsBean, and each paper view pairs an h5Url
 * with its paperViewName.
 */
package com.obdera.revenue.phone.entity;

import com.obdera.revenue.app.entity.BaseBean;

import java.util.List;

/**
 * 练习判断
 *
 */
public class ExercisesBean extends BaseBean<List<ExercisesBean.ResultListBean>> {

    public static class ResultListBean {

        /**
         * Null until set. A caller walking the result and then paperViews has to handle a null or
         * empty list at both levels.
         */
        private List<PaperViewsBean> paperViews;

        public List<PaperViewsBean> getPaperViews() {
            return paperViews;
        }

        public void setPaperViews(List<PaperViewsBean> paperViews) {
            this.paperViews = paperViews;
        }

        public static class PaperViewsBean {
            private String h5Url;
            private String paperViewName;

            public String getH5Url() {
                return h5Url;
            }

            public void setH5Url(String h5Url) {
                this.h5Url = h5Url;
            }

            public String getPaperViewName() {
                return paperViewName;
            }

            public void setPaperViewName(String paperViewName) {
                this.paperViewName = paperViewName;
            }
        }
    }
}
