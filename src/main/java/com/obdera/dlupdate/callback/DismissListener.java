package com.obdera.dlupdate.callback;

/**
 * 软件升级弹框消失回调
 */
public interface DismissListener {
    /**
     * 软件升级弹框消失回调
     */
    void onDismiss();
}
