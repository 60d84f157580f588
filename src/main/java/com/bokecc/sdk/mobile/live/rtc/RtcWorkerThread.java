/*
 * Runs a dedicated looper thread that owns a LiveRtcEngine and carries out channel, encoder,
 * preview and quit requests on that thread. run() prepares the looper, creates the WorkerHandler,
 * builds and configures the engine, and only then sets initialized before looping. Callers start
 * the thread and call waitUntilReady() first, because the public methods read handler, which is
 * assigned only inside run(). Each public operation checks the current thread: off the worker it
 * packs its arguments into a Message and posts it, and WorkerHandler calls the same method again
 * on the worker, where the engine call really runs.
 */
package com.bokecc.sdk.mobile.live.rtc;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.bokecc.sdk.mobile.live.logging.ELog;

import java.io.File;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import media.rtc.engine.LiveRtcEngine;
import media.rtc.engine.LiveRtcEventHandler;

public class RtcWorkerThread extends Thread {

    private final Context context;
    private String appId;
    private LiveRtcEngine rtcEngine;
    private BaseRtcClient.RtcConnectType connectType;
    private LiveRtcEventHandler eventHandler;

    /**
     * Message codes must stay distinct, because handleMessage picks the branch, and so the
     * argument unpacking, by what alone.
     */
    private static final int MSG_JOIN_CHANNEL = 0x2010;
    private static final int MSG_LEAVE_CHANNEL = 0x2011;
    private static final int MSG_SET_VIDEO_ENCODER = 0x2012;
    private static final int MSG_SETUP_LOCAL_PREVIEW = 0x2014;
    private static final int MSG_QUIT = 0x1010;

    private WorkerHandler handler;

    /**
     * Written on the worker thread and polled from other threads by waitUntilReady; volatile makes
     * the write visible to the polling thread.
     */
    private volatile boolean initialized;

    private static final String WORKER_TAG = "WorkerThread";

    public RtcWorkerThread(Context context, String appId, BaseRtcClient.RtcConnectType connectType, LiveRtcEventHandler eventHandler) {
        this.context = context;
        this.appId = appId;
        this.eventHandler = eventHandler;
        this.connectType = connectType;
    }

    public LiveRtcEngine getRtcEngine() {
        return rtcEngine;
    }

    // 工作线程启动时调用
    private LiveRtcEngine initEngine(String appId, LiveRtcEventHandler eventHandler) {
        // Builds the engine at most once; later calls return the existing one. An empty appId or a
        // failing create throws out of run() before initialized is set, so waitUntilReady keeps
        // polling.
        if (rtcEngine == null) {
            if (TextUtils.isEmpty(appId)) {
                throw new RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/");
            }
            try {
                rtcEngine = LiveRtcEngine.create(context, appId, eventHandler);
            } catch (Exception e) {
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }
            rtcEngine.setChannelProfile(1);
            // Audio-only connections mute the outgoing video stream, while video stays enabled
            // just below for both connection types.
            if (connectType == BaseRtcClient.RtcConnectType.AUDIO) {
                rtcEngine.muteLocalVideoStream(true);
            }
            rtcEngine.enableVideo(); // 这句是音视频都需要
            // The engine log is written under external storage, in a folder named after the app
            // package.
            rtcEngine.setLogFile(Environment.getExternalStorageDirectory() + File.separator
                    + context.getPackageName() + "/agora-rtc.log");
            rtcEngine.enableDualStreamMode(true);
        }
        return rtcEngine;
    }


    public void stopPreview() {
        if (rtcEngine != null) {
            rtcEngine.disableVideo();
        }
    }

