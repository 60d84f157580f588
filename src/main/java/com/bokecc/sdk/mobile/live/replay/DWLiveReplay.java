/*
 * Drives one replay session from a single shared instance. startLogin fills the session ids,
 * template, viewer and flags from the login response. start() then loads the document view, opens
 * the socket and requests the play URLs and dot list. A successful URL response hands the URLs to
 * the player, prepares it at a seek position, then requests document data and chat/QA metadata and
 * starts a one-second progress timer that pushes the play position into the draw and document
 * handlers. Line, quality and mode changes all go through switchSource with a shared three-second
 * throttle. The stopped flag makes late async callbacks bail out, and listener callbacks are
 * mostly posted to the main thread through mainHandler.
 */
package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.bokecc.common.utils.ParamChecks;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.net.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.net.http.response.DotListResult;
import com.bokecc.sdk.mobile.live.net.http.response.LoginResult;
import com.bokecc.sdk.mobile.live.net.http.response.PracticeListResult;
import com.bokecc.sdk.mobile.live.net.http.request.replay.DotListRequest;
import com.bokecc.sdk.mobile.live.net.http.request.replay.LoginRequest;
import com.bokecc.sdk.mobile.live.net.http.request.replay.PracticeListRequest;
import com.bokecc.sdk.mobile.live.net.http.request.replay.ReplayUrlRequest;
import com.bokecc.sdk.mobile.live.net.socket.SocketManager;
import com.bokecc.sdk.mobile.live.net.socket.listener.SocketEventListener;
import com.bokecc.sdk.mobile.live.eventbus.CCEventBus;
import com.bokecc.sdk.mobile.live.eventbus.Subscribe;
import com.bokecc.sdk.mobile.live.eventbus.ThreadMode;
import com.bokecc.sdk.mobile.live.event.NetworkChangeEvent;
import com.bokecc.sdk.mobile.live.event.ReplayErrorEvent;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.player.DWBasePlayer;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.config.ReplayLineConfig;
import com.bokecc.sdk.mobile.live.replay.data.DocDataHandler;
import com.bokecc.sdk.mobile.live.replay.data.DocDataHandlerFactory;
import com.bokecc.sdk.mobile.live.replay.data.ReplayChatQAHandler;
import com.bokecc.sdk.mobile.live.replay.data.ReplayDocManager;
import com.bokecc.sdk.mobile.live.replay.draw.DrawDataManager;
import com.bokecc.sdk.mobile.live.replay.entity.ReplayLineParams;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLineInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLiveInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQualityinfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayUrlInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.Viewer;
import com.bokecc.sdk.mobile.live.util.DocUtils;
import com.bokecc.sdk.mobile.live.util.NetworkUtils;
import com.bokecc.sdk.mobile.live.util.report.ReportLogger;
import com.bokecc.sdk.mobile.live.util.ThreadPoolManager;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DWlive 回放入口
 *
 */
public class DWLiveReplay {
    private static final String TAG = "DWLiveReplay";
    private static DWLiveReplay instance;
    // 回放逻辑回调接口
    private DWLiveReplayListener replayListener;
    // 课件逻辑回调接口
    private DocView docView;
    // 回放播放准备，视频渲染
    private DWReplayPlayer player;

