package com.obdera.dlbizplayer.exception;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  @des (播放错误处理策略)
 */
public interface IPlayerErrorStrategy {

    /**
     * 切换线路的操作，主要改变播放的url
     * @param unique 唯一标识
     * @param currentSourceType 当前播放的线路类型
     * @param what 错误码
     * @param extra 扩展码
     */
    Exception switchPlayLineOperation(String unique, int currentSourceType, int what, int extra);

    // 切换线路
    int SwitchLineStrategy = 2;
    // 默认的处理逻辑
    int DefaultStrategy = 1;

    /**
     * 视频类型: 切换线路，或者默认方式
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PLAY_ERROR_STRATEGY_TYPE {

    }
}
