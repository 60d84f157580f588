/*
 * Wraps one IPlayerErrorStrategy supplied at construction and forwards error analysis to it. Its
 * type and switch-state queries are answered by instanceof checks on the wrapped object.
 */
package com.obdera.dlbizplayer.exception;

/**
 *  @des (处理播放异常)
 */
public class PlayerErrorStrategy {

    private IPlayerErrorStrategy iPlayErrorStrategy;

    public PlayerErrorStrategy(IPlayerErrorStrategy iPlayErrorStrategy) {
        this.iPlayErrorStrategy = iPlayErrorStrategy;
    }

    /**
     * Any strategy that is neither of the two known classes, including null, reports
     * DefaultStrategy.
     */
    public int getType() {
        if (iPlayErrorStrategy instanceof DefaultPlayerErrorStrategy) {
            return IPlayerErrorStrategy.DefaultStrategy;
        } else if (iPlayErrorStrategy instanceof SwitchLinePlayerErrorStrategy) {
            return IPlayerErrorStrategy.SwitchLineStrategy;
        }
        return IPlayerErrorStrategy.DefaultStrategy;
    }

    /**
     * 是否切线
     */
    public boolean isSwitchLine() {
        // Only the switch-line strategy tracks a line index, so every other strategy reports
        // false.
        if (iPlayErrorStrategy instanceof SwitchLinePlayerErrorStrategy) {
            return ((SwitchLinePlayerErrorStrategy) iPlayErrorStrategy).isSwitchLine();
        }
        return false;
    }

    /**
     * 播放错误分析
     * @param unique           唯一标识
     * @param currentSourceType 当前播放的线路类型
     * @param what              错误码
     * @param extra             扩展码
     */
    public Exception switchPlayLineOperation(String unique, int currentSourceType, int what, int extra) {
        // A null wrapped strategy throws NullPointerException here.
        return iPlayErrorStrategy.switchPlayLineOperation(unique, currentSourceType, what, extra);
    }

}
