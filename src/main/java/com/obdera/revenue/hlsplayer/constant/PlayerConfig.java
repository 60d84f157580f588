/*
 * Player-wide constants: tags for the main and secondary video, a PROXY value, and the separator
 * used to build pager keys.
 */
package com.obdera.revenue.hlsplayer.constant;

public class PlayerConfig {
    // 0 -- 表示主视频
    public static final int TAG_MSB = 0;
    // 副视频
    public static final int TAG_RESOURSE = 1;

    public static final int PROXY = 1;
    /**
     * pageKey 分隔符
     **/
    public static final String SEPARATOR = "@";
    public static final String STR_ZERO = "0";
}
