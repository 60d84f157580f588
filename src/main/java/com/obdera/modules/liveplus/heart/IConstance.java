/*
 * Shared constant: the tag used when writing local log output.
 */
package com.obdera.modules.liveplus.heart;

public interface IConstance {

    /**
     * 打印本地日志 log
     */
    String LOG_TAG = "accmobile_log";

}
