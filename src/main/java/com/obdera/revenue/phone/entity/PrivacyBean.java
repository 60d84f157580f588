/*
 * Carries a privacy policy name and its rule link as a standalone Serializable object. It does not
 * extend BaseBean, so it holds only these two fields and no response code or message.
 */
package com.obdera.revenue.phone.entity;

import java.io.Serializable;

/**
 * 注册隐私规则
 *
 */

public class PrivacyBean implements Serializable{
    /**
     * privacyName : 隐私政策
     * privacyRule : 隐私规则链接
     */
    private String privacyName;
    private String privacyRule;
    public String getPrivacyName() {
        return privacyName;
    }

    public void setPrivacyName(String privacyName) {
        this.privacyName = privacyName;
    }

    public String getPrivacyRule() {
        return privacyRule;
    }

    public void setPrivacyRule(String privacyRule) {
        this.privacyRule = privacyRule;
    }
}
