package com.obdera.revenue.phone.entity;

import com.obdera.revenue.app.entity.BaseBean;

/**
 * 进入考试前的试卷状态（checkExamInfo）
 */
public class CheckPaperStatusBean extends BaseBean<CheckPaperStatusBean.ResultBean> {

    public static class ResultBean {
        /**
         * status : 1 可以进入考试，其他为不可进入
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
