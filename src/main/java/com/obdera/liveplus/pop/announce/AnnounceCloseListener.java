package com.obdera.liveplus.pop.announce;

/**
 * <pre>
 *     desc    : 公告关闭事件
 * </pre>
 */
public interface AnnounceCloseListener {

    /**
     * 关闭回调
     */
    void onCloseClicked();

}
