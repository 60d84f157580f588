package com.obdera.liveplus.pop.announce;

/**
 * <pre>
 *     desc    : 打开公告回调接口
 * </pre>
 */
public interface HandleAnnounceListener {

    /**
     * 打开公告
     */
    void onOpenAnnounce();

}
