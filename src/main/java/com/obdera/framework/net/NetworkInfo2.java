/*
 * Connection kind returned by NetUtil.getAPNType; GPRS stands for any mobile data.
 */
package com.obdera.framework.net;

/**
 * 网络类型
 */
public enum NetworkInfo2 {
    NONE,
    WIFI,
    GPRS
}
