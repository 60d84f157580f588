// Stand-in for the CC (bokecc) live SDK's error codes (the ones the app and the SDK copy name).
package com.bokecc.sdk.mobile.live.Exception;

public enum ErrorCode {
    LOGIN_FAILED,
    NETWORK_ERROR,
    PROCESS_FAIL,
    CONNECT_SERVICE_FAILED,
    GET_HISTORY_FAILED,
    GET_PLAY_URL_FAILED,
    PLAY_URL_FAILED,
    GET_CHAT_FAILED,
    DOC_PAGE_INFO_FAILED
}
