package com.pritaren.liveplus.liveview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 视频播放器相关视图、交互接口
 */
public interface ILivePlusLive {
    /**
     * 初始化播放器
     *
     * @param context
     */
    void initPlayer(Context context);

    /**
     * 初始化View
     *
     * @param context
     */
    void initView(Context context);

    /**
     * 销毁
     */
    void onDestroy();

    /**
     * 暂停播放
     */
    void onPausePlay();

    /**
     * 重连播放
     */
    void onReconnectionPlay();

    /**
     * 恢复播放
     */
    void onResumePlay();

    /**
     * 开始播放
     */
    void onStartPlay();

    /**
     * 停止播放
     */
    void onStopPlay();

    /**
     * 切换播放流
     */
    void onSwitchPlay(String streamURL);

    /**
     * 设置是否旋转
     *
     * @param enable
     */
    void setAutoOrientation(Activity context, boolean enable);

    /**
     * 设置 liveView 监听
     */
    void setOnLivePlusICLiveListener(OnLivePlusICLiveListener onLivePlusICLiveListener);

    /**
     * Takes a LivePlusRenderMode constant.
     */
    void setRenderMode(int mode);

    /**
     * Returns the root view for the player UI; LivePlusLiveView adds it to itself before initView
     * and initPlayer run.
     */
    View inflateViews(Context context);
}
