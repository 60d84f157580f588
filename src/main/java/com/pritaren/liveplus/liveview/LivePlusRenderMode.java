/*
 * Render-mode values for setRenderMode; the player maps 0 to full-fill and 1 to adjusted
 * resolution.
 */
package com.pritaren.liveplus.liveview;

public interface LivePlusRenderMode {
    /**
     * 图像铺满屏幕，不留黑边，如果图像宽高比不同于屏幕宽高比，部分画面内容会被裁剪掉
     */
    int LIVE_PLUS_RENDER_MODE_FULL_SCREEN = 0;

    /**
     * 图像适应屏幕，保持画面完整，但如果图像宽高比不同于屏幕宽高比，会有两侧留黑的情况
     */
    int LIVE_PLUS_RENDER_MODE_ADJUST = 1;
}
