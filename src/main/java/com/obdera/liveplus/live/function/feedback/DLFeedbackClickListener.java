package com.obdera.liveplus.live.function.feedback;

/**
 * <p>Description: 反馈点击事件回调</p>
 */
public interface DLFeedbackClickListener {
    /**
     * 发送反馈信息状态，拓展时判断类型增加回调参数
     *
     * @param content
     */
    void sendFeedback(String index, String content);
}
