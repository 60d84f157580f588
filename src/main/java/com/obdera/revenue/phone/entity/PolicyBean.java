/*
 * Models a paged policy-list reply. BaseBean is typed to ResultBean, which carries its own code
 * and msg, a tag string and a list of ResultListBean entries. Each entry repeats the four fields
 * of HomePolicyBean's entries, but it adds an isMore flag and uses differently cased accessors
 * such as getCreatedate and getPolicyID. The two entry types are therefore not interchangeable.
 */
package com.obdera.revenue.phone.entity;

import com.obdera.revenue.app.entity.BaseBean;

import java.util.List;

public class PolicyBean extends BaseBean<PolicyBean.ResultBean> {

    public static class ResultBean {
        /**
         * code : 返回码，0代表成功，其它失败
         * list : 政策数组
         * msg : 返回说明
         * tag : A表示会计政策更多页面，用来标志是加载更多  M标志tag更多页面
         */
        private String code;
        /**
         * This field is read and written through getResultList and setResultList. No accessors are
         * named after the field itself.
         */
        private List<ResultListBean> list;
        private String msg;
        private String tag;//标记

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

        public List<ResultListBean> getResultList() {
            return list;
        }

        public void setResultList(List<ResultListBean> list) {
            this.list = list;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public static class ResultListBean {

            private String createDate;
            private String policttitle;
            private String policyId;
            private String policyTypeStr;
            /**
             * Defaults to false. The accessors are isMore and setMore, so setMore(true) marks an
             * entry as the "more" item while ordinary entries stay false.
             */
            private boolean isMore;//是否是点击更多

            public boolean isMore() {
                return isMore;
            }

            public void setMore(boolean more) {
                isMore = more;
            }

            public String getCreatedate() {
                return createDate;
            }

            public void setCreatedate(String createDate) {
                this.createDate = createDate;
            }

            public String getPolicttitle() {
                return policttitle;
            }

            public void setPolicttitle(String policttitle) {
                this.policttitle = policttitle;
            }

            public String getPolicyID() {
                return policyId;
            }

            public void setPolicyID(String policyId) {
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
