/*
 * Callbacks for classroom functions: roll call start and stop, question start and stop, and
 * feedback; only roll-call start and both question callbacks receive the IM message.
 */
package com.obdera.liveplus.live.listener;

import com.pritaren.liveplus.core.entity.LivePlusIMMessage;

public interface DLLiveFunctionListener {

    /**
     * 停止点名
     */
    void onStopRollCall();

    /**
     * 开始点名
     */
    void onStartRollCall(LivePlusIMMessage message);

    /**
     * 开始答题
     */
    void onStartQuestionCall(LivePlusIMMessage message);

    /**
     * 结束答题
     */
    void onStopQuestionCall(LivePlusIMMessage message);

    /**
     * 反馈
     */
    void onFeedbackCall();
}
