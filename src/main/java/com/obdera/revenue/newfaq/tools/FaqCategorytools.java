/*
 * Maps the configured "domain" property to a fixed partition ID, using a category code for one
 * domain only. Any unmatched domain gets 16.
 */
package com.obdera.revenue.newfaq.tools;

import com.obdera.framework.utils.BaseConfig;

/**
 * 根据域名，返回分区ID
 */
public class FaqCategorytools {
    /**
     * 根据域名和类型，返回分区ID
     */
    public static int getCategoryID(String category) {
        //判断域名
        String appDomain = BaseConfig.getInstance().getConfig().getProperty("domain");
        // The domain property must be present, since equals is called on it directly.
        if (appDomain.equals("@portal-one.example")) {
            return 26;
        } else if (appDomain.equals("@portal-two.example")) {
            // category must not be null. Codes other than "200" and "100" map to 0.
            if (category.equals("200")) {
                return 3;
            } else if (category.equals("100")) {
                return 2;
            } else {
                return 0;
            }
        } else if (appDomain.equals("@portal-three.example") || appDomain.equals("@portal-four.example")) {
            return 9;
        }
        return 16;
    }

}
