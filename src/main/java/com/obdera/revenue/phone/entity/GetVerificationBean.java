/*
 * Holds the reply to a verification-code request. BaseBean is typed to the nested ResultBean,
 * whose codeVerify and userflag strings match the layout of CheckBindUserBean's result, although
 * the two are separate types.
 */
package com.obdera.revenue.phone.entity;

import com.obdera.revenue.app.entity.BaseBean;

/**
 * 获取验证码
 *
 */
public class GetVerificationBean extends BaseBean<GetVerificationBean.ResultBean> {

    public static class ResultBean {
        /**
         * codeVerify : 标记验证码是否正确
         * userflag : 返回用户状态
         */
        private String codeVerify;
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
