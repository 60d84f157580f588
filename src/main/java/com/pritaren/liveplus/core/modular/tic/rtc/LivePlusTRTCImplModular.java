/*
 * Runs one TRTC audio or video link-mic session with one remote user. onEnterRTC records the
 * session values, takes the shared TRTCCloud, attaches the listener, builds the room and encoder
 * parameters and enters the room. The listener then reports success with local and remote views,
 * keeps the remote view in step with that user's camera, sends one connect report from the first
 * usable statistics sample, and ends the session when the remote user leaves. onExitRTC stops
 * capture and leaves the room; the exit callback it stores fires from onExitRoom, which also drops
 * and destroys the shared TRTCCloud so the next entry starts on a fresh instance.
 */
package com.pritaren.liveplus.core.modular.tic.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pritaren.liveplus.constants.LivePlusCode;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.core.listener.OnLivePlusEnterRTCCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;
import com.pritaren.liveplus.core.modular.LivePlusRTCModular;
import com.pritaren.liveplus.util.MMKVUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 这里才是真正实现tic的业务逻辑
 */
public class LivePlusTRTCImplModular extends LivePlusRTCModular {

    private int mAppId;
    private String mUserId;
    private String mUserSig;
    private String mRoomId;
    private String mRemoteUserId;
    private String mType;
    /**
     * Scene passed to enterRoom, chosen by setRTCParams from mType; it also decides whether
     * onStatistics reports video figures. A type that is neither video nor audio leaves the
     * earlier value in place.
     */
    private int mTRTCType;

    /**
     * Shared TRTCCloud for the current session; it is null before the first entry and after
     * onExitRoom, and onExitRTC uses that null to tell whether a session is still open.
     */
    private TRTCCloud mTRTCCloud;
    private TRTCCloudDef.TRTCParams mTRTCParams;

    private TXCloudVideoView mRemoteView;// 远程大远屏窗口，一般是老师的窗口

    /**
     * Context held weakly so this module does not keep it alive; views and the TRTCCloud instance
     * are created from whatever get() returns at that moment.
     */
    private WeakReference<Context> weakCtx;

    private OnLivePlusEnterRTCCallback mEnterRoomCallback;
    /**
     * Set by onExitRTC and fired later by onExitRoom once the SDK reports leaving, then cleared.
     */
    private OnLivePlusResultCallback mExitRoomCallback;

    /**
     * Never changed in this class, so local preview always opens the front camera.
     */
    private boolean isFrontCamera = true;// 是否为前置摄像头

    /**
     * Atomic so reads from any thread see the latest value written by the listener callbacks and
     * exit paths.
     */
    private AtomicBoolean isConnected = new AtomicBoolean(false);

    /**
     * Empty: all SDK setup happens per session in onEnterRTC, so nothing is prepared when the
     * producer calls this.
     */
    @Override
    public void initRTC(Context context, int appId) {

    }

    @Override
    public boolean isConnected() {
        return isConnected.get();
    }

    /**
     * Called only from a successful onEnterRoom. For video it starts camera preview into a new
     * view and returns it; for audio it returns null. Local speech-quality audio capture starts in
     * both cases, so the caller must accept a null local view.
     */
    private View createLocalView() {

        TXCloudVideoView localView = null;

        if (LivePlusConstants.RTC_MEDIA_TYPE_VIDEO.equals(mType)) {
            localView = new TXCloudVideoView(weakCtx.get());
            mTRTCCloud.startLocalPreview(isFrontCamera, localView);
        }

        // 启动本地音频
        mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);

