/*
 * Domain suffixes, each beginning with an at sign, one per site. These differ from the bare names
 * in DLDomainConstants.
 */
package com.obdera.dlconfig.config.httpconfig;

public interface DomainConstants {
    String CHINAACC = "@chinaacc.com";
    String CHINALAWEDU = "@chinalawedu.com";
    String ZIKAO = "@zikao365.com";
    String CHINATAT = "@chinatat.com";
    String MED66 = "@med66.com";
    String G12E = "@g12e.com";
    String FOR68 = "@for68.com";
    String JIANSHE99 = "@jianshe99.com";
    String ITAT = "@itatedu.com";
    String CNEDU = "@cnedu.cn";
}
