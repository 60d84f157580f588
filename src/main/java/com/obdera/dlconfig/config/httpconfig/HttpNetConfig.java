package com.obdera.dlconfig.config.httpconfig;

/**
 * 网络配置类
 */
public interface HttpNetConfig {
    /**
     * 网络超时时间 单位s
     */
    int TIME_OUT = 30;
    /**
     * 加载网络时的文字
     */
    String LOAD_TEXT = "正在加载...";

    // 失败重试次数
    int RETRY_TIMES = 1;
}
