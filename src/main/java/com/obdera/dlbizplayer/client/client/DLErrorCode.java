/*
 * Negative client-side error codes; BaseModelClient continues the series with -1004 and -1005.
 */
package com.obdera.dlbizplayer.client.client;

public class DLErrorCode {
    public static final int DL_NO_NET = -1000;//无网络连接
    public static final int DL_NO_LOCAL_DATA = -1001;//无本地数据
    public static final int DL_REQUEST_ERROR = -1002;//网络请求错误
    public static final int DL_DATA_EMPTY = -1003;//返回数据为空
}
