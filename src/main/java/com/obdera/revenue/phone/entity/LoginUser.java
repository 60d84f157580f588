/*
 * Describes the login reply. BaseBean is typed to the nested User, a flat record of sixteen fields
 * covering account identity, school, contact and authorisation values. All getters are declared
 * before all setters, and each one only reads or writes its own field, so the object holds exactly
 * what was put into it.
 */
package com.obdera.revenue.phone.entity;

import com.obdera.revenue.app.entity.BaseBean;

/**
 * 登录
 *
 */
public class LoginUser extends BaseBean<LoginUser.User> {

    /**
     * User is static, so it can be created without an outer LoginUser instance.
     */
    public static class User {
        /**
         * sid : 用户账号的sid
         * username : 用户名
         * fullname : 用户姓名
         * idcard : 用户身份证号码
         * msg : 返回提示语
         * sign : 登录授权密码
         * sex : 用户性别
         * mobilephone : 新加手机号字段，供验证绑定手机用户使用
         * uid ：用户id
         */
        private String appid;
        private String fullname;
        private String iconurl;
        private String idcard;
        private String mobilephone;
        private String msg;
        /**
         * This is the only primitive field. As an int it reads 0 when never set, whereas each
         * String field reads null.
         */
        private int notify;

        private String role;//原来的角色
        private String schoolID;
        private String schoolName;
        private String sex;
        private String sid;
        /**
         * Nothing in this class stores these values. PageExtra provides setSid and setSign to save
         * values under the keys "sid" and "sign".
         */
        private String sign;
        private String uid;
        /**
         * Like the status codes in the other beans, this is a String, so compare it as text.
         */
        private String userflag;//用户的类型
        private String username;

        public String getAppid() {
            return appid;
        }

        public String getFullname() {
            return fullname;
        }

        public String getIconurl() {
            return iconurl;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getMsg() {
            return msg;
        }

        public int getNotify() {
            return notify;
        }

        public String getRole() {
            return role;
        }

        public String getSchoolID() {
            return schoolID;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getSex() {
            return sex;
        }

        public String getSid() {
            return sid;
        }

        public String getSign() {
            return sign;
        }

        public String getUid() {
            return uid;
        }

        public String getUserflag() {
            return userflag;
        }

        public String getUsername() {
            return username;
        }

        /**
         * The setters follow the same field order as the getters. None of them checks its input,
         * so null or empty strings are stored as given.
         */
        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public void setIconurl(String iconurl) {
            this.iconurl = iconurl;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setNotify(int notify) {
            this.notify = notify;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setSchoolID(String schoolID) {
            this.schoolID = schoolID;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserflag(String userflag) {
            this.userflag = userflag;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
