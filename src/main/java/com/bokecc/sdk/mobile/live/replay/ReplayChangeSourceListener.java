/*
 * Source-change result codes: 0 success, -1 failure, -2 when switches come within the 3000 ms gap.
 */
package com.bokecc.sdk.mobile.live.replay;

public interface ReplayChangeSourceListener {
    int FAIL = -1; // 切换失败
    int SUCCESS = 0;
    int INTERVAL = -2; // 间隔过短，请勿频繁切换
    int INTERVAL_TIME = 3000; // 最短切换间隔（毫秒）
    void onChange(int result);
}
