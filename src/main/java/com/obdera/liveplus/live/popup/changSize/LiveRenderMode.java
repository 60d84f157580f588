package com.obdera.liveplus.live.popup.changSize;

/**
 * 描述：屏幕大小配置
 */
public interface LiveRenderMode {
    //全屏 [如果直播画面的比例为 16:9，而屏幕的比例为 4:3]，画面才会被拉伸。
    int SIZE_MATCH_PARENT = 0;
    //完全显示，画面未能充满屏幕，则未充满部分由 xml 配置的 renderBackground 填充
    int SIZE_ASPECT_WRAP_CONTENT = 1;
}
