package com.obdera.revenue.newplayer.video;

import com.obdera.revenue.newplayer.base.BaseView;

/**
 * Callbacks the presenter drives; it checks for a null view before most calls, and only while
 * attached.
 */
public interface CourseWareView extends BaseView {
    /**
     *  刷新数据
     */
    void refreshData();

    /**
     * 更新播放进度
     * @param playPosition
     */
    void updatePlayPosition(int playPosition);

    /**
     * 显示缓冲状态
     * @param buffer
     */
    void showBuffering(boolean buffer);

    /**
     * 显示章节名称
     * @param title
     */
    void showChapterTitle(String title);

    /**
     * 是否可以播放
     * @return
     */
    boolean isPlayable();

    /**
     * 播放器屏幕模式
     * @param screenMode
     */
    void onPlayerScreenMode(int screenMode);
}
