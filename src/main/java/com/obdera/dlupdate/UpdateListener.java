package com.obdera.dlupdate;

/**
 * 版本检测结果回调。onNoUpdate 与 onNeedUpdate 必须实现，其余按需覆写。
 */
public abstract class UpdateListener {

    /**
     * 当前已是最新版本
     */
    public abstract void onNoUpdate();

    /**
     * 有新版本，升级弹框已弹出
     */
    public abstract void onNeedUpdate();

    /**
     * 自动检测时新版本被忽略（渠道免打扰或用户忽略了此版本），不弹框
     */
    public void onIgnored() {
    }

    /**
     * 新版本安装包此前已下载完成并校验通过，点击升级直接安装
     */
    public void onDownloaded() {
    }
}