    private DWLiveReplay() {
        ELog.d(TAG, "DWLiveReplay init");
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test under the class lock keeps two racing threads from both constructing one.
     */
    public static DWLiveReplay getInstance() {
        if (instance == null) {
            synchronized (DWLiveReplay.class) {
                if (instance == null)
                    instance = new DWLiveReplay();
            }
        }
        return instance;
    }

    /**
     * 改变课件背景颜色
     *
     * @param color 背景颜色
     */
    public void changeDocBackgroundColor(String color) {
        if (docView != null) {
            docView.onChangeDocBackgroundColor(color);
        }
    }

    /**
     * 切换线路，播放模式不变
     *
     * @param lineNum  线路序号
     * @param listener 线路切换结果回调
     */
    public void changeLine(final int lineNum, final ReplayChangeSourceListener listener) {
        // Returns without calling the listener, so a caller waiting for onChange hears nothing
        // while no player is set.
        if (player == null) {
            ELog.e(TAG, "changeLine:player is null,please call setReplayPlayer(DWReplayPlayer player)");
            return;
        }
        // Keeps the current mode (VIDEO maps to true) and the current quality, and changes only
        // the line index; the throttle is applied inside switchSource.
        switchSource(player.getPlayMode() == DWBasePlayer.PlayMode.VIDEO, player.getQuality(), lineNum, listener);
    }

    /**
     * @deprecated 请参考 {@link #changeLine(int, ReplayChangeSourceListener)}
     */
    @Deprecated
    public void changeLineWithNum(int lineNum, ReplayLineSwitchListener listener) {
        ReplayLineConfig config = new ReplayLineConfig();
        // Disabling video makes changeLineWithPlayParameter request SOUND mode, so this deprecated
        // call always switches to audio whatever the current mode is.
        config.setDisableVideo(true);
        config.setReplayLineConfig(new ReplayLineParams(lineNum));
        changeLineWithPlayParameter(config, listener);
    }

    /**
     * @deprecated 请参考 {@link #changeLine(int, ReplayChangeSourceListener)}
     */
    @Deprecated
    public void changeLineWithPlayParameter(ReplayLineConfig config, ReplayLineSwitchListener listener) {
        // Shares lastSourceChangeTime with switchSource. For example, a change at t=10000 ms
        // followed by another at t=12500 ms gives 2500 ≤ 3000, so the second is refused with -2. A
        // gap of exactly 3000 ms is still refused.
        if ((System.currentTimeMillis() - lastSourceChangeTime) <= 3000) {
            if (listener != null) {
                listener.onChangeLine(-2, config.getReplayLineConfig().getLineNum());
            }
            return;
        }
        // With no player nothing happens and the listener is not called.
        if (player != null) {
            ReplayLineParams linesParams = config.getReplayLineConfig();
            final boolean success = player
                    .onChangePlaySource(config.isDisableVideo() ? DWBasePlayer.PlayMode.SOUND : DWBasePlayer.PlayMode.VIDEO, linesParams.getLineNum(),
                            linesParams.getQuality());
            // The timestamp is stamped whether or not the switch succeeded, so a failed attempt
            // also opens a new three-second window.
            lastSourceChangeTime = System.currentTimeMillis();
            if (success) {
                // Re-prepares from the current position so the new source continues where the old
                // one was.
                startPlayback(player.onGetCurrentPosition());
                if (listener != null) {
                    listener.onChangeLine(0, config.getReplayLineConfig().getLineNum());
                }
            } else {
                if (listener != null) {
                    listener.onChangeLine(-1, config.getReplayLineConfig().getLineNum());
                }
            }
        }

    }

    /**
     * 切换播放模式
     *
     * @param playMode，回放播放模式
     * @param listener，切换模式结果回调
     */
    public void changePlayMode(final PlayMode playMode, final ReplayChangeSourceListener listener) {
        // Audio mode is refused while hasAudio is false. hasAudio is only set once the play URL
        // info has been posted to the main thread, so a request made before that also gets -1.
        // So does any request while no player is set.
        if (player == null || playMode == null || (!hasAudio && playMode == PlayMode.PLAY_MODE_TYEP_AUDIO)) {
            if (listener != null) {
                listener.onChange(-1);
            }
        } else {
            // Keeps the current quality and line index and changes only video versus sound.
            switchSource(playMode == PlayMode.PLAY_MODE_TYEP_VIDEO, player.getQuality(), player.getCurrentPlaySourceIndex(), listener);
        }
    }

    /**
     * 切换画质，仅视频模式有效
     *
     * @param quality，指定画质
     * @param listener，切换画质结果回调
     */
    public void changeQuality(final int quality, final ReplayChangeSourceListener listener) {
        if (player == null) {
            ELog.e(TAG, "changeQuality:player is null,please call setReplayPlayer(DWReplayPlayer player)");
            return;
        }
        // Quality applies to video only, so in SOUND mode the listener gets -1 at once and the
        // throttle is not touched.
        if (player.getPlayMode() == DWBasePlayer.PlayMode.SOUND) {
            if (listener != null) {
                listener.onChange(-1);
            }
            return;
        }
        // Forces VIDEO mode together with the new quality, keeping the current line.
        switchSource(true, quality, player.getCurrentPlaySourceIndex(), listener);
    }

    /**
     * 禁用视频，强制使用音频模式播放
     */
    public void disableVideo() {
        // Only sets the player's default mode, and only if a player is already set, so it has to
        // come after setReplayPlayer.
        if (player != null) {
            player.onSetDefaultPlayMode(DWBasePlayer.PlayMode.SOUND);
        }
    }

    /**
     * 通知 DocView 横竖屏变化
     *
     * @param newConfig，横竖屏变化
     */
    public void docApplyNewConfig(Configuration newConfig) {
        if (docView != null) {
            docView.onConfiguration(newConfig);
        }
    }

    /**
     * 重置课件加载
     */
    public void docLoadingReset() {
        if (docView != null) {
            docView.docLoadingReset();
        }
    }

    /**
     * 获取练习列表
     */
    public void getPracticeInformation() {
        // Uses recordId and sessionId from the last login, so it needs a successful login first.
        // On failure the error is only logged and the listener is not told.
        new PracticeListRequest(recordId, sessionId, new HttpResultCallback<PracticeListResult>() {
            @Override
            public void onSuccess(PracticeListResult practiceListResult) {
                if (replayListener != null) {
                    replayListener.onHDReceivePracticeList(practiceListResult.getPracticeList());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ELog.e(TAG, "getPracticeInformation fail:" + msg + "(" + code + ")");
            }
        });
    }

    /**
     * 回放直播信息
     *
     * @return 若登录成功返回，{@link ReplayLiveInfo} 对象
     */
    public ReplayLiveInfo getReplayLiveInfo() {
        // Stays null until a login succeeds. It is not cleared by stop or onDestroy.
        return liveInfo;
    }

    /**
     * 回放房间信息
     *
     * @return 若登录成功返回，{@link RoomInfo} 对象
     */
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * 获取当前播放速度
     *
     * @return 速度值，未设置播放器时为0
     */
    public float getSpeed() {
        if (player != null) {
            return player.onGetSpeed();
        } else {
            // 0 stands for "no player", since a real speed is positive.
            return 0f;
        }

    }

    /**
     * 房间模板信息
     *
     * @return 若登录成功返回，{@link TemplateInfo} 对象
     */
    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    /**
     * 观看用户信息
     *
     * @return 若登录成功返回，{@link Viewer} 对象
     */
    public Viewer getViewer() {
        return viewer;
    }

    /**
     * 判断当前是否为视频播放模式
     *
     * @return 视频播放时返回true，否则false
     */
    public boolean isPlayVideo() {
        return player != null && player.getPlayMode() == DWBasePlayer.PlayMode.VIDEO;
    }

    /**
     * 客户端资源清理管理方法
     */
    public void onDestroy() {
        // Teardown order: the bus registration is dropped first so no error or network events
        // arrive mid-teardown. stop() then sets the stopped flag, cancels the timer and drops the
        // socket before player and doc view are released. Login fields such as roomInfo survive,
        // but player becomes null, so a later start() returns early until a new player is set.
        ELog.d(TAG, "onDestroy...");
        CCEventBus.getDefault().unregister(this);
        // Destroys the shared ThreadPoolManager instance, not a pool private to this replay.
        ThreadPoolManager.getInstance().destroy();
        stop();
        if (player != null) {
            player.onRelease();
            player = null;
        }

        if (docView != null) {
            docView.onRelease();
            docView = null;
        }

        if (replayListener != null) {
            replayListener = null;
        }

        // drawHandler is only cleared by stop(); it is dropped here, so the next initDrawHandler
        // builds a new one.
        if (drawHandler != null) {
            drawHandler = null;
        }

        if (chatQAHandler != null) {
            chatQAHandler = null;
        }

        if (dataHandler != null) {
            dataHandler.release();
            dataHandler = null;
        }

        DrawDataManager.getInstance().release();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChange(NetworkChangeEvent event) {
        // Events that arrive after stop() are ignored.
        if (stopped.get()) {
            return;
        }
        ELog.i(TAG, "receive network connect");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveErrorMsg(ReplayErrorEvent event) {
        if (stopped.get()) {
            return;
        }
        String msg = event.getMessage();
        ELog.e(TAG, "onReceiveErrorMsg ,type" + event.getType() + " msg:" + msg);
        // Only type 2 is acted on; it is reported to the doc view as a page-info failure, and
        // other types are only logged.
        if (event.getType() == 2) {
            if (docView != null) {
                docView.onException(new DWLiveException(ErrorCode.DOC_PAGE_INFO_FAILED, "get doc page info failed"));
            }
        }
    }

    /**
     * 暂停回放
     */
    public void pause() {
        // The timer is stopped before the player pauses, so no progress tick runs against a paused
        // player. The socket is dropped and nulled so resume() builds a fresh one.
        stopProgressTimer();
        if (player != null) {
            player.onPause();
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    /**
     * 课件重新加载
     */
    public void reloadDraw() {
        // dataHandler exists only when the template has a document, and stop() drops it.
        if (dataHandler == null) {
            return;
        }
        // docLoaded is shared with onMetaDataReady: whichever runs first sends the document data
        // request and the other skips it. A new login sets it back to false.
        if (!docLoaded) {

            docLoaded = true;

            Map<String, Object> params = new HashMap<>();
            params.put("userid", userId);
            params.put("roomid", roomId);
            params.put("liveid", liveId);

            // recordid is sent only when non-empty.
            if (!TextUtils.isEmpty(recordId)) {
                params.put("recordid", recordId);
            }

            dataHandler.setRequestParams(params);
            dataHandler.requestData();
        }

    }

    /**
     * 获取元数据信息失败时，可以通过此方法尝试重新获取
     *
     * @return 0 开始执行; -1 未初始化; -2 正在执行; -3 已经执行完成
     */
    public int reloadMetaData() {
        // -1 means no handler: the template has neither chat nor QA, or stop() has cleared it.
        if (chatQAHandler == null) {
            return -1;
        }
        if (chatQAHandler.getRunStatus() == ReplayChatQAHandler.RunStatus.RUNNING) {
            return -2;
        } else if (chatQAHandler.getRunStatus() == ReplayChatQAHandler.RunStatus.FINISH) {
            return -3;
        } else {
            // startChatQA posts to the main thread and re-checks the idle-or-error state there, so
            // 0 means the request was scheduled.
            startChatQA();
            return 0;
        }
    }

    /**
     * 恢复回放
     */
    public void resume() {
        // Restarts the timer and reconnects the socket that pause() dropped. The player itself is
        // resumed by start() before it calls this method.
        startProgressTimer();
        connectChat();

    }

    /**
     * 播放出错后，可以通过此方法从指定位置重试播放
     *
     * @param lastPostion 上次播放的进度
     * @param changeUrl   是否切换播放地址
     */
    public void retryReplay(long lastPostion, boolean changeUrl) {
        ELog.i(TAG, "...retryReplay...: pos=" + lastPostion + " updateStream =" + changeUrl);
        // The position is stored before onRetry so the retry can start from it.
        setLastPosition(lastPostion);
        if (player != null) {
            player.onRetry(changeUrl);
        }

        // The document is reloaded only when the network is up.
        if (NetworkUtils.isNetworkAvailable() && docView != null) {
            docView.onDocReloadAndRecover();
        }
    }

    /**
     * 设置课件缩放模式
     *
     * @param scaleType 课件显示模式
     */
    public void setDocScaleType(DocView.ScaleType scaleType) {
        if (docView != null) {
            docView.onSetDocScaleType(scaleType);
        }
    }

    /**
     * 设置上次播放的进度
     *
     * @param lastPosition 上次播放的进度
     */
    public void setLastPosition(long lastPosition) {
        if (player != null) {
            player.onSetLastPosition(lastPosition);
        }
    }

    /**
     * Both fields are kept only for the deprecated no-argument startLogin().
     */
    private DWLiveReplayLoginListener loginListener;
    private ReplayLoginInfo loginInfo;

    /**
     * 设置直播登录方式
     *
     * @param listener 登陆结果回调函数
     * @param info     直播登录信息
     * @deprecated 请参考:{@link #startLogin(ReplayLoginInfo, DWLiveReplayLoginListener)}
     */
    @Deprecated
    public void setLoginParams(DWLiveReplayLoginListener listener, ReplayLoginInfo info) {
        this.loginListener = listener;
        this.loginInfo = info;
    }

    /**
     * @deprecated 不再使用
     */
    @Deprecated
    public void setReplayErrorListener(ReplayErrorListener l) {
    }

    /**
     * 设置课件 view
     *
     * @param docView 课件 view
     */
    public void setReplayDocView(DocView docView) {
        // loadDoc returns early before login, and login success calls loadDoc again, so the view
        // may be set before or after login.
        this.docView = docView;
        loadDoc();
    }

    /**
     * 设置回放参数，也可分别调用 {@link #setReplayPlayer(DWReplayPlayer)}，{@link #setReplayDocView(DocView)}
     */
    public void setReplayParams(DWLiveReplayListener liveListener, Context context, DWReplayPlayer player, DocView docMediaView) {
        // Stores the listener and initializes the engine with the application context, then
        // attaches the optional view and player.
        setReplayParams(liveListener, context.getApplicationContext());
        if (docMediaView != null) {
            setReplayDocView(docMediaView);
        }
        if (player != null) {
            setReplayPlayer(player);
        }
    }

    /**
     * 设置回放播放器接入
     *
     * @param player {@link DWReplayPlayer} extends {@link DWBasePlayer}
     */
    public void setReplayPlayer(DWReplayPlayer player) {
        // Only stores the player; nothing is loaded until start().
        this.player = player;
    }

    /**
     * 设置播放速度
     *
     * @param speed 播放速度
     */
    public void setSpeed(float speed) {
        if (player != null) {
            player.onSetSpeed(speed);
        }
    }

    /**
     * @param displayHD 视频渲染区域
     */
    public void start(Surface displayHD) {

        // The surface is applied only when both the player and the surface are non-null; start()
        // runs either way.
        if (player != null && displayHD != null) {
            player.setSurface(displayHD);
        }
        start();
    }

    /**
     * 登录回放
     *
     * @deprecated 根据原有设置的 {@link ReplayLoginInfo} 和 {@link DWLiveReplayLoginListener} 登陆
     */
    @Deprecated
    public void startLogin() {
        // Needs setLoginParams to have been called with a listener and login info.
        ParamChecks.checkNotNull(loginListener, "replayLoginListener can't be null");
        ParamChecks.checkNotNull(loginInfo, "replayLoginInfo can't be null");
        startLogin(loginInfo, loginListener);
    }

    /**
     * 结束回放
     */
    public void stop() {
        // Set first so that URL responses, metadata steps and bus events arriving afterwards see
        // it and stop.
        stopped.set(true);

        stopProgressTimer();
        if (null != player) {
            player.onStop();
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }

        // drawHandler is kept but emptied. chatQAHandler is dropped, so reloadMetaData returns -1
        // until the next login creates a new one.
        if (drawHandler != null) {
            drawHandler.clear();
        }

        if (chatQAHandler != null) {
            chatQAHandler = null;
        }

        if (dataHandler != null) {
            dataHandler.release();
            dataHandler = null;
        }

        // Reset so the first progress tick after restarting is not read as a backward seek.
        lastPosition = 0;
    }

    /**
     * 播放模式
     */
    public enum PlayMode {
        /**
         * 切换到视频模式
         */
        PLAY_MODE_TYEP_VIDEO,
        /**
         * 切换到音频模式
         */
        PLAY_MODE_TYEP_AUDIO
    }

    // 回放课件相关的参数
    private int playIndex;
    private Viewer viewer;
    private ReplayLiveInfo liveInfo;
    /**
     * roomId, liveId, userId and recordId come from the login info; sessionId and videoId come
     * from the login response.
     */
    private String roomId, liveId, userId, recordId, sessionId, videoId;

    private RoomInfo roomInfo;
    private TemplateInfo templateInfo;

    // 课件类
    private ReplayDocManager drawHandler;
    /**
     * Created at login only when the template has a document; stop() and onDestroy release it.
     */
    private DocDataHandler dataHandler;
    /**
     * Created at login when the template has chat or QA; stop() drops it.
     */
    private ReplayChatQAHandler chatQAHandler;

    /**
     * Latest play URL response; notifySourceChanged needs it to list lines.
     */
    private ReplayUrlInfo urlInfo;

    /**
     * qualityInfos and lineInfos are filled on the main thread by notifyAudioVideoLines.
     */
    private List<ReplayQualityinfo> qualityInfos;
    private List<ReplayLineInfo> lineInfos;

    private String docUrl;
    private SocketManager connection;
    /**
     * Set once initDrawHandler has requested the main doc info for this login. Login resets it so
     * a new session requests again.
     */
    private boolean docInitialized;
    /**
     * True after login; the first successful URL response calls onSetFirstPlay and clears it.
     */
    private boolean firstPlay;
    /**
     * Written on the main thread once play URLs arrive, and read by changePlayMode to refuse audio
     * when there are no audio URLs.
     */
    private boolean hasAudio;
    private boolean docLoaded;
    /**
     * Play position in seconds at the last progress tick, used to detect a backward seek.
     */
    private long lastPosition = 0;

    private String sessionToken;
    private String docId;

    /**
     * Atomic because it is read from the timer thread and from HTTP callbacks as well as the
     * caller's thread.
     */
    private final AtomicBoolean stopped = new AtomicBoolean(false);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Millisecond timestamp of the last source change attempt. At 0 the first change is never
     * throttled.
     */
    private long lastSourceChangeTime = 0;
    /**
     * Checked by each timer tick so a tick already queued returns once the timer is stopped.
     */
    private final AtomicBoolean timerPaused = new AtomicBoolean(false);

    /**
     * Reset by connectChat, bumped on each reconnect attempt and reported when the connection
     * succeeds.
     */
    private int reconnectCount = 0;

    private Timer progressTimer;
    private TimerTask progressTimerTask;

    /**
     * chat室监听事件
     */
    private final SocketEventListener socketListener = new SocketEventListener() {
        @Override
        public void onDisconnect() {

            ReportLogger.reportDisconnect(1, roomId, userId, sessionId, "socket onDisconnect ");

        }

        @Override
        public void onConnect() {
            // Measured from the last connectChat call, so after reconnects it includes every
            // attempt.
            long time = System.currentTimeMillis() - connectStartTime;
            // Reads viewer from login, so the socket must only be connected after a successful
            // login.
            ReportLogger.reportConnect(1, roomId, userId, viewer.getId(), reconnectCount, time, "success");
        }

        @Override
        public void onConnectFailed() {
            ReportLogger.reportConnectFailure(1, roomId, userId, viewer.getId(), sessionToken);
        }

        @Override
        public void onReconnecting() {
            reconnectCount++;
        }

        @Override
        public void onConnecting() {
        }

        @Override
        public void onReconnected() {
        }
    };
    private long connectStartTime;
    private long loginStartTime;

    /**
     * Tells the listener through onHDAudioMode whether any audio line exists.
     */
    public enum Audio {
        HAVE_AUDIO_LINE_TURE, // 有音频线路
        HAVE_AUDIO_LINE_FALSE // 没有音频线路
    }

    /**
     * 设置回放回调监听，需同时通过 {@link #setReplayPlayer(DWReplayPlayer)} 配置播放器
     */

    public void setReplayParams(DWLiveReplayListener liveListener, Context context) {
        // The engine is initialized only when it has no context yet, so repeated calls do not
        // re-initialize it.
        if (DWLiveEngine.getInstance().getContext() == null && context != null) {
            DWLiveEngine.init(context.getApplicationContext());
        }
        this.replayListener = liveListener;
    }

    /**
     * 开始回放
     */
    public void start() {
        // Login must have succeeded first, since roomInfo and templateInfo come only from the
        // login response.
        if (roomInfo == null || templateInfo == null) {
            ELog.e(TAG, "start:roomInfo or templateInfo is null, please login first");
            return;
        }
        if (player == null) {
            ELog.e(TAG, "start:DWReplayPlayer is not set,video will not be available");
            return;
        }
        // Only a warning; playback goes on without chat and QA callbacks.
        if (replayListener == null) {
            ELog.w(TAG, "DWLiveListener is not set,qa and chat will not be available");
        }
        // Registers once so repeated start() calls do not subscribe twice.
        if (!CCEventBus.getDefault().isRegistered(this)) {
            CCEventBus.getDefault().register(this);
        }
        // Cleared before the resume check so that the resume path also re-enables async callbacks.
        stopped.set(false);
        if (player != null && player.isPlaying()) {
            ELog.i(TAG, "replay is playing,");
            return;
        }
        // If the player reports that it resumed, only the timer and socket are restarted and no
        // new URLs are requested; otherwise a full start follows.
        if (player != null && player.onResume()) {
            // 恢复播放
            resume();
            return;
        }

        ELog.i(TAG, "....replay start...");

        // Uses viewer from login, so this path also depends on a successful login.
        player.onLoadUserInfo(roomId, userId, recordId, liveId, viewer.getId());

        // The requests that follow run in parallel; playback itself begins only in the play-URL
        // callback.
        loadDoc();

        connectChat();

        requestVideoInfo();

        requestDotList();

    }

    /**
     * 请求服务器，登录直播
     *
     * @param info     用户登录直播信息
     * @param listener 直播登录回调接口
     */
    public void startLogin(final ReplayLoginInfo info, final DWLiveReplayLoginListener listener) {
        // Start time for the login duration that is reported on success.
        loginStartTime = System.currentTimeMillis();

        ParamChecks.checkNotNull(listener, "replayLoginListener can't be null");
        ParamChecks.checkNotNull(info, "replayLoginInfo can't be null");

        // Empty ids are only logged; the login request is still sent.
        if (TextUtils.isEmpty(info.getRoomId()) || TextUtils.isEmpty(info.getUserId())) {
            ELog.e(TAG, "roomId or userId is empty...");
        }
        if (TextUtils.isEmpty(info.getLiveId()) && TextUtils.isEmpty(info.getRecordId())) {
            ELog.e(TAG, "liveId and recordId is empty...");
        }

        // Stored before the request, so the failure report and later requests use these ids even
        // when login fails.
        userId = info.getUserId();
        roomId = info.getRoomId();
        liveId = info.getLiveId();
        recordId = info.getRecordId();
        // 上报参数
        ReportLogger.setRecordId(recordId);

        new LoginRequest(info, new HttpResultCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult response) {
                docId = response.getDocId();
                sessionId = response.getSessionId();
                templateInfo = response.getTemplateInfo();
                roomInfo = response.getRoomInfo();
                viewer = response.getViewer();
                videoId = response.getVideoId();
                liveInfo = response.getLiveInfo();
                playIndex = response.getPlayIndex();
                sessionToken = response.getSessionToken();
                docUrl = response.getDocUrl();

                // docInitialized is cleared so the next initDrawHandler requests the main doc info
                // for the new session, and firstPlay is set so the next URL response marks the
                // first play.
                docInitialized = false;
                firstPlay = true;

                if (docView != null) {
                    docView.onResetWebView();
                }
                // 沒有课件就不进行课件初始化
                if (dataHandler != null) {
                    // Releases the previous session's handler before it is replaced or left null.
                    dataHandler.release();
                    dataHandler = null;
                }
                // Without a document dataHandler stays null, and every later document data step
                // skips.
                if (templateInfo.hasDoc()) {
                    dataHandler = DocDataHandlerFactory.create(DWLiveEngine.getInstance().getContext());
                }
                docLoaded = false;
                // 请求回放元数据信息
                if (templateInfo.hasChat() || templateInfo.hasQa()) {
                    // Each login that has chat or QA gets a fresh handler in its idle state.
                    chatQAHandler = new ReplayChatQAHandler();
                }

                // Covers the case where the doc view was set before login.
                loadDoc();
                ELog.i(TAG, "login success, data parse finished");
                long time = System.currentTimeMillis() - loginStartTime;

                ReportLogger.reportLogin(1, roomId, userId, viewer.getId(), 200, time, "success");

                // All three onLogin overloads are called in turn, so a listener overriding several
                // of them receives each call.
                listener.onLogin(templateInfo);
                listener.onLogin(templateInfo, viewer.getMarquee());
                listener.onLogin(templateInfo, viewer);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ELog.e(TAG, "login fail:" + msg + "(" + errorCode + ")");
                // Error code -1 is not sent to the report logger, but the listener is still told
                // of every failure.
                if (errorCode != -1) {
                    ReportLogger.reportLoginFailure(1, roomId, userId, 400, msg + "(" + errorCode + ")");
                }
                listener.onException(new DWLiveException(ErrorCode.LOGIN_FAILED, msg + "(" + errorCode + ")"));
            }
        });
    }

    /**
     * drawHandler survives across logins; main doc info is requested once per login, guarded by
     * docInitialized. Pending messages are dispatched at once with whatever the handler already
     * holds, and again when the main info has loaded.
     */
    private void initDrawHandler() {
        if (drawHandler == null) {
            drawHandler = new ReplayDocManager();
        }

        if (!docInitialized) {
            drawHandler.setDrawListener(docView);
            drawHandler.setReplayListener(replayListener);
            drawHandler.setSeekOnLoad(true);
            drawHandler.requestMainInfo(userId, roomId, liveId, recordId, new ReplayDocManager.LoadedCallback() {

                @Override
                public void onLoaded() {
                    dispatchPendingMessages();
                }
            });
            docInitialized = true;
        }
        dispatchPendingMessages();
    }

    // 启动socket连接
    private void connectChat() {
        // The counters are reset on every call, even when a connection already exists and nothing
        // new is created.
        reconnectCount = 0;
        connectStartTime = System.currentTimeMillis();
        try {
            if (connection == null) {
                connection = SocketManager.create();
                connection.connect(sessionToken);
                connection.setSocketEventListener(socketListener);
            }

        } catch (Exception e) {
            if (replayListener != null) {
                replayListener.onException(new DWLiveException(ErrorCode.CONNECT_SERVICE_FAILED));
            }
        }
    }

    /**
     * Forwards the broadcast and page-info lists the draw handler holds, skipping empty ones. It
     * needs docInitialized, a listener and a draw handler.
     */
    private void dispatchPendingMessages() {
        if (!docInitialized) {
            return;
        }

        if (replayListener != null && drawHandler != null) {
            final ArrayList<ReplayBroadCastMsg> pendingSerials = drawHandler.getBroadCastMsgList();
            if (pendingSerials.size() > 0) {
                replayListener.onBroadCastMessage(pendingSerials);
            }
            final ArrayList<ReplayPageInfo> pendingPageInfos = drawHandler.getPageInfoList();
            if (pendingPageInfos.size() > 0) {
                replayListener.onPageInfoList(pendingPageInfos);
            }
        }
    }

    /**
     * Needs a doc view, a template from login and a template with a document, and returns early
     * otherwise.
     */
    private void loadDoc() {
        if (docView == null) {
            ELog.i(TAG, "loadDoc mDocListener is not set");
            return;
        }

        if (templateInfo == null) {
            ELog.e(TAG, "loadDoc templateInfo is not available please call login() first");
            return;
        }

        if (!templateInfo.hasDoc()) {
            ELog.i(TAG, "loadDoc Doc is not available");
            return;
        }

        if (docView != null) {

            // Shows whichever web view the doc view provides and hides its image view before the
            // document URL is loaded.
            View webView = docView.getWebView();
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
            }
            WebView x5DocWebView = docView.getX5DocWebView();
            if (x5DocWebView != null) {
                x5DocWebView.setVisibility(View.VISIBLE);
            }
            ImageView imageView2 = docView.getImageView();
            if (imageView2 != null) {
                imageView2.setVisibility(View.GONE);
            }

            // The URL is built from the login data, so it reflects the current session.
            String url = DocUtils
                    .getReplayDocUrl(roomInfo, sessionId, roomId, userId, recordId, docUrl);

            docView.onLoadUrl(url);

            initDrawHandler();
        }
    }

    private void resetDrawInfo() {
        if (drawHandler != null) {
            drawHandler.resetDrawQueue();
        }
    }

    // 请求播放地址，成功后开始播放并加载元数据
    private void requestVideoInfo() {
        // Seek choice: in memory-play mode the player's last position is used, for example 120000
        // ms; otherwise its current position is used.
        requestPlayUrl(new HttpResultCallback<ReplayUrlInfo>() {
            @Override
            public void onSuccess(ReplayUrlInfo response) {
                long seekMs;
                if (player != null) {
                    player.onLoadStartTime(System.currentTimeMillis());
                    seekMs = player.isMemoryPlay() ?
                            player.getLastPosition() :
                            player.getCurrentPosition();
                } else {
                    seekMs = 0;
                }

                startPlayback(seekMs);
                // Metadata (document data, chat/QA) is requested only after the player has started
                // preparing.
                onMetaDataReady();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ELog.e(TAG, "getVideoInfo fail:" + msg + "(" + errorCode + ")");
                if (replayListener != null) {
                    replayListener.onException(
                            new DWLiveException(ErrorCode.GET_PLAY_URL_FAILED, msg));
                }
                // Both the replay listener and the player are told that the URL could not be
                // fetched.
                if (player != null) {
                    player.onException(new DWLiveException(ErrorCode.GET_PLAY_URL_FAILED, msg));
                }
            }
        });
    }

    private void requestPlayUrl(final HttpResultCallback<ReplayUrlInfo> listener) {
        new ReplayUrlRequest(userId, videoId, recordId,
                sessionId, new HttpResultCallback<ReplayUrlInfo>() {
            @Override
            public void onSuccess(ReplayUrlInfo response) {

                // urlInfo and the play duration are stored before the stopped check, so a response
                // arriving after stop still updates them but leaves the player alone.
                urlInfo = response;
                if (dataHandler != null && urlInfo != null) {
                    dataHandler.setPlayInfo(urlInfo.getDuration(), playIndex);
                }

                if (stopped.get()) {
                    ELog.e(TAG, "player is stop!");
                    return;
                }
                // Empty means neither audio nor video URLs; for example 0 audio and 2 video
                // entries is not empty.
                boolean empty = urlInfo != null && urlInfo.audioUrls.size() == 0
                        && urlInfo.videoUrls.size() == 0;

                if (urlInfo == null || empty) {
                    // Reported with code -1, which requestVideoInfo turns into
                    // GET_PLAY_URL_FAILED.
                    listener.onFailure(-1, "videoInfo get failed");
                    return;
                }

                player.onPlayInfo(urlInfo);

                // onSetFirstPlay runs once per login, on the first successful URL response.
                if (firstPlay) {
                    player.onSetFirstPlay();
                    firstPlay = false;
                }
                // Both notifications are posted to the main thread and run after this callback
                // returns.
                notifyLineCount(urlInfo);
                notifyAudioVideoLines(urlInfo);

                listener.onSuccess(response);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                listener.onFailure(errorCode, msg);
            }
        });
    }

    private void startPlayback(long seek) {
        // After stop() the player is not prepared again.
        if (stopped.get()) {
            return;
        }
        ELog.i(TAG, "onPrepareSuccess  get play url success");
        // 回到正常播放流程
        if (player != null) {
            // The position is set before prepareAsync so preparation starts from it.
            player.onSetLastPosition(seek);
            player.onPrepareAsync();
        }
    }

    private void onMetaDataReady() {
        if (docView == null) {
            ELog.e(TAG, "getReplayMetas failed , mDocView is null");
        }

        // The document data is requested at most once per login; reloadDraw shares the docLoaded
        // flag.
        if (templateInfo.hasDoc() && !docLoaded) {
            docLoaded = true;

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userid", userId);
            params.put("roomid", roomId);
            params.put("liveid", liveId);
            if (!TextUtils.isEmpty(recordId)) {
                params.put("recordid", recordId);
            }

            dataHandler.setRequestParams(params);
            dataHandler.requestData();

            // Clears queued drawing so it is rebuilt from the new play position.
            resetDrawInfo();
            // 滑动条开始走动
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    startProgressTimer();
                }
            });
        }

        // Chat/QA is requested before the stopped check; startChatQA re-checks the handler's state
        // on the main thread.
        startChatQA();

        // After stop() the listener does not get onInitFinished.
        if (stopped.get()) {
            return;
        }

        if (replayListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    replayListener.onInitFinished();
                }
            });
        }
    }

    private void startProgressTimer() {
        // Cancels any running timer first so only one timer ticks at a time.
        stopProgressTimer();
        progressTimer = new Timer();
        progressTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (timerPaused.get()) {
                    return;
                }
                // A tick does nothing while the player is paused or no doc view is set.
                if (player == null || !player.isPlaying() || docView == null) {
                    return;
                }
                // Milliseconds to whole seconds, for example 65400 ms gives 65.
                long time = player.onGetCurrentPosition() / 1000;
                // Exceptions are caught because an uncaught exception in a java.util.Timer task
                // ends its thread and stops all later ticks.
                try {
                    updateProgress(time);
                } catch (Exception e) {
                    e.printStackTrace();
                    ELog.e(TAG, e.toString());
                }

            }
        };
        // First tick after one second, then every second, on the Timer's own thread.
        progressTimer.schedule(progressTimerTask, 1000, 1000);
        // Cleared after scheduling; the first tick comes a second later, so the flag is already
        // false by then.
        timerPaused.set(false);
    }

    private void stopProgressTimer() {
        // Set first so that a tick already running on the timer thread returns.
        timerPaused.set(true);
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        if (progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }
    }

    /**
     * Synchronized so that two ticks never update the draw state at the same time.
     */
    private synchronized void updateProgress(long time) {
        // A position behind the previous tick means a backward seek; for example 300 followed by
        // 120 resets the draw queue, which is then redrawn up to 120.
        if (lastPosition > time) {
            //seek了
            ELog.i(TAG, "previousPosition > time, reset draw info");
            resetDrawInfo();
        }
        // Drawing is skipped at second 0.
        if (drawHandler != null && time > 0) {
            drawHandler.showDocDraw(time);
        }

        if (dataHandler != null && drawHandler != null) {
            // The current draw is cast to ReplayPageChange and passed with the time and docId to
            // the document data handler.
            ReplayPageChange replayPageChange = (ReplayPageChange) drawHandler.getCurrentDraw();
            dataHandler.onTimeUpdate(docView, time, replayPageChange, docId);
        }
        lastPosition = time;
    }

    // 改变播放源
    private void switchSource(boolean changeVideo, final int msQuality, final int sourceIndex,
                              final ReplayChangeSourceListener listener) {
        // Same three-second throttle as the deprecated line change, and -2 signals that a request
        // came too soon.
        if ((System.currentTimeMillis() - lastSourceChangeTime) <= 3000) {
            if (listener != null) {
                listener.onChange(-2);
            }
            return;
        }
        // The old mode, quality and line are captured before the change so notifySourceChanged can
        // report only what changed.
        final DWBasePlayer.PlayMode oldPlayMode = player.getPlayMode();
        final int oldMsQuality = player.getQuality();
        final int oldSourceIndex = player.getCurrentPlaySourceIndex();
        final boolean success = player.onChangePlaySource(
                changeVideo ? DWBasePlayer.PlayMode.VIDEO : DWBasePlayer.PlayMode.SOUND, sourceIndex,
                msQuality);
        // Stamped on failure as well, so any attempt starts a new throttle window.
        lastSourceChangeTime = System.currentTimeMillis();
        if (success) {
            startPlayback(player.onGetCurrentPosition());
            if (docView != null) {
                // After a successful switch the document is reloaded and the document data handler
                // reset, so they follow the re-prepared stream.
                docView.onDocReloadAndRecover();
            }

            if (dataHandler != null) {
                dataHandler.reset();
            }
            if (listener != null) {
                listener.onChange(0);
            }

            notifySourceChanged(oldPlayMode, oldMsQuality, oldSourceIndex);
        } else {
            if (listener != null) {
                listener.onChange(-1);
            }
        }
    }

    /**
     * Posted to the main thread. The video line count is the URL count of the first entry the
     * videoUrls map yields; for example 3 URLs there gives 3. The audio entry count goes into a
     * single ReplayLineParams.
     */
    private void notifyLineCount(final ReplayUrlInfo urlInfo) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (replayListener == null) {
                    return;
                }

                ArrayList<ReplayLineParams> videoParamsList = new ArrayList<ReplayLineParams>();
                List<ReplayLineParams> audioParamsList = new ArrayList<ReplayLineParams>();

                int videoLines = 0;
                if (urlInfo.videoUrls.size() > 0) {
                    Set<Map.Entry<Integer, ReplayUrlInfo.ReplayVideo>> videos = urlInfo.videoUrls.entrySet();
                    Iterator<Map.Entry<Integer, ReplayUrlInfo.ReplayVideo>> iter = videos.iterator();
                    if (iter.hasNext()) {
                        videoLines = iter.next().getValue().getUrls().size();
                    }
                }

                audioParamsList.add(new ReplayLineParams(urlInfo.audioUrls.size()));

                replayListener.numberOfReceivedLines(videoLines);
                replayListener.numberOfReceivedLinesWithVideoAndAudio(videoParamsList, audioParamsList);
            }
        });
    }

    // 通知音视频线路和可切换的音视频线路
    private void notifyAudioVideoLines(final ReplayUrlInfo urlInfo) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (replayListener == null) {
                    return;
                }

                // Written on the main thread, so changePlayMode refuses audio until this has run.
                hasAudio = urlInfo.audioUrls != null && urlInfo.audioUrls.size() > 0;

                Audio audioEnum = hasAudio
                        ? Audio.HAVE_AUDIO_LINE_TURE
                        : Audio.HAVE_AUDIO_LINE_FALSE;
                replayListener.onHDAudioMode(audioEnum);

                qualityInfos = urlInfo.getQualityInfList();

                // In video mode the first quality entry is reported as current and its lines are
                // listed; otherwise the audio lines are. If the quality list is empty, lineInfos
                // keeps its previous value, which is null until first set.
                if (player.getPlayMode() == DWBasePlayer.PlayMode.VIDEO) {
                    // 发出视频质量
                    if (qualityInfos.size() > 0) {
                        ReplayQualityinfo qualityInfo = qualityInfos.get(0);
                        replayListener.onHDReceivedVideoQuality(qualityInfos, qualityInfo);

                        // 判断视频类型线路数
                        lineInfos = urlInfo.getReplayVideoLineInfoList(qualityInfo.getQuality());
                    }
                } else {
                    // 判断音频类型线路数
                    lineInfos = urlInfo.getReplayAudioLineInfoList();
                }

                // Line index 0 is always reported as the current one here.
                replayListener.onHDReceivedVideoAudioLines(lineInfos, 0);
            }
        });
    }

    /**
     * The dot list is forwarded when the listener is set; a failure is only logged.
     */
    private void requestDotList() {
        new DotListRequest(sessionId, userId, recordId,
                new HttpResultCallback<DotListResult>() {
                    @Override
                    public void onSuccess(DotListResult response) {
                        ELog.i(TAG, "getReplayDotList:" + response.toString());
                        if (replayListener != null) {
                            replayListener.onHDReplayDotList(response.getDotList());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        ELog.e(TAG, "getReplayDotList fail:" + msg + "(" + errorCode + ")");
                    }
                });

    }

    private void notifySourceChanged(DWBasePlayer.PlayMode oldPlayMode, int oldMsQuality,
                                     int oldSourceIndex) {
        if (replayListener == null || player == null || urlInfo == null) {
            ELog.e(TAG, "changePlaySource handleCallback failed");
            return;
        }
        if (player.getPlayMode() == DWBasePlayer.PlayMode.VIDEO
                && player.getPlayMode() != oldPlayMode) {
            // 通知视频画质变化
            replayListener.onHDReceivedVideoQuality(qualityInfos,
                    ReplayQualityinfo.getReplayQualityInfo(qualityInfos, player.getQuality()));
            // 通知视频的线路变化
            replayListener.onHDReceivedVideoAudioLines(
                    urlInfo.getReplayVideoLineInfoList(player.getQuality()),
                    player.getCurrentPlaySourceIndex());
        } else if (player.getPlayMode() == DWBasePlayer.PlayMode.SOUND
                && player.getPlayMode() != oldPlayMode) {
            // 通知音频线路变化
            replayListener.onHDReceivedVideoAudioLines(urlInfo.getReplayAudioLineInfoList(),
                    player.getCurrentPlaySourceIndex());
        } else if (oldMsQuality != player.getQuality()) {
            // 通知视频画质变化
            replayListener.onHDReceivedVideoQuality(qualityInfos,
                    ReplayQualityinfo.getReplayQualityInfo(qualityInfos, player.getQuality()));
            // 通知视频的线路变化
            replayListener.onHDReceivedVideoAudioLines(
                    urlInfo.getReplayVideoLineInfoList(player.getQuality()),
                    player.getCurrentPlaySourceIndex());
        } else if (oldSourceIndex != player.getCurrentPlaySourceIndex()) {
            // Quality is unchanged in this branch, so oldMsQuality equals the current quality.
            if (player.getPlayMode() == DWBasePlayer.PlayMode.VIDEO) {
                // 通知线路的变化
                replayListener.onHDReceivedVideoAudioLines(urlInfo.getReplayVideoLineInfoList(oldMsQuality),
                        player.getCurrentPlaySourceIndex());
            } else {
                replayListener.onHDReceivedVideoAudioLines(urlInfo.getReplayAudioLineInfoList(),
                        player.getCurrentPlaySourceIndex());
            }
        }
    }

    /**
     * Runs on the main thread and starts a request only when the template has chat or QA and the
     * handler exists and is idle or errored, so calls made while it is running or finished do
     * nothing.
     */
    private void startChatQA() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if ((templateInfo.hasChat() || templateInfo.hasQa())
                        && chatQAHandler != null
                        && chatQAHandler.isIdleOrError()) {
                    chatQAHandler.startRequest(userId, recordId, null, sessionId, replayListener);
                }
            }
        });
    }
}
