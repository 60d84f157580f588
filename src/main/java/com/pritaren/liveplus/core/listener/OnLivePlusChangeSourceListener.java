package com.pritaren.liveplus.core.listener;

/**
 * 视频数据源改变回调
 */
public interface OnLivePlusChangeSourceListener {

    /**
     * 视频源改变回调
     *
     * @param sourceType 视频源类型
     */
    void onChange(int sourceType);

}
