package com.obdera.liveplus.live.function.rollcall;

/**
 * 签到事件回调
 */
public interface DLRollCallClickListener {

    /**
     * 签到
     */
    void sendRollCall();
}
