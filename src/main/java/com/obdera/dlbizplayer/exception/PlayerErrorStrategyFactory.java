/*
 * Builds a new strategy on each call from an int type: SwitchLineStrategy (2) gives the
 * switch-line strategy, while 1 and every other value give the default one.
 */
package com.obdera.dlbizplayer.exception;

/**
 * @des 获取播放错误分析
 */
public class PlayerErrorStrategyFactory {

    /**
     * The annotation has source retention only, so any int is accepted at runtime.
     */
    public static IPlayerErrorStrategy createPlayErrorStrategy(@IPlayerErrorStrategy.PLAY_ERROR_STRATEGY_TYPE int playErrorStrategyType) {
        switch (playErrorStrategyType) {
            case IPlayerErrorStrategy.SwitchLineStrategy:
                return new SwitchLinePlayerErrorStrategy();
            case IPlayerErrorStrategy.DefaultStrategy:
                return new DefaultPlayerErrorStrategy();
            default:
                return new DefaultPlayerErrorStrategy();
        }
    }
}
