package com.obdera.liveplus.live.listener;

import com.pritaren.liveplus.core.entity.LivePlusIMMessage;

/**
 * Delivers announcements; isPublic tells public announcements apart from other ones.
 */
public interface DLLiveAnnounceListener {

    /**
     * 收到公告
     *
     * @param isPublic 是否公共公告
     * @param message  消息
     */
    void onAnnounceMessage(boolean isPublic, LivePlusIMMessage message);
}
