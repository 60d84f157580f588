/*
 * Static settings for the ops service: a debug flag that ChainCall checks before logging each
 * request and response, host strings chosen by the shared HTTPS switch, and a gateway flag read
 * from preferences.
 */
package com.obdera.dlnet;

import com.obdera.dlconfig.config.HostSwitchProtocol;
import com.obdera.dlconfig.dlutil.AppFramePreference;

/**
 * Ops域名的切换类
 */
public class OpsHostConfig {

    /**
     * 是否为测试模式
     * 开启后会打印请求和响应的log
     */
    public static boolean debugMode = false;

    /**
     * 获取ops网络请求头
     */
    public static String getOpsHost() {

        if (HostSwitchProtocol.getInstance().isHttps()) {
            return "https://ops.example";
        } else {
            return "http://ops.example";
        }
    }

    public static String getOpsApiHost() {

        if (HostSwitchProtocol.getInstance().isHttps()) {
            return "https://ops.example";
        } else {
            return "http://ops.example";
        }
    }

    /**
     * 判断网关是否开启
     *
     * @return true - 开启
     */
    public static boolean isGatewayOpen() {
        // A missing key counts as "1", so the gateway is open unless some other string is stored.
        return AppFramePreference.getInstance().getString("is_open_gateway", "1").equals("1");
    }


}
