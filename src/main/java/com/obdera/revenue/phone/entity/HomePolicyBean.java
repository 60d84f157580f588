/*
 * Models the home policy-news reply. BaseBean is typed to ResultBean, which carries its own code
 * and msg plus two lists, one of AccountingBean and one of RevenueBean. The two entry types
 * declare the same four string fields with the same accessors, but they are distinct classes. An
 * accounting entry therefore cannot go into the revenue list, or be handled by code typed to the
 * other class, without copying its fields. Each list is null until its setter runs.
 */
package com.obdera.revenue.phone.entity;

import com.obdera.revenue.app.entity.BaseBean;

import java.util.List;

/**
 * 政策资讯列表
 *
 */

public class HomePolicyBean extends BaseBean<HomePolicyBean.ResultBean> {
    public static class ResultBean {
        /**
         * accounting : 会计信息列表
         * code : 返回码
         * msg : 返回说明
         * revenue : 税务信息列表
         */

        private String code;
        private String msg;
        private List<AccountingBean> accounting;
        private List<RevenueBean> revenue;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<AccountingBean> getAccounting() {
            return accounting;
        }

        public void setAccounting(List<AccountingBean> accounting) {
            this.accounting = accounting;
        }

        public List<RevenueBean> getRevenue() {
            return revenue;
        }

        public void setRevenue(List<RevenueBean> revenue) {
            this.revenue = revenue;
        }

        /**
         * Accounting entry. createDate and policyTypeStr are Strings, so dates and type labels
         * arrive as text and are not parsed here.
         */
        public static class AccountingBean {

            private String createDate;
            private String policttitle;
            private String policyId;
            private String policyTypeStr;

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getPolicttitle() {
                return policttitle;
            }

            public void setPolicttitle(String policttitle) {
                this.policttitle = policttitle;
            }

            public String getPolicyId() {
                return policyId;
            }

            public void setPolicyId(String policyId) {
                this.policyId = policyId;
            }

            public String getPolicyTypeStr() {
                return policyTypeStr;
            }

            public void setPolicyTypeStr(String policyTypeStr) {
                this.policyTypeStr = policyTypeStr;
            }
        }

        /**
         * Revenue entry with the same fields as AccountingBean. A change to the fields of one
         * class is not carried over to the other.
         */
        public static class RevenueBean {

            private String createDate;
            private String policttitle;
            private String policyId;
            private String policyTypeStr;

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getPolicttitle() {
                return policttitle;
            }

            public void setPolicttitle(String policttitle) {
                this.policttitle = policttitle;
            }

            public String getPolicyId() {
                return policyId;
            }

            public void setPolicyId(String policyId) {
                this.policyId = policyId;
            }

            public String getPolicyTypeStr() {
                return policyTypeStr;
            }

            public void setPolicyTypeStr(String policyTypeStr) {
                this.policyTypeStr = policyTypeStr;
            }
        }
    }
}
