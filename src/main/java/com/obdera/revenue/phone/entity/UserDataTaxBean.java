package com.obdera.revenue.phone.entity;

import com.obdera.revenue.app.entity.BaseBean;

/**
 * 用户资料（getUserDataTax）
 */
public class UserDataTaxBean extends BaseBean<UserDataTaxBean.ResultBean> {

    public static class ResultBean {
        /**
         * memberid : 用户名
         * fullName : 姓名
         * sex : 性别，1 为男
         * birthday : 生日
         * eduLevelID : 学历
         * mobilePhone : 手机号
         * schoolName : 学校
         * className : 班级
         * sign : 个性签名
         */
        private String memberid;
        private String fullName;
        private String sex;
        private String birthday;
        private String eduLevelID;
        private String mobilePhone;
        private String schoolName;
        private String className;
        private String sign;

        public String getMemberid() {
            return memberid;
        }

        public String getFullName() {
            return fullName;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getEduLevelID() {
            return eduLevelID;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getClassName() {
            return className;
        }

        public String getSign() {
            return sign;
        }
    }
}
