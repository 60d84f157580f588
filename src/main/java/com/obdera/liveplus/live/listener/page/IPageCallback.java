package com.obdera.liveplus.live.listener.page;

/**
 * Config is the page's own configuration type, and createConfig builds it.
 */
public interface IPageCallback<Config> {
    /**
     * 获取一个配置类
     *
     * @return 配置类
     */
    Config createConfig();

    /**
     * 屏幕方向发生变化
     * @param isPortrait true 竖屏 false 横屏
     */
    void onScreenOrientationChange(boolean isPortrait);
}
