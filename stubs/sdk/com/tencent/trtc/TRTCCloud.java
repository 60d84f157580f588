// Stand-in for Tencent TRTC (com.tencent.trtc, not served; the RTC cloud and the native engine can't be had).
// A room of one: entering checks the parameters the cloud would check and reports the time taken;
// no remote user ever joins, so no remote video becomes available. Events arrive on the main thread.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {
    /** Error code of the real SDK for an enter request with missing parameters. */
    static final int ERR_ENTER_ROOM_PARAM_NULL = -3316;

    private static TRTCCloud sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private final Map<String, TRTCCloudDef.TRTCRenderParams> remoteRenderParams = new HashMap<>();
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams params;
    private TRTCCloudDef.TRTCVideoEncParam encParam;
    private TXCloudVideoView localView;
    private boolean inRoom;
    private boolean localAudio;
    private int audioQuality;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        sInstance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long begin = SystemClock.elapsedRealtime();
        final boolean valid = params != null && params.sdkAppId != 0 && !TextUtils.isEmpty(params.userId)
                && !TextUtils.isEmpty(params.userSig) && (params.roomId != 0 || !TextUtils.isEmpty(params.strRoomId));
        this.params = params;
        inRoom = valid;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (valid) {
                    listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - begin));
                } else {
                    listener.onEnterRoom(ERR_ENTER_ROOM_PARAM_NULL);
                }
            }
        });
    }

    public void exitRoom() {
        final boolean wasInRoom = inRoom;
        inRoom = false;
        localAudio = false;
        localView = null;
        remoteViews.clear();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && wasInRoom) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        this.encParam = param;
    }

    /**
     * Only keeps the view and camera choice; TRTC opens the camera and renders the preview into
     * the view, while nothing is captured or drawn here.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        deviceManager.switchCamera(frontCamera);
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    /**
     * Only sets flags; TRTC starts capturing and sending microphone audio.
     */
    public void startLocalAudio(int quality) {
        localAudio = true;
        audioQuality = quality;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
        remoteRenderParams.put(userId, params);
    }

    /**
     * Only keeps the view; TRTC renders that user's stream into it, but no remote user ever exists
     * here.
     */
    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }
}
