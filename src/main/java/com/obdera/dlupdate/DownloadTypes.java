package com.obdera.dlupdate;

import com.obdera.dlupdate.net.NetUpdateService;

/**
 * 下载类型对应的网络请求客户端
 */
public final class DownloadTypes {

    /**
     * 安装包下载
     */
    public static final NetworkClient APK = new NetUpdateService();
}
