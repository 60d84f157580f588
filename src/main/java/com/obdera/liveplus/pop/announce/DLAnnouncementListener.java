package com.obdera.liveplus.pop.announce;

/**
 * <pre>
 *     desc    : 公告监听
 * </pre>
 */
public interface DLAnnouncementListener {

    /**
     * 公告内容
     * @param isRemove
     * @param announcement
     */
    void onAnnouncement(boolean isRemove, String announcement);
}
