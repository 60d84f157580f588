/*
 * Maps the configured host name to a numeric site id string by comparing it with DLDomainConstants
 * values. HostNetConfig.setAppHostName must have run first.
 */
package com.obdera.dlconfig.config.httpconfig;

/**
 * 描述:网络参数配置
 */

public class DLNetParamConfig {
    /**
     * 按当前主机名返回网校站点ID，未匹配时为"1"
     */
    public static String getSiteId(){
        String siteId = "1";
        // Each branch calls getHostName again, and that call throws NullPointerException when the
        // host name is unset or empty, so no default is returned in that case. A host equal to
        // DLDomainConstants.ITAT matches no branch and keeps the initial "1".
        if(HostNetConfig.getHostName().equals(DLDomainConstants.CHINAACC)){
            siteId = "1";
        }else if (HostNetConfig.getHostName().equals(DLDomainConstants.CHINALAWEDU)){
            siteId = "2";
        }else if (HostNetConfig.getHostName().equals(DLDomainConstants.ZIKAO)){
            siteId = "3";
        }else if (HostNetConfig.getHostName().equals(DLDomainConstants.JIANSHE99)){
            siteId = "4";
        }else if (HostNetConfig.getHostName().equals(DLDomainConstants.MED66)){
            siteId = "5";
        }else if (HostNetConfig.getHostName().equals(DLDomainConstants.G12E)){
            siteId = "6";
        }else if (HostNetConfig.getHostName().equals(DLDomainConstants.FOR68)){
            siteId = "7";
        }else if (HostNetConfig.getHostName().equals(DLDomainConstants.CNEDU)){
            siteId = "8";
        }else if (HostNetConfig.getHostName().equals(DLDomainConstants.CHINATAT)){
            siteId = "9";
        }

        return siteId;
    }
}
