/*
 * Declares integer error codes for door-man requests, implicitly public static final, with -1000
 * to -1005 for specific failures and -2000 for anything else, plus message strings in Msg.
 */
package com.obdera.dlnet.doorman;

public interface DlDoorErrorCode {

    int DL_NO_NET             = -1000;  // 没有网络

    int DL_NO_LOCAL_DATA    = -1001;  // 没有找到本地数据

    int DL_REQUEST_ERROR    = -1002;

    int DL_DATA_EMPTY       = -1003; // 返回的数据为空

    int EMPTY_ERROR_CODE    = -1004; // 返回的错误码为空

    int INTERFACE_FAIL_CODE = -1005;

    int DL_OTHER_ERROR      = -2000;    // 其他错误


    interface Msg {
        String EMPTY_ERROR  = "返回数据为空";
        String INTERFACE_FAIL      = "接口调用错误";
        String ERROR_OTHER  = "";
    }
}
