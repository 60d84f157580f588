/*
 * Wraps a Tencent TXLivePlayer for FLV live playback. The constructor sets adjusted-resolution
 * rendering, hardware decoding and a one-second cache. startPlay reads the stream URL from
 * LiveMMKV storage, so a URL must be stored there before playing or reconnecting. An inner
 * listener logs each player event, passes it to the performance manager, and converts it to an
 * LPLiveStatus for the registered view listener. After release the player reference is null and
 * every method becomes a no-op.
 */
package com.pritaren.liveplus.liveview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obdera.dlconfig.util.utils.ListUtils;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.core.entity.LivePlusQualityInfo;
import com.pritaren.liveplus.core.listener.OnLivePlusChangeSourceListener;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;
import com.pritaren.liveplus.performance.LivePlayerPERFManager;
import com.pritaren.liveplus.util.LiveMMKV;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/**
 * TXLivePlayer
 */
public class LivePlusLivePlayer implements ILivePlayer {

    final String TAG = LivePlusLivePlayer.class.getSimpleName();
    /**
     * 当前上下文
     */
    Context mContext;
    /**
     * 基础播放监听器
     */
    ITXLivePlayListener itxLivePlayListener = new ITXLivePlayListener() {
        @Override
        public void onNetStatus(Bundle bundle) {
            // This callback only logs network statistics; nothing here reaches the view listener
            // or changes playback.
            if (bundle != null) {
                Log.d(TAG, " onNetStatus  ###  #####################################  bundle 不为null");

                // Keys missing from the bundle read as 0 or null, and the log line prints them as
                // they are.
                int netSpeed = bundle.getInt(TXLiveConstants.NET_STATUS_NET_SPEED);
                int videoWidth = bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH);
                int videoHeight = bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT);
                int videoFPS = bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_FPS);
                int videoBitrate = bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_BITRATE);
                int audioCache = bundle.getInt(TXLiveConstants.NET_STATUS_AUDIO_CACHE);
                int videoCache = bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_CACHE);
                int videoBlockTime = bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_BLOCK_TIME);
                String cpuReasonUsage = bundle.getString(TXLiveConstants.NET_STATUS_CPU_USAGE);
                String serverIP = bundle.getString(TXLiveConstants.NET_STATUS_SERVER_IP);
                Log.i(TAG, "CPU:" + cpuReasonUsage +
                        "| 当前即时网速 VideoBlockTime:" + videoBlockTime +
                        "| AudioCache:" + audioCache +
                        "| VideoCache:" + videoCache +
                        " | 网络流速 " + netSpeed +
                        "| 视频分辨率 " + videoWidth + "x" + videoHeight +
                        " | 视频帧率:" + videoFPS +
                        " | 视频码率:" + videoBitrate +
                        "| 服务器ip:" + serverIP);
            } else {
                Log.d(TAG, " onNetStatus  ###  bundle 为null");
            }
        }

        /**
         * 播放事件通知
         */
        @Override
        public void onPlayEvent(int event, Bundle param) {
            Log.i(TAG, "EVENT:" + event);

            //埋点-性能监测数据收集
            LivePlayerPERFManager.getInstance().onPlayEvent(event, param);

            // Unknown event codes become LIVEPLUS_STATUS_NONE, so the listener still receives
            // every event, together with the original bundle.
            LPLiveStatus lpLiveStatus = LPLiveStatus.getLiveStatus(event);
            // The SDK listener is attached only in setOnLivePlusICLiveListener, so this field is
            // null only if that method was called with null.
            if (mOnLivePlusICLiveListener != null) {
                mOnLivePlusICLiveListener.onLivePlusPlayEvent(lpLiveStatus, param);
            }
        }
    };
    /**
     * 腾讯直播播放器
     */
    private TXLivePlayer mLivePlusPlayer;
    /**
     * 切换清晰度接口
     */
    private OnLivePlusChangeSourceListener mOnLivePlusChangeSourceListener;
    /**
     * liveView 监听
     */
    OnLivePlusICLiveListener mOnLivePlusICLiveListener;


    public LivePlusLivePlayer(Context context) {
        mContext = context;
        mLivePlusPlayer = new TXLivePlayer(context);

        // This default matches LIVE_PLUS_RENDER_MODE_ADJUST; setRenderMode can change it later.
        mLivePlusPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);

        mLivePlusPlayer.enableHardwareDecode(true);

        //加载player设置,腾讯播放代码
        setConfig();
    }


    @Override
    public void pausePlay() {
        if (mLivePlusPlayer != null) {
            mLivePlusPlayer.pause();
        }
    }

    @Override
    public boolean playing() {
        if (mLivePlusPlayer != null) {
            return mLivePlusPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void reconnectionPlay() {
        if (mLivePlusPlayer != null) {
            // Reconnects by stopping the current stream and starting again from the URL.
            mLivePlusPlayer.stopPlay(false);
            // startPlay reads the URL from storage again; if it is empty, the player stays stopped
            // after the stop above.
            startPlay();
        }
    }

    @Override
    public void release() {
        if (mLivePlusPlayer != null) {
            mLivePlusPlayer.stopPlay(true); // true 代表清除最后一帧画面
            // Clearing the reference makes later calls no-ops, so a released instance cannot start
            // again and a new one is needed.
            mLivePlusPlayer = null;
        }
    }

    @Override
    public void resumePlay() {
        if (mLivePlusPlayer != null) {
            mLivePlusPlayer.resume();
        }
    }


    /**
     * The minimum and maximum cache times are both 1.0 seconds, so automatic adjustment holds the
     * cache at one second. 3000 is the video block threshold handed to the SDK.
     */
    public void setConfig() {
        TXLivePlayConfig config = new TXLivePlayConfig();
        config.setAutoAdjustCacheTime(true);
        config.setMinAutoAdjustCacheTime(1.0F);
        config.setMaxAutoAdjustCacheTime(1.0F);
        config.setVideoBlockThreshold(3000);
        if (mLivePlusPlayer != null) {
            mLivePlusPlayer.setConfig(config);
        }

    }

    @Override
    public void setOnLivePlusICLiveListener(OnLivePlusICLiveListener onLivePlusICLiveListener) {
        // The SDK listener is attached here rather than in the constructor, so no events are
        // delivered until this method is called.
        mOnLivePlusICLiveListener = onLivePlusICLiveListener;
        if (mLivePlusPlayer != null) {
            mLivePlusPlayer.setPlayListener(itxLivePlayListener);
        }
    }

    @Override
    public void setPlayerView(TXCloudVideoView tXCloudVideoView) {
        if (mLivePlusPlayer != null) {
            mLivePlusPlayer.setPlayerView(tXCloudVideoView);
        }
    }

    @Override
    public void setRenderMode(int mode) {
        // Any mode other than the two constants is ignored, and the current render mode stays in
        // effect.
        if (mode == LivePlusRenderMode.LIVE_PLUS_RENDER_MODE_ADJUST) {
            if (mLivePlusPlayer != null) {
                mLivePlusPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            }
        } else if (mode == LivePlusRenderMode.LIVE_PLUS_RENDER_MODE_FULL_SCREEN) {
            if (mLivePlusPlayer != null) {
                mLivePlusPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            }
        }
    }

    @Override
    public void startPlay() {
        // The URL comes from storage, not from a parameter; if it is empty or missing, playback is
        // skipped silently.
        String streamURL = LiveMMKV.getStringKV(LivePlusConstants.STREAM_URL);
        if (mLivePlusPlayer != null && !TextUtils.isEmpty(streamURL)) {
            mLivePlusPlayer.startPlay(streamURL, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        }
    }

    @Override
    public void stopPlay() {
        if (mLivePlusPlayer != null) {
            mLivePlusPlayer.stopPlay(true); // true 代表清除最后一帧画面
        }
    }

    /**
     * 切换清晰度
     *
     * @param quality
     * @param onLivePlusChangeSourceListener
     */
    @Override
    public void switchQuality(int quality, OnLivePlusChangeSourceListener onLivePlusChangeSourceListener) {
        // quality is a zero-based index into the manager's quality list, so it must be below the
        // list size. The listener must be non-null, because every branch calls it.
        mOnLivePlusChangeSourceListener = onLivePlusChangeSourceListener;
        List<LivePlusQualityInfo> qualityList = DLLivePlusICManager.getInstance().getQualityList();
        // The result is 0 after switchStream is issued, and -1 when the list is empty, the player
        // or entry is missing, or the entry has no stream URL. For example, index 1 on a list
        // whose second entry has an empty stream reports -1.
        if (!ListUtils.isEmpty(qualityList)) {
            LivePlusQualityInfo livePlusQualityInfo = qualityList.get(quality);
            if (mLivePlusPlayer != null && livePlusQualityInfo != null) {
                if (!TextUtils.isEmpty(livePlusQualityInfo.getQualityStream())) {
                    mLivePlusPlayer.switchStream(livePlusQualityInfo.getQualityStream());
                    //埋点-性能监测数据收集
                    LivePlayerPERFManager.getInstance().setIsSwitching(true);
                    // 0 only means the switch was requested; the SDK's outcome arrives later as a
                    // play event such as STREAM_SWITCH_SUCC or ERR_STREAM_SWITCH_FAIL.
                    mOnLivePlusChangeSourceListener.onChange(0);
                } else {
                    mOnLivePlusChangeSourceListener.onChange(-1);
                }
            } else {
                mOnLivePlusChangeSourceListener.onChange(-1);
            }
        } else {
            mOnLivePlusChangeSourceListener.onChange(-1);
        }
    }
}
