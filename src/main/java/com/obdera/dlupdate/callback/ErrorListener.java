package com.obdera.dlupdate.callback;

/**
 * 全局软件升级异常捕获
 */
public interface ErrorListener {
    /**
     * 全局软件升级异常
     * @param e 异常信息
     */
    void onError(Exception e);
}
