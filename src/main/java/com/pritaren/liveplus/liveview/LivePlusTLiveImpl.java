/*
 * Plays a live FLV stream through a Tencent TXLivePlayer and passes both player events and IC
 * control messages on to one outer listener. Setup must run in this order: inflateViews, initView,
 * initPlayer, then setOnLivePlusICLiveListener, because each step reads a field the one before it
 * sets. The stream URL is shared through MMKV: IC start messages write it, and onStartPlay and
 * reconnection read it back. An inner ITXLivePlayListener shows or hides the loading bar, clears
 * the switching flag in LivePlayerPERFManager, hands error and lag bundles to that manager, and
 * raises a serious-lag event from a record of the last three lag times.
 */
package com.pritaren.liveplus.liveview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.pritaren.liveplus.R;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;
import com.pritaren.liveplus.log.LPLog;
import com.pritaren.liveplus.performance.LivePlayerPERFManager;
import com.pritaren.liveplus.util.GsonUtil;
import com.pritaren.liveplus.util.MMKVUtil;
import com.pritaren.liveplus.video.LivePlusOrientationListener;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 直播流播放器实现
 */
public class LivePlusTLiveImpl implements ILivePlusLive, OnLivePlusICLiveListener {

    private static final String TAG = "LivePlusTLiveImpl";

    //直播播放器
    private TXLivePlayer mLivePlusPlayer;

    /**
     * Video surface found in the inflated layout by initView; initPlayer attaches it to the
     * player, so it must be set before initPlayer runs.
     */
    private TXCloudVideoView mTXCloudVideoView;

    //自动旋转监听器，
    private LivePlusOrientationListener mOrientationListener;

    /**
     * Outer listener that gets every raw player event, the extra serious-lag event and each IC
     * message after this class has acted on it; it stays null until set.
     */
    private OnLivePlusICLiveListener mOnLivePlusICLiveListener;

    private View mRootView;

    private ProgressBar mVideoProgressBar;

    /**
     * Needs initPlayer to have run first, because it registers the inner play listener on the
     * player that initPlayer creates.
     */
    @Override
    public void setOnLivePlusICLiveListener(OnLivePlusICLiveListener onLivePlusICLiveListener) {
        mOnLivePlusICLiveListener = onLivePlusICLiveListener;
        //注册播放事件监听
        mLivePlusPlayer.setPlayListener(itxLivePlayListener);
    }

    @Override
    public View inflateViews(Context context) {
        // Inflated with a null parent, so the caller decides where the returned root is attached;
        // initView then looks up its children in it.
        mRootView = LayoutInflater.from(context).inflate(R.layout.live_plus_live_view, null, false);
        return mRootView;
    }

    /**
     * Registers this object with DLLivePlusICManager, so IC start, pause, stop, resume and switch
     * messages arrive at the overloads near the end of the class.
     */
    @Override
    public void initPlayer(Context context) {
        mLivePlusPlayer = new TXLivePlayer(context);
        mLivePlusPlayer.setPlayerView(mTXCloudVideoView);
        mLivePlusPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        //默认开启硬解码
        mLivePlusPlayer.enableHardwareDecode(true);
        setConfig();
        //接收 IC 消息的事件监听
        DLLivePlusICManager.getInstance().setLivePlusICLiveListener(this);
    }

    @Override
    public void initView(Context context) {
        mTXCloudVideoView = mRootView.findViewById(R.id.tx_cloud_video_view);
        mVideoProgressBar = mRootView.findViewById(R.id.video_progressBar);
    }

