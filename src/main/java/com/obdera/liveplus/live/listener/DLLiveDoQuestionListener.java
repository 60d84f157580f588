package com.obdera.liveplus.live.listener;

/**
 * Passes the questionnaire address each time the questionnaire state is switched.
 */
public interface DLLiveDoQuestionListener {

    /**
     * 切换问卷状态
     *
     * @param url 问卷地址
     */
    void onDoQuestion(String url);
}
