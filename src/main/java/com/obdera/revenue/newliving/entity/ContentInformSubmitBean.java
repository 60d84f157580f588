/*
 * Response bean for a submission, with a payload holding one msg string. SUBMITSUCCESS and
 * SUBMITFAIL are string codes for callers to compare against.
 */
package com.obdera.revenue.newliving.entity;

import com.obdera.revenue.app.entity.BaseBean;

public class ContentInformSubmitBean extends BaseBean<ContentInformSubmitBean.ContentInformInfo> {

    public static final String SUBMITSUCCESS = "1";

    public static final String SUBMITFAIL = "0";
    public static class ContentInformInfo{

        /**
         * Package-private field with public accessors.
         */
        String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
