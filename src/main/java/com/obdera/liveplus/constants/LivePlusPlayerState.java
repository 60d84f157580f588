package com.obdera.liveplus.constants;

/**
 * ordinal() follows declaration order, so adding states at the end keeps the existing ordinals.
 */
public enum LivePlusPlayerState {
    INIT,                        //初始状态
    PREPARED,                    //视频准备完毕
    PLAYING,                     //播放中
    PAUSE,                       //暂停
    END,                         //播放完成
    LOADING,                     //缓冲中
    LOADING_END,                 //缓冲结束
    PRE_SEEK,                    //快进中
    SEEK_END                    //快进结束
}
