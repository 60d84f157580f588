package com.obdera.dlconfig.config.configinterface;

/**
 * Implementations are stored under JS_CALL_BACK through Configurator.setJsCallBack.
 */
public interface JSCallBack {
    /**
     * js调用java方法回调
     *
     * @param result
     */
    void jsCallBack(String result);

    /**
     * js调用java二参数方法
     *
     * @param url
     * @param params
     */
    void jsCallBack(String url, String params);
}
