/*
 * Describes the result of checking a phone user. It fixes BaseBean's type parameter to the nested
 * ResultBean, which holds two strings, codeVerify and userflag, behind plain getters and setters.
 */
package com.obdera.revenue.phone.entity;

import com.obdera.revenue.app.entity.BaseBean;

/**
 * 校验手机用户
 *
 */
public class CheckBindUserBean extends BaseBean<CheckBindUserBean.ResultBean> {

    public static class ResultBean {
        /**
         * codeVerify : 验证码
         * userflag : 用户状态
         */
        private String codeVerify;
        /**
         * Like codeVerify, this is a String, so status codes are compared as text rather than as
         * numbers; an unset value stays null.
         */
        private String userflag;

        public String getCodeVerify() {
            return codeVerify;
        }

        public void setCodeVerify(String codeVerify) {
            this.codeVerify = codeVerify;
        }

        public String getUserflag() {
            return userflag;
        }

        public void setUserflag(String userflag) {
            this.userflag = userflag;
        }
    }
}
