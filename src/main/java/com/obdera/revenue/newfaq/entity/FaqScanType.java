/*
 * Holds string constants for scan and ask modes; compare them with equals, since they are Strings.
 */
package com.obdera.revenue.newfaq.entity;

public class FaqScanType {

    // 扫码搜问题
    public static final String SCAN_QUEST_FAQ = "3";
    // 扫码搜知识点
    public static final String SCAN_POINT_FAQ = "4";
    // 首次提问
    public static final String ASK = "ask";
    // 二次提问
    public static final String CONTINU_ASK = "continu_ask";

}
