/*
 * Carries the result of checking a user together with a phone number. BaseBean is typed to the
 * nested ResultBean, whose uid and verifycode strings are reached only through plain getters and
 * setters.
 */
package com.obdera.revenue.phone.entity;

import com.obdera.revenue.app.entity.BaseBean;

public class CheckUserAndPhoneBean extends BaseBean<CheckUserAndPhoneBean.ResultBean> {

    public static class ResultBean {
        /**
         * uid : 用户userID
         * verifycode : 验证码
         */

        private String uid;
        private String verifycode;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getVerifycode() {
            return verifycode;
        }

        public void setVerifycode(String verifycode) {
            this.verifycode = verifycode;
        }
    }
}
