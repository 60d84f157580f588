/*
 * Holds numeric result codes: business success is 0, local HTTP failure is -9999.
 */
package com.pritaren.liveplus.constants;

public class LivePlusCode {

    //业务服务请求成功响应码
    public static int SUCCESS_CODE = 0;

    //HTTP 请求失败
    public static int HTTP_ERROR_CODE = -9999;

}