    public final void waitUntilReady() {
        // Polls every 20 ms; an interrupt is only printed and the loop goes on, so this returns
        // only once run() has set the flag.
        while (!initialized) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void run() {
        // The looper must exist before the Handler is built, since the Handler binds to the
        // current thread's looper.
        Looper.prepare();

        handler = new WorkerHandler(this);

        // The engine is created before initialized is set, so a caller released by waitUntilReady
        // finds getRtcEngine non-null unless creation threw.
        initEngine(appId, eventHandler);

        initialized = true;

        // Blocks here handling messages until quitWorker stops the looper.
        Looper.loop();
    }

    public final void joinChannel(String channelName, String accessToken, int uid) {
        // Off the worker thread, handler must already be set by run(); calling before the worker
        // starts throws NullPointerException.
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = MSG_JOIN_CHANNEL;
            // Channel name and token travel as a two-element array and the uid in arg1;
            // handleMessage unpacks them by the same positions.
            envelop.obj = new String[]{channelName, accessToken};
            envelop.arg1 = uid;
            handler.sendMessage(envelop);
            return;
        }
        // An empty token is passed to the engine as null.
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = null;
        }
        if (rtcEngine == null) {
            ELog.e(WORKER_TAG, "RTC engine is not initialize");
            return;
        }
        rtcEngine.enableWebSdkInteroperability(true);
        // 加入一个频道，设置频道名和用户反馈，在回调中获得通知 本地客户端成功的加入了音频通话
        rtcEngine.joinChannel(accessToken, channelName, "OpenLive", uid);
        ELog.i(WORKER_TAG, "start joinChannel....");
    }

    public final void leaveChannel(String channel_id) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = MSG_LEAVE_CHANNEL;
            envelop.obj = channel_id;
            handler.sendMessage(envelop);
            return;
        }

        if (rtcEngine != null) {
            rtcEngine.leaveChannel(); // 离开频道
            rtcEngine.stopAudioRecording();
        }
    }

    // 设置视频编码参数
    public final void setVideoEncoder(int resolution, VideoEncoderConfiguration.VideoDimensions rate) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = MSG_SET_VIDEO_ENCODER;
            // resolution is boxed to Integer here and unboxed by the (int) cast in handleMessage.
            envelop.obj = new Object[]{resolution, rate};
            handler.sendMessage(envelop);
            return;
        }
        if (rtcEngine == null) {
            ELog.i(WORKER_TAG, "mRtcEngine is not initialize");
            return;
        }
        // 帧率固定为 24 帧
        rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(rate,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24,
                0, // 码率
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
        // The integer resolution profile is applied after the encoder configuration object.
        rtcEngine.setVideoProfile(resolution);
    }

    // surfaceView 播放的UI控件
    // uid 用户ID
    public final void setLocalPreview(boolean enable, SurfaceView view, int uid) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = MSG_SETUP_LOCAL_PREVIEW;
            envelop.obj = new Object[]{enable, view, uid};
            handler.sendMessage(envelop);
            return;
        }
        if (rtcEngine == null) {
            ELog.e(WORKER_TAG, "mRtcEngine is not initialize");
            return;
        }
        // Enabling binds the view to the given uid and starts preview; disabling only stops
        // preview and leaves the canvas set.
        if (enable) {
            rtcEngine.setupLocalVideo(new VideoCanvas(view, 1, uid));
            rtcEngine.startPreview();
        } else {
            // 停止本地预览
            rtcEngine.stopPreview();
        }
    }

    // 释放资源
    public final void quitWorker() {
        if (Thread.currentThread() != this) {
            handler.sendEmptyMessage(MSG_QUIT);
            return;
        }

        // Clearing the flag makes any later waitUntilReady call block again.
        initialized = false;
        // Runs only on the worker thread, so myLooper() is this thread's looper.
        Looper.myLooper().quit();

        // After detach, handleMessage ignores anything still queued.
        handler.detach();
    }

    /**
     * Static class holding an explicit worker reference, which detach() drops, so the handler does
     * not keep the thread object reachable after quitting.
     */
    private static final class WorkerHandler extends Handler {
        private RtcWorkerThread worker;

        WorkerHandler(RtcWorkerThread worker) {
            this.worker = worker;
        }

        public void detach() {
            this.worker = null;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after quitWorker detached the handler are discarded here.
            if (worker == null) {
                return;
            }

            switch (msg.what) {
                // 加入频道
                case MSG_JOIN_CHANNEL:
                    // Each branch casts obj back to the exact type the matching public method
                    // packed, in the same element order.
                    String[] data = (String[]) msg.obj;
                    worker.joinChannel(data[0], data[1], msg.arg1);
                    break;
                // 离开频道
                case MSG_LEAVE_CHANNEL:
                    worker.leaveChannel((String) msg.obj);
                    break;
                case MSG_SET_VIDEO_ENCODER:
                    Object[] configs = (Object[]) msg.obj;
                    worker.setVideoEncoder((int) configs[0], (VideoEncoderConfiguration.VideoDimensions) configs[1]);
                    break;
                case MSG_SETUP_LOCAL_PREVIEW:
                    Object[] modes = (Object[]) msg.obj;
                    worker.setLocalPreview((boolean) modes[0], (SurfaceView) modes[1], (int) modes[2]);
                    break;
                case MSG_QUIT:
                    worker.quitWorker();
                    break;
            }
        }
    }
}
