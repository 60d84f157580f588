package com.pritaren.liveplus.video.abs;

import com.pritaren.liveplus.superplayer.model.entity.PlayImageSpriteInfo;
import com.pritaren.liveplus.superplayer.model.entity.PlayKeyFrameDescInfo;
import com.pritaren.liveplus.superplayer.model.entity.VideoQuality;
import com.pritaren.liveplus.video.VideoConstants;
import com.tencent.rtmp.TXLivePlayer;

import java.util.List;

/**
 * 点播播放器状态监听器
 *
 */
public interface IVodPlayerStateObserver {

    /**
     * 直播回看播放
     *
     * @param player 播放器
     * @param url    播放地址
     */
    public void onPlayTimeShiftLive(final TXLivePlayer player, final String url);

    /**
     * 播放错误
     *
     * @param code    错误码
     * @param message 错误信息
     */
    public void onError(int code, String message);

    /**
     * 播放视频加载中
     */
    public void onPlayLoading();

    /**
     * 播放视频加载结束
     */
    public void onPlayLoadingEnd();

    /**
     * 加载完毕之后的开始播放
     */
    public void onPlaying(String url);

    /**
     * 状态改变调用暂停
     */
    public void onPlayPause();

    /**
     * 播放结束
     */
    public void onPlayEnd();


    /**
     * 播放进度
     *
     * @param curr      当前时长
     * @param total     总时长
     * @param canPlayer 可播放量
     */
    public void onPlayProgress(long curr, long total, long canPlayer);

    /**
     * 加载完毕
     */
    public void onPrepared();

    /**
     * 播放器类型变化
     *
     * @param currentPlayerType 切换后的类型
     */
    public void onPlayerTypeChange(VideoConstants.PlayerType currentPlayerType);

    /**
     * 切换码率，开始切换
     *
     * @param isOk        是否成功
     * @param playerType  当前播放器
     * @param videoQuality 切换后的码率
     */
    public void onSwitchStreamStart(boolean isOk, VideoConstants.PlayerType playerType, VideoQuality videoQuality);


    /**
     * 切换码率结果
     *
     * @param isOk        是否成功
     * @param playerType  切换后播放器类型
     * @param videoQuality 切换后的码率
     */
    public void onSwitchStreamEnd(boolean isOk, VideoConstants.PlayerType playerType, VideoQuality videoQuality);

    /**
     * 拖动进度
     *
     * @param pos 拖到位置
     */
    public void onSeek(int pos);

    /**
     * 视频当前码率列表发生变化
     * <p>
     * 当获取到码率列表之后回调该函数
     */
    public void onVideoQualityListChange(List<VideoQuality> qualityList, VideoQuality currentQuality);

    /**
     * 视频雪碧图和关键帧发生变化
     *
     * @param imageInfo        雪碧图
     * @param keyFrameDescList 关键帧
     */
    public void onVideoImageSpriteAndKeyFrameChanged(PlayImageSpriteInfo imageInfo, List<PlayKeyFrameDescInfo> keyFrameDescList);
}
