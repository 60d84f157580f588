/*
 * Bare host names compared against HostNetConfig.getHostName in DLNetParamConfig.getSiteId.
 * GETEWAY, RUIDA and ITAT have no branch there.
 */
package com.obdera.dlconfig.config.httpconfig;

/**
 * 描述:域名
 */

public interface DLDomainConstants {
    String CHINAACC = "chinaacc";
    String CHINALAWEDU = "chinalawedu";
    String GETEWAY = "gateway";
    String CHINATAT = "chinatat";
    String MED66 = "med66";
    String G12E = "g12e";
    String FOR68 = "for68";
    String JIANSHE99 = "jianshe99";
    String ZIKAO = "zikao365";
    String RUIDA = "ruidaedu";
    String ITAT = "itatedu";
    String CNEDU = "cnedu";
}
