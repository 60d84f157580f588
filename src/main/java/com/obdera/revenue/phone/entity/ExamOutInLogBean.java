package com.obdera.revenue.phone.entity;

import com.obdera.revenue.app.entity.BaseBean;

/**
 * 考试页面切入切出记录的返回（putOutInLog）
 */
public class ExamOutInLogBean extends BaseBean<ExamOutInLogBean.ResultBean> {

    public static class ResultBean {
        /**
         * msg : 提示信息，为空时不提示
         * code : "1" 时需交卷
         */
        private String msg;
        private String code;

        public String getMsg() {
            return msg;
        }

        public String getCode() {
            return code;
        }
    }
}