        return localView;
    }

    /**
     * Builds the view that onUserVideoAvailable later renders the remote user's big stream into;
     * only render parameters are set here, and video starts when that user's camera is reported
     * available. Keeping it in mRemoteView lets that callback find it.
     */
    private View createRemoteView() {

        // 设置远程屏幕参数
        mRemoteView = new TXCloudVideoView(weakCtx.get());
        TRTCCloudDef.TRTCRenderParams params = new TRTCCloudDef.TRTCRenderParams();
        params.fillMode = 1;
        mTRTCCloud.setRemoteRenderParams(mRemoteUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, params);

        return mRemoteView;
    }

    private void setConnectStatus(boolean isConnect) {
        this.isConnected.set(isConnect);
    }

    /**
     * 增加TRTC相关监听
     */
    @Override
    public void addRTCListener() {

        // Does nothing without a TRTCCloud, so onEnterRTC must obtain the shared instance first. A
        // new anonymous listener is built on each call, which resets the once-only statistics flag
        // for every session.
        if (mTRTCCloud == null) {
            return;
        }

        mTRTCCloud.setListener(new TRTCCloudListener() {

            // Per-listener flag so the connect report is sent at most once per entry.
            private boolean hasSendPushMsg = false;
            // 加入房间
            @Override
            public void onEnterRoom(long result) {

                // Without an enter callback the result is ignored entirely, including the
                // connection status.
                if (mEnterRoomCallback == null) {
                    return;
                }

                try {
                    // Positive means success, zero or negative means failure; for example a result
                    // of -100 ends the session and calls onError(-100, ...) with the code in the
                    // message.
                    if (result > 0) {
                        // result代表加入房间所消耗的时间，单位是毫秒（ms）
                        setConnectStatus(true);
                        // Status is set before the views are created, and local capture starts
                        // here rather than before entry.
                        mEnterRoomCallback.onSuccess(createLocalView(), createRemoteView(), mType, mRemoteUserId);
                    } else {
                        // result代表进房失败的错误码
                        setConnectStatus(false);
                        // A failed entry still tears down local capture and leaves the room,
                        // keeping any pending exit callback.
                        onExitRTC(false, mExitRoomCallback);
                        mEnterRoomCallback.onError((int) result, "连麦加入失败,状态码:" + result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onExitRoom(int reason) {
                // reason表示离开房间的原因: 0表示主动调用exitRoom退房，1表示被服务器踢出当前房间，2表示当前房间整个被解散。
                if (mTRTCCloud != null) {
                    // Detaching and nulling before destroySharedInstance means later onExitRTC
                    // calls take the already-exited path, and a later onEnterRTC fetches a new
                    // instance and adds a new listener.
                    mTRTCCloud.setListener(null);
                    mTRTCCloud = null;
                }

                TRTCCloud.destroySharedInstance();

                setConnectStatus(false);

                if (mExitRoomCallback != null) {
                    mExitRoomCallback.onSuccess(LivePlusCode.SUCCESS_CODE, "连麦退出成功");
                }

                // Cleared so a failed later entry or a remote leave does not pass this finished
                // callback to onExitRTC again.
                mExitRoomCallback = null;
                mRemoteView = null;
            }

            // 远端用户退出回调
            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                // Only the configured remote user's departure ends the session; the current exit
                // callback is kept and isOnLink is false, so no hang-up message is sent.
                if (!TextUtils.isEmpty(userId)) {
                    if (userId.equals(mRemoteUserId)) {
                        onExitRTC(false, mExitRoomCallback == null ? null : mExitRoomCallback);
                    }
                }
            }

            @Override
            public void onStatistics(TRTCStatistics trtcStatistics) {

                if (!hasSendPushMsg) {

                    try {
                        // Reports the first sample whose first local entry has a positive audio
                        // bitrate; an empty localArray throws, the catch swallows it, and the next
                        // sample is tried.
                        TRTCStatistics.TRTCLocalStatistics localStatistics = trtcStatistics.localArray.get(0);
                        if (localStatistics == null) {
                            return;
                        }

                        int rtcRate = localStatistics.audioBitrate;
                        if (rtcRate <= 0) {
                            return;
                        }

                        String rtcRateStr = String.valueOf(rtcRate);

                        String rtcResolution_w = "";
                        String rtcResolution_h = "";
                        String rtcFrameRate = "";
                        String cameraType = "";

                        // Resolution, frame rate and camera facing are filled only in the
                        // video-call scene; audio sessions send empty strings for them.
                        if (mTRTCType == TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL) {
                            rtcResolution_w = String.valueOf(localStatistics.width);
                            rtcResolution_h = String.valueOf(localStatistics.height);
                            rtcFrameRate = String.valueOf(localStatistics.frameRate);
                            cameraType = mTRTCCloud.getDeviceManager().isFrontCamera() ? "frontCamera" : "backCamera";
                        }

                        // Set before sending, so a failure inside the send is not retried on later
                        // samples.
                        hasSendPushMsg = true;

                        DLLivePlusICManager.getInstance().onDLLPICSendGroupRTCConnectSuccess(rtcRateStr, rtcFrameRate, rtcResolution_w, rtcResolution_h, cameraType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // 关闭/打开摄像头，避免小白屏（也即只有声音没有图像的情况）
            @Override
            public void onUserVideoAvailable(String userId, boolean available) {

                // Ignores events after onExitRoom has dropped the instance.
                if (mTRTCCloud == null) {
                    return;
                }

                try {
                    // Only the configured remote user is rendered; starting needs mRemoteView,
                    // which exists only after a successful entry, so an earlier availability event
                    // is skipped.
                    if (available) {
                        if (!TextUtils.isEmpty(userId)) {
                            if (userId.equals(mRemoteUserId)) {
                                if (mRemoteView != null) {
                                    mTRTCCloud.startRemoteView(mRemoteUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mRemoteView);
                                }
                            }
                        }
                    } else {// 关闭摄像头
                        if (!TextUtils.isEmpty(userId)) {
                            if (userId.equals(mRemoteUserId)) {
                                mTRTCCloud.stopRemoteView(mRemoteUserId);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onEnterRTC(Context context, int sdkAppId, String selfUserId, String selfUserSig, String roomId, String remoteUserId,
                           String type, int role, OnLivePlusEnterRTCCallback callback) {

        // All session values are stored first because setRTCParams and the listener read them from
        // fields. The order below matters: addRTCListener and the encoder call in setRTCParams
        // both need mTRTCCloud, and enterRoom needs the scene that setRTCParams picks.
        weakCtx = new WeakReference<>(context);
        mAppId = sdkAppId;
        mUserId = selfUserId;
        mUserSig = selfUserSig;
        mRoomId = roomId;
        mRemoteUserId = remoteUserId;
        mType = type;
        mEnterRoomCallback = callback;

        mTRTCCloud = TRTCCloud.sharedInstance(weakCtx.get());

        addRTCListener();// 增加TRTC相关监听
        setRTCParams();
        mTRTCCloud.enterRoom(mTRTCParams, mTRTCType); // 进入 RTC 房间
    }

    @Override
    public void setRTCParams() {

        mTRTCParams = new TRTCCloudDef.TRTCParams();
        mTRTCParams.sdkAppId = mAppId;
        mTRTCParams.userId = mUserId;

        try {
            // roomId must be numeric: "1234" gives room 1234, while "abc" throws, is caught, and
            // leaves roomId at its default and the record id unread; userSig is set after the try
            // so it is filled either way.
            mTRTCParams.roomId = Integer.parseInt(mRoomId);
            mTRTCParams.userDefineRecordId = MMKVUtil.getStringKV(LivePlusConstants.MMKV_KEY_RTC_TX_LIVE_KEY, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTRTCParams.userSig = mUserSig;

        // Encoder settings are applied to the shared instance before enterRoom; audio sessions
        // make no encoder call.
        if (LivePlusConstants.RTC_MEDIA_TYPE_VIDEO.equals(mType)) {// 视频采用视频通话场景
            mTRTCType = TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL;
            // 设置编码分辨率,建议不要在已经进房时，调用此接口
            TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
            encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT; //竖屏模式，后续所有分辨率相关的概念，都以短边作为视频的宽，长边作为视频的高
            encParam.videoResolution = 108;  //分辨率：640*360
            encParam.videoBitrate = LivePlusConstants.RTC_VIDEO_ENCODE_BITRATE;  //目标码率：550Kbps
            encParam.videoFps = LivePlusConstants.RTC_VIDEO_FPS;  //目标帧率：15
            mTRTCCloud.setVideoEncoderParam(encParam);
        } else if (LivePlusConstants.RTC_MEDIA_TYPE_AUDIO.equals(mType)) {// 音频
            mTRTCType = TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL;
        }
    }

    @Override
    public void onExitRTC(boolean isOnLink, OnLivePlusResultCallback callback) {

        // A live instance means the session is open: the callback is stored for onExitRoom, which
        // fires it after exitRoom completes and clears the connection status there.
        if (mTRTCCloud != null) {

            mExitRoomCallback = callback;

            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();

            if (!TextUtils.isEmpty(mRemoteUserId)) {
                mTRTCCloud.stopRemoteView(mRemoteUserId);
            }

            mTRTCCloud.exitRoom();

        } else {
            // 已经退出连麦了。。
            if (callback != null) {
                // Already exited: success is reported at once, but only when a callback is given;
                // with no callback the status is left unchanged.
                setConnectStatus(false);
                callback.onSuccess(LivePlusCode.SUCCESS_CODE, "连麦退出成功");
            }
        }

        // Whether or not a session was open, a hang-up is broadcast for this user and media type
        // when isOnLink is true.
        if (isOnLink) {
            DLLivePlusICManager.getInstance().onDLLPICSendGroupRTCHangUp(mUserId, mType, null);
        }

    }

    @Override
    public void unInit() {
        // Leaves without a callback and without a hang-up message.
        onExitRTC(false, null);
    }
}
