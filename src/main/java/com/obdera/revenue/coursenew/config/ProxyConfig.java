/*
 * String codes marking whether a proxy file exists: "1" yes, "2" no.
 */
package com.obdera.revenue.coursenew.config;

/**
 * 代理配置文件 1为有代理文件  2 为无代理文件
 */
public class ProxyConfig {
    public static final String PROXY_FILE = "1";
    public static final String NO_PROXY_FILE = "2";
}