    /**
     * Stops playback and clears the last frame, releases the video view and drops references, so
     * later calls to the play methods that check for a null player do nothing.
     */
    @Override
    public void onDestroy() {
        if (mLivePlusPlayer != null) {
            LPLog.d(TAG, "onDestroy");
            mLivePlusPlayer.stopPlay(true);
            mLivePlusPlayer = null;
        }
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }
        if (mVideoProgressBar != null) {
            mVideoProgressBar = null;
        }
        if (itxLivePlayListener != null) {
            itxLivePlayListener = null;
        }
        if (mOrientationListener != null) {
            mOrientationListener.onDestroy();
        }
    }

    @Override
    public void setRenderMode(int model) {
        // A value of 1 selects adjust-resolution and 0 selects full-fill; any other value leaves
        // the current render mode unchanged.
        if (model == 1) {
            //  适应模式（有黑边）
            mLivePlusPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        } else if (model == 0) {
            //  裁剪模式
            mLivePlusPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        }
    }

    @Override
    public void onPausePlay() {
        if (mLivePlusPlayer != null) {
            LPLog.d(TAG, "pausePlay");
            mLivePlusPlayer.pause();
        }
    }

    @Override
    public void onReconnectionPlay() {
        // Stops the current stream and starts again from the stored URL.
        if (mLivePlusPlayer != null) {
            mLivePlusPlayer.stopPlay(false);
            onStartPlay();
        }
    }

    @Override
    public void onResumePlay() {
        if (mLivePlusPlayer != null) {
            LPLog.d(TAG, "resumePlay");
            mLivePlusPlayer.resume();
        }
    }

    @Override
    public void onStartPlay() {
        // Reads the URL last saved by onStartPlay(message, headers, channel); an empty or missing
        // value means nothing is started.
        String StreamUrl = MMKVUtil.getStringKV(LivePlusConstants.STREAM_URL);
        if (mLivePlusPlayer != null && !TextUtils.isEmpty(StreamUrl)) {
            LPLog.d(TAG, "startPlay");
            mLivePlusPlayer.startPlay(StreamUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);  // FLV 直播流
        }
    }

    @Override
    public void onStopPlay() {
        if (mLivePlusPlayer != null) {
            LPLog.d(TAG, "stopPlay");
            mLivePlusPlayer.stopPlay(true); // true代表清除最后一帧画面
        }
    }

    @Override
    public void onSwitchPlay(String streamUrl) {
        if (mLivePlusPlayer != null) {
            LPLog.d(TAG, "onSwitchPlay");
            mLivePlusPlayer.switchStream(streamUrl);
        }

            // Marks a switch as in progress even when no player exists; the inner listener clears
            // the flag on the switch success or switch failure event.
            LivePlayerPERFManager.getInstance().setIsSwitching(true);

    }

    @Override
    public void setAutoOrientation(Activity activity, boolean enable) {
        // Created once, with the activity from the first call; later calls only turn orientation
        // on or off.
        if (mOrientationListener == null) {
            mOrientationListener = new LivePlusOrientationListener(activity);
        }
        mOrientationListener.setEnableOrientate(enable);
    }

    public void setConfig() {
        TXLivePlayConfig mLivePlayConfig = new TXLivePlayConfig();
        //极速
        mLivePlayConfig.setAutoAdjustCacheTime(true);
        // Setting the minimum and maximum to the same value pins the auto-adjusted cache at one
        // second.
        mLivePlayConfig.setMinAutoAdjustCacheTime(1f);
        mLivePlayConfig.setMaxAutoAdjustCacheTime(1f);
        //设置 卡顿报警 间隔 3000ms
        mLivePlayConfig.setVideoBlockThreshold(3000);
        // If this is called before the player exists, the config is built but not applied;
        // initPlayer calls it right after creating the player.
        if (mLivePlusPlayer != null) {
            mLivePlusPlayer.setConfig(mLivePlayConfig);
        }
    }

    /**
     * 观看直播流相关监听类
     * 内有定义好的和直播相关的的事件
     */
    ITXLivePlayListener itxLivePlayListener = new ITXLivePlayListener() {

        // Ring buffer holding the UTC times of the last three lag events, written at index count
        // mod 3.
        private long mBlockRecordArr[] = new long[3];
        // Number of lag events recorded since the last clear; taken mod 3, it gives the next slot
        // to write.
        private int mBlockTimes = 0;

        // 清空数组记录
        private void clearBlockData() {
            mBlockTimes = 0;
            for (int i = 0; i < 3; i++) {
                mBlockRecordArr[i] = 0;
            }
        }

        // 卡顿时间差的计算
        private boolean isShowBlock(Bundle param) {
            boolean show = false;
            try {
                // Gives no alert and records nothing when the PERF manager reports the teacher
                // camera unavailable or the event has no bundle.
                if (!LivePlayerPERFManager.getInstance().getTeacherCameraAvailable() || param == null) {
                    return show;
                }

                // Resets the counter before the post-increment below can overflow.
                if (mBlockTimes >= Integer.MAX_VALUE) {
                    mBlockTimes = 0;
                }

                // A missing key reads as -1.
                long duration = param.getLong("EVT_BLOCK_DURATION", -1);
                long utctime = param.getLong("EVT_UTC_TIME", -1);

                // The time is stored first; a single lag at or over the single-lag threshold then
                // clears the record and alerts at once.
                mBlockRecordArr[mBlockTimes++%3] = utctime;
                if(duration >= LivePlusConstants.PLAYER_SINGLE_BLOCK_THRESHOLD){
                    clearBlockData();
                    show = true;
                    return show;
                }

                // Fewer than three recorded lags cannot fill the three-lag window test.
                if(mBlockTimes < 3){
                    return show;
                }

                // 5分钟内卡顿3次及以上算严重卡顿
                if(Math.abs(mBlockRecordArr[(mBlockTimes -1)%3] - mBlockRecordArr[(mBlockTimes - 3)%3]) < LivePlusConstants.FIVE_MINUTES_MS){
                    // Worked case: after the third lag mBlockTimes is 3, so slot 2 (newest) is
                    // compared with slot 0 (oldest); times 10000 and 130000 give a gap of 120000
                    // ms, under five minutes, so the alert fires and the record is cleared, and
                    // the next alert needs three new lags. With mBlockTimes at 4, slots 0 and 1
                    // would be compared instead.
                    clearBlockData();
                    show = true;
                    return show;
                }
            }catch (Exception e){
                // Any exception is printed and the method returns false, so no alert is raised.
                e.printStackTrace();
            }
            return show;
        }

        @Override
        public void onPlayEvent(int EvtID, Bundle bundle) {
            // Maps the raw Tencent event id to LPLiveStatus; every event goes to the outer
            // listener before the local handling below.
            LPLiveStatus lpLiveStatus = LPLiveStatus.getLiveStatus(EvtID);
            if (null != mOnLivePlusICLiveListener) {
                mOnLivePlusICLiveListener.onLivePlusPlayEvent(lpLiveStatus, bundle);
            }
            switch (lpLiveStatus) {
                //直播流开始播放（可用于缓冲结束）
                case LIVEPLUS_LIVE_PLAY_BEGIN:
                    LPLog.d(TAG, "直播流开始播放（可用于缓冲结束）");
                    mVideoProgressBar.setVisibility(View.GONE);
                    break;
                //直播流开始缓冲，视频加载中
                case LIVEPLUS_LIVE_PLAY_LOADING:
                    LPLog.d(TAG, "直播流开始缓冲，视频加载中");
                    mVideoProgressBar.setVisibility(View.VISIBLE);
                    break;
                //网络断连，且连续三次无法重新连接（流地址没有流和流结束都触发此方法）
                case LIVEPLUS_LIVE_PLAY_ERR_NET_DISCONNECT:
                    LPLog.d(TAG, "网络断连，且连续三次无法重新连接（流地址没有流和流结束都触发此方法）");
                    if (mTXCloudVideoView != null && mTXCloudVideoView.getContext() != null) {
                        LivePlayerPERFManager.getInstance().dealErrorBundle(mTXCloudVideoView.getContext(), bundle);
                    }
                    break;
                //直播流切换成功
                case LIVEPLUS_LIVE_PLAY_STREAM_SWITCH_SUCC:
                    LPLog.d(TAG, "直播流切换成功");
                    // Ends the switching state that onSwitchPlay set.
                    LivePlayerPERFManager.getInstance().setIsSwitching(false);
                    break;
                //直播流切换失败
                case LIVEPLUS_LIVE_PLAY_ERR_STREAM_SWITCH_FAIL:
                    LPLog.d(TAG, "直播流切换失败");
                    LivePlayerPERFManager.getInstance().setIsSwitching(false);
                    break;
                //视频播放卡顿，严重卡顿时额外通知
                case LIVEPLUS_LIVE_PLAY_WARNING_VIDEO_PLAY_LAG:
                    // The serious-lag event is sent on top of the raw lag event already forwarded,
                    // and every lag bundle still goes to the PERF manager.
                    if (isShowBlock(bundle)) {
                        LPLog.d(TAG, "直播卡顿");
                        mOnLivePlusICLiveListener.onLivePlusPlayEvent(LPLiveStatus.LIVEPLUS_LIVE_PLAY_WARNING_VIDEO_PLAY_LAG_SERIOUS, bundle);
                    }
                    if (mTXCloudVideoView != null && mTXCloudVideoView.getContext() != null) {
                        LivePlayerPERFManager.getInstance().dealBlockBundle(mTXCloudVideoView.getContext(), bundle);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {

        }
    };

    /**
     * Left empty: the inner listener forwards player events to the outer listener directly, not
     * through this method.
     */
    @Override
    public void onLivePlusPlayEvent(LPLiveStatus lpLiveStatus, Bundle bundle) {

    }

    @Override
    public void onPausePlay(String message, String headers, String channel) {
        // Pauses the player first, then forwards the message.
        onPausePlay();
        if (null != mOnLivePlusICLiveListener) {
            mOnLivePlusICLiveListener.onPausePlay(message, headers, channel);
        }
    }

    /**
     * Only forwards the message; it does not call onResumePlay() on the player.
     */
    @Override
    public void onResumePlay(String message, String headers, String channel) {
        if (null != mOnLivePlusICLiveListener) {
            mOnLivePlusICLiveListener.onResumePlay(message, headers, channel);
        }
    }

    @Override
    public void onStopPlay(String message, String headers, String channel) {
        // Stops playback and clears the last frame before forwarding.
        onStopPlay();
        if (null != mOnLivePlusICLiveListener) {
            mOnLivePlusICLiveListener.onStopPlay(message, headers, channel);
        }
    }

    @Override
    public void onStartPlay(String message, String headers, String channel) {

        try {
            // The message JSON carries the stream URL; saving it to MMKV lets onStartPlay() and
            // later reconnections read it.
            LivePlusIMMessage imMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, message);
            if (imMessage != null && imMessage.getMessage() != null) {
                String streamUrl = imMessage.getMessage().getStreamUrl();
                MMKVUtil.setStringKV(LivePlusConstants.STREAM_URL, streamUrl);
                onStartPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Parse errors are printed and swallowed, and the outer listener is notified whether or
        // not playback started.
        if (null != mOnLivePlusICLiveListener) {
            mOnLivePlusICLiveListener.onStartPlay(message, headers, channel);
        }
    }

    @Override
    public void onSwitchStream(String message, String headers, String channel) {
        // Only forwards the message; changing the stream on the player is done by
        // onSwitchPlay(String), which this method does not call.
        if (null != mOnLivePlusICLiveListener) {
            mOnLivePlusICLiveListener.onSwitchStream(message, headers, channel);
        }
    }
}
