/*
 * Lists the policy types. BaseBean is typed to List<ResultListBean>, and each entry pairs a
 * policyType code with its display name.
 */
package com.obdera.revenue.phone.entity;

import com.obdera.revenue.app.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

public class PolicyTypeBean extends BaseBean<List<PolicyTypeBean.ResultListBean>> {

    /**
     * The entry implements Serializable and holds only Strings, so a single type can be passed
     * wherever Java serialization is required.
     */
    public static class ResultListBean implements Serializable {
        /**
         * policyType : 1
         * policyTypeName : 会计状态
         */

        private String policyType;
        private String policyTypeName;

        public String getPolicyType() {
            return policyType;
        }

        public void setPolicyType(String policyType) {
            this.policyType = policyType;
        }

        public String getPolicyTypeName() {
            return policyTypeName;
        }

        public void setPolicyTypeName(String policyTypeName) {
            this.policyTypeName = policyTypeName;
        }
    }
}
