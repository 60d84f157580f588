/*
 * Picks the local-video player factory from the SDK creator type reported by DLLivePlusICManager.
 * Callers then build a render View with createPlayerSurfaceView, wrap it in a player with
 * createPlayer, and free it with release.
 */
package com.pritaren.liveplus.video.factory;

import android.content.Context;
import android.view.View;

import com.pritaren.liveplus.constants.SDKCreatorType;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;
import com.pritaren.liveplus.video.abs.IVodPlayer;

/**
 * 本地视频播放器能力工厂
 *
 */
public abstract class AbsLocalVideoFactory {
    /**
     * 工厂方法
     *
     * @return 当前SDK类型对应的工厂，不支持时为null
     */
    public static AbsLocalVideoFactory createFactory() {
        AbsLocalVideoFactory factory = null;
        SDKCreatorType creatorType = DLLivePlusICManager.getInstance().getSDKCreatorType();
        // Only TENCENT maps to a factory; any other creator type falls to default and yields null,
        // so callers must null-check the result before use.
        switch (creatorType) {
            case TENCENT:
                factory = new TXLocalVideoFactory();
                break;
            default:
                factory = null;
                break;
        }
        return factory;
    }

    /**
     * 创建播放器
     */
    abstract public IVodPlayer createPlayer(Context context, View localVideoView);

    /**
     * 创建播放器视频渲染View
     */
    abstract public View createPlayerSurfaceView(Context context);


    /**
     * 释放
     */
    abstract public void release();
}
