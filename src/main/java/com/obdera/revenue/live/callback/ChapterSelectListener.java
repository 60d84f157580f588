package com.obdera.revenue.live.callback;

import com.obdera.revenue.newliving.entity.ReplayChapterListEntity;

/**
 * 章节选择
 */
public interface ChapterSelectListener {

    /**
     * 切换节下面选择状态
     */
    void onChapterSelected(int parentPosition, int childPosition);
    /**
     * 切换视频
     */
    void onVideoSelected(int parentPosition ,int childPosition, ReplayChapterListEntity.ResultDTO.LiveVideoListDTO.VideoListDTO videoDTO);

}
