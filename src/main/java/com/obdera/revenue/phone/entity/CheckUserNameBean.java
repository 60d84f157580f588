/*
 * Models the reply of the account-existence check. BaseBean is typed to the nested ResultBean, a
 * flat holder of five strings with one getter and one setter each, so callers branch on flag,
 * userflag and mobilephone after reading them.
 */
package com.obdera.revenue.phone.entity;

import com.obdera.revenue.app.entity.BaseBean;

/**
 * 校验账号是否存在的接口
 *
 */
public class CheckUserNameBean extends BaseBean<CheckUserNameBean.ResultBean> {

    public static class ResultBean {
        /**
         * flag : 0 检查用户名状态，0：非中级用户，1：中级用户，2：用户不存在
         * mobilephone : 返回手机号，用于判定是否初始密码登录，是否跳转个人资料页面，为空跳转个人资料补填页面。
         * msg : 返回提示语
         * username : 用户名，通过此用户名,密码登录
         * userflag : 用户名状态, 10:正常,3:废弃,4:黑名单,5:未激活,7:未通过非法会员校验
         */
        private String flag;
        private String mobilephone;
        private String msg;
        private String userflag;
        private String username;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getUserflag() {
            return userflag;
        }

        public void setUserflag(String userflag) {
            this.userflag = userflag;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
