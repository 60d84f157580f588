/*
 * Runs a viewer's side of a live session as one shared object that holds all session state.
 * startLogin fills room, template, viewer and stream-line data over HTTP, and the document view
 * loads once that data exists. start then asks for the play status and opens the socket; a "live"
 * status leads to a play-URL request that feeds the player and the listener. Socket events reach
 * three listener objects built once in the constructor, which post UI work to the main thread and
 * pass speak events to the RTC client. Calls must come in order: login must succeed and a player
 * must be set before start does anything, while stop and onDestroy tear down the socket,
 * heartbeat, player and views.
 */
package com.bokecc.sdk.mobile.live;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.bokecc.common.utils.Preconditions;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.event.NetworkChangeEvent;
import com.bokecc.sdk.mobile.live.network.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.network.http.request.live.HistoryInfoRequest;
import com.bokecc.sdk.mobile.live.network.http.request.live.LoginRequest;
import com.bokecc.sdk.mobile.live.network.http.request.live.LotteryCommitRequest;
import com.bokecc.sdk.mobile.live.network.http.request.live.LotteryWinRequest;
import com.bokecc.sdk.mobile.live.network.http.request.live.LotteryStatusRequest;
import com.bokecc.sdk.mobile.live.network.http.request.live.PlayStatusRequest;
import com.bokecc.sdk.mobile.live.network.http.request.live.PlayUrlRequest;
import com.bokecc.sdk.mobile.live.network.http.request.live.PlayedTimeRequest;
import com.bokecc.sdk.mobile.live.network.http.request.live.PunchCommitRequest;
import com.bokecc.sdk.mobile.live.network.http.request.live.SignStatusRequest;
import com.bokecc.sdk.mobile.live.network.http.request.live.RoomDocRequest;
import com.bokecc.sdk.mobile.live.network.http.response.HistoryResponse;
import com.bokecc.sdk.mobile.live.network.http.response.LoginResponse;
import com.bokecc.sdk.mobile.live.network.socket.SocketManager;
import com.bokecc.sdk.mobile.live.network.socket.connection.SocketConnection;
import com.bokecc.sdk.mobile.live.network.socket.listener.SocketEventListener;
import com.bokecc.sdk.mobile.live.network.socket.listener.SpeakListener;
import com.bokecc.sdk.mobile.live.network.socket.listener.StreamListener;
import com.bokecc.sdk.mobile.live.eventbus.CCEventBus;
import com.bokecc.sdk.mobile.live.eventbus.Subscribe;
import com.bokecc.sdk.mobile.live.eventbus.ThreadMode;
import com.bokecc.sdk.mobile.live.listener.LiveChangeSourceListener;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.player.DWBasePlayer;
import com.bokecc.sdk.mobile.live.pojo.LiveInfo;
import com.bokecc.sdk.mobile.live.pojo.LiveLineConfig;
import com.bokecc.sdk.mobile.live.pojo.LiveLineInfo;
import com.bokecc.sdk.mobile.live.pojo.LiveLineParams;
import com.bokecc.sdk.mobile.live.pojo.LiveLineVideoParams;
import com.bokecc.sdk.mobile.live.pojo.LivePlayStatusInfo;
import com.bokecc.sdk.mobile.live.pojo.LivePlayUrlInfo;
import com.bokecc.sdk.mobile.live.pojo.LiveQualityInfo;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.LotteryAction;
import com.bokecc.sdk.mobile.live.pojo.LotteryCommitInfo;
import com.bokecc.sdk.mobile.live.pojo.LotteryWinInfo;
import com.bokecc.sdk.mobile.live.pojo.PageInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.PunchAction;
import com.bokecc.sdk.mobile.live.pojo.PunchCommitRespone;
import com.bokecc.sdk.mobile.live.pojo.RoomDocInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.response.MsgAck;
import com.bokecc.sdk.mobile.live.rtc.BaseRtcClient;
import com.bokecc.sdk.mobile.live.rtc.CCRTCRender;
import com.bokecc.sdk.mobile.live.rtc.RtcClient;
import com.bokecc.sdk.mobile.live.rtc.RtcMember;
import com.bokecc.sdk.mobile.live.socket.SocketQuestionnaireHandler;
import com.bokecc.sdk.mobile.live.util.DocUtils;
import com.bokecc.sdk.mobile.live.util.NetworkUtils;
import com.bokecc.sdk.mobile.live.util.ObjectUtil;
import com.bokecc.sdk.mobile.live.util.SPUtil;
import com.bokecc.sdk.mobile.live.util.ThreadPoolManager;
import com.bokecc.sdk.mobile.live.util.report.ReportLogger;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SurfaceViewRenderer;

/**
 * Callbacks from HTTP requests, the socket and the heartbeat timer read and write these fields
 * directly; only the calls into the listener and the RTC client are sometimes moved to the main
 * thread through mainHandler.
 */
public class DWLive {
    private static final String TAG = "DWLive";
    @SuppressWarnings("FieldCanBeLocal")
    private final boolean initialized = true;
    /**
     * Changed only by handlePlayStatus: status 1 sets PLAYING, while 0 and 2 set PREPARING.
     */
    private PlayStatus playStatus = PlayStatus.PREPARING;
    /**
     * Created lazily by getInstance and never cleared, not even in onDestroy, so later sessions
     * reuse the same object and its three socket listeners.
     */
    private static com.bokecc.sdk.mobile.live.DWLive instance;
    /**
     * Set from SocketManager.getInstance() in initSocket and set to null in disconnectSocket, so
     * socket-based sends do nothing before start and after stop.
     */
    private SocketManager socketManager;
    private DWLivePlayer player;

    private String roomId;
    private String userId;
    /**
     * Taken from the play-URL response and passed to the player together with the viewer id.
     */
    private String adminUpId;
    /**
     * The viewer key from the login response; it is stored in SPUtil and sent with the status,
     * play-URL and lottery requests.
     */
    private String sessionId;
    private LoginInfo loginInfo;
    private RoomInfo roomInfo;
    private TemplateInfo templateInfo;
    private LiveInfo liveInfo;
    private Viewer viewer;
    private LivePlayUrlInfo playUrlInfo;
    /**
     * Filled from the play-URL response; refreshPlayerMode passes it back to the listener when
     * quality or mode changes.
     */
    private List<LiveQualityInfo> qualityList;
    /**
     * Filled only by the room-doc request inside loadHistory when the template has documents;
     * until then changePageTo returns false.
     */
    private HashMap<String, RoomDocInfo> roomDocInfos;
    /**
     * Login sets currentLine to primaryLine, and each reconnect failure moves currentLine between
     * primaryLine and backupLine; initRtcClient connects to currentLine.
     */
    private String primaryLine;
    private String backupLine;
    private String currentLine;
    /**
     * Passed to DocUtils to build the document URL in loadDoc.
     */
    private String docToken;
    private PublishInfo publishInfo;
    private DWLiveListener liveListener;
    private DWLiveLoginListener loginListener;

    private DocView docView;

    /**
     * Set on every successful login and cleared by the first play-URL success that finds a player,
     * so onSetFirstPlay runs at most once per login.
     */
    private boolean pendingFirstPlay;
    /**
     * The timer and its task are replaced as a pair by startHeartbeat and cancelled together by
     * cancelTimer.
     */
    private Timer heartbeatTimer;
    private TimerTask heartbeatTask;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread the
     * socket or HTTP callback used.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SpeakListener speakListener;
    private StreamListener streamListener;
    private SocketEventListener socketListener;
    private String announcement;
    /**
     * The last lottery action handed to the listener; queryLotteryStatus compares against it to
     * drop repeats, and login and onDestroy clear it.
     */
    private LotteryAction lotteryAction;
    /**
     * When true, a lottery action equal to the last delivered one is dropped; when false, every
     * action is delivered and lotteryAction is left as it was.
     */
    private boolean lotteryRepetition = true;

    /**
     * Shared by switchPlaySource and changePlaySource, so a switch made through either one blocks
     * the other for 3000 ms.
     */
    private long lastSwitchTime = 0;

    //连接RTC
    private SurfaceViewRenderer localRender;
    /**
     * The RTC listener and both renderers are only held here; initRtcClient hands them to each new
     * RtcClient it creates.
     */
    private CCRTCRender remoteRender;
    private RtcClient.RtcClientListener rtcClientListener;
    private RtcClient rtcClient;
    /**
     * Set to 0 in initRtcClient and raised by onReconnectAttempt, so the success report carries
     * the attempt count for the current connection only.
     */
    private int connectRetryCount = 0;// socket重连次数
    private long connectStartTime;// 开始连接服务器时间
    private long loginStartTime;// 开始登录时间

    //签到回调
    private BaseCallback<PunchAction> punchCallback;

    /**
     * The only constructor runs once through getInstance, so the listeners are built once and the
     * same objects are attached again to each socket manager that initSocket obtains.
     */
    private DWLive() {
        ELog.d(TAG, "DWLive init");
        initListener();
    }

    /**
     * Each anonymous listener captures this and reads fields such as rtcClient, liveListener and
     * currentLine when an event arrives, not when the listener is built.
     */
    private void initListener() {
        // Handles connection-level events: line switching and reconnection when reconnect fails,
        // and timing reports on connect and disconnect.
        socketListener = new SocketEventListener() {
            @Override
            public void onReconnectFailed() {
                ELog.i(TAG, "socket:onReconnectFailed");
                // Line choice: with primary A and backup B, a failure while on A moves to B and
                // the next failure returns to A; with no backup, the primary line is always used
                // again.
                if (backupLine != null && !TextUtils.isEmpty(backupLine)) {
                    if (currentLine.equals(backupLine)) {
                        currentLine = primaryLine;
                    } else if (currentLine.equals(primaryLine)) {
                        currentLine = backupLine;
                    }
                } else {
                    currentLine = primaryLine;
                }
                // The new connection is started from the main thread and only while the network is
                // up; if it is down, onNetWorkChange starts the connection once the network comes
                // back.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtils.isNetworkAvailable()) {
                            initSocket(true);
                        }
                    }
                });
                // The report carries the line chosen for the next attempt, not the line that just
                // failed.
                ReportLogger.logSocketReconnectFailed(0, roomId, userId, viewer.getId(), currentLine);
            }

            @Override
            public void onSocketConnected() {
                // The time is measured from connectStartTime, which initRtcClient sets; for
                // example, a start at 1000 ms and a connect at 3500 ms report 2500 ms with the
                // current retry count.
                long endTime = System.currentTimeMillis();
                long takeTime = endTime - connectStartTime;
                ReportLogger.logSocketReconnect(0, roomId, userId, viewer.getId(), connectRetryCount, takeTime, "success");
            }

            @Override
            public void onConnectError() {

            }

            @Override
            public void onSocketDisconnect() {
                ReportLogger.logSocket(0, roomId, userId, viewer.getId(), "socket onDisconnect ");
            }

            @Override
            public void onReconnectAttempt() {
                connectRetryCount = connectRetryCount + 1;
            }

            @Override
            public void onConnectClosed() {

            }
        };

        // Handles stream and room events from the socket: stream end and start, authorization,
        // announcements, sign-in actions, nickname changes and forced stop.
        streamListener = new StreamListener() {
            @Override
            public void onStreamEnd(final boolean needloadHistory) {
                // After a 500 ms delay, any active speak session is ended before the listener
                // hears that the stream stopped; needloadHistory is passed through unchanged.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        disConnectSpeak();
                        if (liveListener != null) {
                            liveListener.onStreamEnd(needloadHistory);
                        }
                    }
                }, 500);
            }

            @Override
            public void onPublishStart() {
                ELog.i(TAG, "onPublishStream...");
                // Sets the live start time to the local clock and the duration to 0 before the
                // delayed reload below.
                updateLiveStartTime();
                // After 1000 ms the play status is asked for again (a "live" answer requests a URL
                // and prepares the player), the document is reloaded and history is fetched again;
                // only a history failure is reported, as GET_HISTORY_FAILED.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestPlayStatus();
                        if (docView != null) {
                            docView.onDocReload();
                        }
                        loadHistory(new HttpResultCallback<Object>() {
                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                if (liveListener != null) {
                                    liveListener.onException(new DWLiveException(ErrorCode.GET_HISTORY_FAILED, "获取历史信息失败"));
                                }
                            }

                            @Override
                            public void onSuccess(Object response) {

                            }
                        });
                    }
                }, 1000);
            }

            @Override
            public void onAuthorized() {
                // While the viewer is speaking, authorization is ignored: no heartbeat restart, no
                // buffer reset and no onInitFinished.
                if (rtcClient != null && rtcClient.isSpeaking()) {
                    return;
                }
                ELog.i(TAG, "socket onAuthorized success");
                // startHeartbeat cancels the earlier timer first, so repeated authorizations leave
                // one heartbeat running.
                startHeartbeat();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (player != null) {
                            // The buffer is reset before onInitFinished, and both run on the main
                            // thread with the player and listener read at run time.
                            player.onBufferReset();
                        }
                        if (liveListener != null) {
                            liveListener.onInitFinished();
                        }
                    }
                });

            }

            @Override
            public void onAnnouncement(final boolean isOpen, final String content) {
                // Cached before posting, so getAnnouncement returns the new text even before the
                // listener runs.
                announcement = content;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (liveListener != null) {
                            liveListener.onAnnouncement(isOpen, content);
                        }
                    }
                });
            }

            @Override
            public void onPunchReceived(final PunchAction punchAction) {
                // Received and updated sign-in actions both go to punchCallback.onSuccess; the
                // callback is read when the runnable runs, so one set after the event was posted
                // still gets it.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (punchCallback != null) {
                            punchCallback.onSuccess(punchAction);
                        }
                    }
                });
            }

            @Override
            public void onPunchUpdated(final PunchAction punchAction) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (punchCallback != null) {
                            punchCallback.onSuccess(punchAction);
                        }
                    }
                });
            }

            @Override
            public void onNickNameChanged(String nickName) {
                // An empty or null nickname leaves the viewer's name unchanged.
                if (!TextUtils.isEmpty(nickName)) {
                    viewer.setName(nickName);
                }
            }

            @Override
            public void onForceStop() {
                // A forced stop takes the same path as calling stop: player stopped, speak ended,
                // heartbeat cancelled, socket closed.
                stop();
            }
        };

        // Passes each speak event to rtcClient on the main thread; if rtcClient is null when the
        // runnable runs, the event is dropped.
        speakListener = new SpeakListener() {
            @Override
            public void onSpeakPeers(String jsonStr) {
                // The peer list is parsed on the calling thread and only the finished list is
                // posted.
                final List peers = RtcMember.parsePeerList(jsonStr);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (rtcClient != null) {
                            rtcClient.onSpeakPeerList(peers);
                        }
                    }
                });
            }

            @Override
            public void onAcceptSpeak(final String receiveId) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (rtcClient != null) {
                            rtcClient.onAcceptSpeak(receiveId);
                        }
                    }
                });
            }

            @Override
            public void onSpeakMessage(final String message) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (rtcClient != null) {
                            rtcClient.onSpeakMessage(message);
                        }
                    }
                });
            }

            @Override
            public void onSpeakDisconnect(String message) {
                // The message must be JSON with a "disconnectid" string; if parsing fails, the
                // error is logged and nothing reaches the RTC client.
                try {
                    JSONObject disconnectSpeakJson = new JSONObject(message);
                    final String id = disconnectSpeakJson.getString("disconnectid");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (rtcClient != null) {
                                rtcClient.onSpeakDisconnect(id);
                            }
                        }
                    });
                } catch (JSONException e) {
                    ELog.e(TAG, "onSpeakDisconnect:" + e.toString());
                }
            }

            @Override
            public void onSpeakDisconnectThird(String message) {
                // Same parsing as onSpeakDisconnect, but the id goes to onSpeakDisconnectThird.
                try {
                    JSONObject disconnectSpeakJson = new JSONObject(message);
                    final String id = disconnectSpeakJson.getString("disconnectid");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (rtcClient != null) {
                                rtcClient.onSpeakDisconnectThird(id);
                            }
                        }
                    });
                } catch (JSONException e) {
                    ELog.e(TAG, "onSpeakDisconnect:" + e.toString());
                }
            }

            @Override
            public void onAllowSpeakStatus(final boolean allow, final int microCount) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (rtcClient != null) {
                            rtcClient.onUpdateAllowSpeakStatus(allow, microCount);
                        }
                    }
                });
            }

        };
    }

    /**
     * 获取单例对象
     *
     * @return DWLive 单例对象
     */
    public static com.bokecc.sdk.mobile.live.DWLive getInstance() {
        // Lazy creation without synchronization, so the first call should come from one thread.
        if (instance == null) {
            instance = new com.bokecc.sdk.mobile.live.DWLive();
        }
        return instance;
    }

    /**
     * 设置播放器播放参数
     *
     * @param dwLiveListener
     * @param context
     */
    public void setDWLivePlayParams(DWLiveListener dwLiveListener, Context context) {
        // The context is only checked for null and logged, never stored; the listener is replaced
        // even when the argument is null.
        if(context == null){
            ELog.i(TAG, "setDWLivePlayParams:" + "context is null");
        }
        liveListener = dwLiveListener;
    }

    /**
     * \~chinese
     * 设置播放器播放参数
     * @param dwLiveListener 监听各种回调
     * @param context 上下文
     * @param docView 文档显示View
     * @param player 视频播放器
     *
     * \~english
     * Set the player play parameters
     * @param dwLiveListener Listen for various callbacks
     * @param context
     * @param docView Document display view
     * @param player Video player
     */
    public void setDWLivePlayParams(DWLiveListener dwLiveListener,Context context,DocView docView,DWLivePlayer player) {
        // A null docView or player leaves the one set earlier in place rather than clearing it.
        setDWLivePlayParams(dwLiveListener,context);
        if (docView != null) {
            setDWLivePlayDocView(docView);
        }
        if (player != null) {
            setDWLivePlayer(player);
        }
    }

    /**
     * 设置播放器
     *
     * @param player
     */
    public void setDWLivePlayer(DWLivePlayer player) {
        this.player = player;
    }

    /**
     * 设置文档显示View
     *
     * @param docView
     */
    public void setDWLivePlayDocView(DocView docView) {
        this.docView = docView;
        // If login has already filled templateInfo, the document loads at once; otherwise it loads
        // later on login success or start.
        if (templateInfo != null) {
            loadDoc();
        }
    }

    /**
     *
     * \~chinese
     * 开始登录，DWLiveLoginListener.onLogin或者DWLiveLoginListener.onException为异步回调
     *
     * \~english
     * DWLiveLoginListener.onLogin or DWLiveLoginListener.onException is called asymmetrically during start login process.
     *
     */
    public void startLogin(LoginInfo loginInfo, DWLiveLoginListener listener) {
        // The login clock starts before the argument checks, and the elapsed time is reported on
        // success.
        loginStartTime = System.currentTimeMillis();
        // Both checks run before roomId and userId are overwritten, so a rejected call leaves the
        // previous ids in place.
        Preconditions.checkNotNull(loginInfo, "loginInfo can't be null");
        Preconditions.checkNotNull(listener, "dwLiveLoginListener can't be null");
        // The ids are stored before the request so that failure reports and later requests use
        // them; null ids are only logged.
        roomId = loginInfo.getRoomId();
        userId = loginInfo.getUserId();
        ObjectUtil.logNull(TAG, roomId, "roomId is null");
        ObjectUtil.logNull(TAG, userId, "userId is null");
        new LoginRequest(loginInfo, new HttpResultCallback<LoginResponse>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ELog.e(TAG, "login fail:" + errorMsg + "(" + errorCode + ")");
                // Failures with errorCode -1 are not sent to ReportLogger, but the listener still
                // gets LOGIN_FAILED with the message and code, for example "timeout(-1)".
                if (errorCode != -1) {
                    ReportLogger.logLoginFailed(0, roomId, userId, 400, errorMsg + "(" + errorCode + ")");
                }
                listener.onException(new DWLiveException(ErrorCode.LOGIN_FAILED, errorMsg + "(" + errorCode + ")"));
            }

            @Override
            public void onSuccess(LoginResponse response) {
                // A successful login replaces every piece of session data, and currentLine goes
                // back to the primary line.
                roomInfo = response.getRoomInfo();
                templateInfo = response.getTemplateInfo();
                liveInfo = response.getLiveInfo();
                viewer = response.getViewer();
                primaryLine = response.getPrimaryLine();
                backupLine = response.getBackupLine();
                currentLine = primaryLine;
                docToken = response.getDocToken();
                publishInfo = response.getPublishInfo();
                announcement = response.getAnnouncement();
                // The web view is reset before loadDoc so the new room's document does not load on
                // top of the old page.
                if (docView != null) {
                    docView.onResetWebView();
                }
                // Arms the one-time first-play call for the next play URL and clears the last
                // lottery action so the new session's first lottery is not taken for a repeat.
                pendingFirstPlay = true;
                lotteryAction = null;
                loadDoc();
                // The viewer key becomes sessionId and is stored in SPUtil along with userId and
                // roomId.
                sessionId = response.getViewer().getKey();
                SPUtil.getInstance().put("sessionId", sessionId);
                SPUtil.getInstance().put("userId", userId);
                SPUtil.getInstance().put("roomId", roomId);
                ELog.i(TAG, "login success, data parse finished");
                long loginEndTime = System.currentTimeMillis();
                long takeTime = loginEndTime - loginStartTime;
                ReportLogger.logLogin(0, roomId, userId, viewer.getId(), 200, takeTime, "success");
                // The listener gets template, viewer, room and publish info only after all fields
                // are stored, so getters called inside onLogin see the new values.
                listener.onLogin(templateInfo, viewer, roomInfo, publishInfo);
            }
        });
    }

    /**
     *
     * \~chinese
     * 开始拉流，调用后需要在DWLiveListener里面等待刷新状态。可在消息区添加等待视图
     *
     * \~english
     *  Start to pull the stream. After the call, you need to wait and refresh the status in {@link DWLiveListener}, where you may add a loading view in the chat box.
     *
     */
    public void start() {
        // Both objects come from a successful login; without them nothing is started and only an
        // error is logged.
        if (roomInfo == null || templateInfo == null) {
            ELog.e(TAG,"start:roomInfo or templateInfo is null, please login first");
            return;
        }
        if (player == null) {
            ELog.e(TAG, "start:DWLivePlayer is not set,video will not be available");
            return;
        }
        if (liveListener == null) {
            ELog.w(TAG, "DWLiveListener is not set,qa and chat will not be available");
        }
        // Registers once so onNetWorkChange gets network events; stop keeps the registration and
        // onDestroy removes it.
        if (!CCEventBus.getDefault().isRegistered(this)) {
            CCEventBus.getDefault().register(this);
        }
        ELog.i(TAG, "....live start...");

        // The player gets user ids and delay time before requestPlayStatus, whose "live" answer
        // may call preparePlayer.
        player.onLoadUserInfo(roomId, userId, sessionId);
        player.onLoadDelayTime(roomInfo.getDelayTime());
        loadDoc();
        // The status request and the socket setup run independently; initSocket(true) loads
        // history before it connects.
        requestPlayStatus();
        initSocket(true);
    }

    /**
     *
     * \~chinese
     * 使用setDWLiveLoginParams设置的参数开始登录
     *
     * \~english
     * Start login with the parameters set by {@link #setDWLiveLoginParams}.
     *
     */
    @Deprecated
    public void startLogin() {
        // Does nothing unless setDWLiveLoginParams supplied a listener; the loginInfo stored with
        // it still goes through the null checks in startLogin.
        if (loginListener != null) {
            startLogin(loginInfo, loginListener);
        }
    }

    /**
     *
     * \~chinese
     * 设置登录参数
     *
     * \~english
     * Set login parameters
     *
     */
    @Deprecated
    public void setDWLiveLoginParams(DWLiveLoginListener loginListener, LoginInfo loginInfo) {
        this.loginListener = loginListener;
        this.loginInfo = loginInfo;
    }

    /**
     *
     * \~chinese
     * 从停止状态重新拉流
     *
     * \~english
     * Re-stream from a stopped state
     *
     */
    public void restartVideo() {
        // Position 0 means live playback, so preparePlayer reports isPlayedBack(false).
        preparePlayer(0);
    }

    /**
     *
     * \~chinese
     * 为SurfaceView重新设置新的Surface并重启拉流
     *
     * \~english
     * Restart Streaming, Attach a New Surface to a SurfaceView
     * @param surface 新的surface
     *
     */
    public void restartVideo(Surface surface) {
        if (player != null && surface != null) {
            player.setSurface(surface);
        }
        restartVideo();
    }

    /**
     *
     * \~chinese
     * 重新拉流
     *
     * \~english
     * Restart Streaming
     *
     */
    public void reloadVideo() {
        // Runs the full start sequence again: document, play status and a new socket connection.
        start();
    }

    /**
     *
     * \~chinese
     * 从停止状态重新拉流
     *
     * \~english
     * Re-stream from a stopped state.
     * @param surface 新的surface
     *
     */
    public void start(Surface surface) {
        if (player != null && surface != null) {
            player.setSurface(surface);
        }
        start();
    }

    /**
     *
     * \~chinese
     * 开始回放拉流时间
     *
     * \~english
     * Start playback time
     * @param position 设置播放的时间点，单位为秒
     *
     */
    public void startPlayedBackPlay(int position) throws IOException, DWLiveException {
        // A dvr value of 0 or less turns this into a no-op; roomInfo must already be set by login.
        int dvr = roomInfo.getDvr();
        if (dvr > 0) {
            // Caps the position at 3600 seconds per dvr unit; for example, dvr 2 and position 9000
            // become 7200. preparePlayer uses the value only to choose the isPlayedBack flag.
            position = Math.min(position, 3600 * dvr);
            preparePlayer(position);
        }
    }

    /**
     *
     * \~chinese
     * 停止拉流，断开连接
     *
     * \~english
     * Stop Streaming, Disconnect the Connection.
     *
     */
    public void stop() {
        // Order: stop the player, end any speak session, cancel the heartbeat, then close the
        // socket. The event-bus registration stays, so a later network change calls initSocket
        // again.
        ELog.i(TAG, "stop...");
        if (player != null) {
            player.onStop();
        }
        disConnectSpeak();
        cancelTimer();
        disconnectSocket();
    }

    /**
     *
     * \~chinese
     * 停止心跳
     *
     * \~english
     * Stop the heartbeat
     *
     */
    private void cancelTimer() {
        // A cancelled Timer cannot be scheduled again, which is why startHeartbeat always builds a
        // new timer and task.
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
    }

    /**
     *
     * \~chinese
     * 更新直播开始时间
     *
     * \~english
     * Update live broadcast start time
     *
     */
    private void updateLiveStartTime() {
        // liveInfo is null until login succeeds, so a stream-start event before login only logs.
        if (liveInfo == null) {
            ELog.e(TAG, "updateLiveInfo liveInfo is null please call start first");
            return;
        }

        Date date = new Date(System.currentTimeMillis());
        // Uses the device's local clock and default time zone in the "yyyy-MM-dd HH:mm:ss" form,
        // and the duration is set back to 0.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        liveInfo.setLiveStartTime(time);
        liveInfo.setLiveDuration(0);
    }

    /**
     *
     * \~chinese
     * 切换清晰度
     *
     * \~english
     * change quality
     * @param quality 视频清晰度
     * @param listener 切换视频清晰度回调
     *
     */
    public void changeQuality(int quality, LiveChangeSourceListener listener) {
        // Keeps the current mode and line index and changes only the quality; nothing happens
        // without a player.
        if (player != null) {
            switchPlaySource(player.getPlayMode() == DWBasePlayer.PlayMode.VIDEO,quality,player.getCurrentPlaySourceIndex(),listener);
        }
    }

    /**
     *
     * \~chinese
     * 切换线路
     *
     * \~english
     * Switch lines
     * @param line 线路号
     * @param listener 切换线路回调
     *
     */
    public void changeLine(int line, LiveChangeSourceListener listener) {
        // Keeps the current mode and quality and changes only the line index.
        if (player != null) {
            switchPlaySource(player.getPlayMode() == DWBasePlayer.PlayMode.VIDEO,player.getQuality(),line,listener);
        }
    }

    /**
     *
     * \~chinese
     * 切换播放模式
     *
     * \~english
     * Change playback mode
     * @param playMode 播放模式
     * @param listener 切换播放模式回调
     *
     */
    public void changePlayMode(LivePlayMode playMode,LiveChangeSourceListener listener){
        if(player != null){
            // Only PLAY_MODE_TYEP_AUDIO selects sound mode; the video value and null both select
            // video, with quality and line kept.
            switchPlaySource((LivePlayMode.PLAY_MODE_TYEP_AUDIO == playMode?DWBasePlayer.PlayMode.SOUND:DWBasePlayer.PlayMode.VIDEO) == DWBasePlayer.PlayMode.VIDEO,player.getQuality(),player.getCurrentPlaySourceIndex(),listener);
        }
    }


    /**
     *
     * \~chinese
     * 切换播放源
     *
     * \~english
     * Switch player source
     * @param lineNum 视频线路
     *
     */
    @Deprecated
    public void changePlaySource(int lineNum) {
        // Wraps a bare line number in a config and passes no listener, so the result code is not
        // reported to anyone.
        LiveLineParams params = new LiveLineParams(lineNum);
        LiveLineConfig config = new LiveLineConfig();
        config.setLiveLineParams(params);
        changePlaySource(config, null);
    }


    /**
     *
     * \~chinese
     * 切换播放源
     *
     * \~english
     * Switch player source
     * @param liveLineConfig 切换播放源支持切换多个参数
     * @param listener 切换播放源回调
     *
     */
    @Deprecated
    public void changePlaySource(LiveLineConfig liveLineConfig, LiveLineSwitchListener listener) {
        long current = System.currentTimeMillis();
        // Throttle: a call within 3000 ms of the last switch reports -2 with the requested line
        // and quality, or 0 for either when absent; for example, a last switch at 10000 ms and a
        // call at 12500 ms give -2.
        if ((current - lastSwitchTime) <= 3000) {
            if (listener != null) {
                LiveLineParams lineParam = liveLineConfig == null ? null : liveLineConfig.getLiveLineParams();
                listener.onChangeLine(-2, lineParam == null ? 0 : lineParam.getLineNum(), lineParam == null ? 0 : lineParam.getQuality());
            }
            return;
        }
        // A missing config or missing line params reports -1 with zero line and quality.
        if (liveLineConfig == null) {
            if (listener != null) {
                listener.onChangeLine(-1, 0, 0);
            }
            return;
        }
        LiveLineParams lineParam = liveLineConfig.getLiveLineParams();
        if (lineParam == null) {
            if (listener != null) {
                listener.onChangeLine(-1, 0, 0);
            }
            return;
        }
        if (player != null) {
            int lineNum = lineParam.getLineNum();
            int quality = lineParam.getQuality();
            // isDisableVideo selects sound mode; once the guards pass, the result code 0 is
            // reported after preparing.
            player.onChangePlaySource(liveLineConfig.isDisableVideo() ? DWBasePlayer.PlayMode.SOUND : DWBasePlayer.PlayMode.VIDEO, quality, lineNum);
        }
        // lastSwitchTime is set after preparing, so the 3000 ms window starts after this call's
        // work.
        preparePlayer(0);
        lastSwitchTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onChangeLine(0, lineParam.getLineNum(), lineParam.getQuality());
        }
    }

    /**
     *
     * \~chinese
     * 设置播放模式
     *
     * \~english
     * @param playMode 播放模式
     *                 VIDEO:音视频模式
     *                 SOUND:音频模式
     *
     */
    @Deprecated
    public void changePlayMode(PlayMode playMode) {
        // Same as the two-argument form without a new surface.
        changePlayMode(null, playMode);
    }

    /**
     *
     * \~chinese
     * @param playMode 播放模式
     *                 VIDEO:视频模式
     *                 SOUND:音频模式
     * @param surface 同setDefaultPlayMode
     *
     */
    @Deprecated
    public void changePlayMode(Surface surface, PlayMode playMode) {
        if (player != null && surface != null) {
            player.setSurface(surface);
        }
        // Any value other than SOUND, null included, maps to video mode, and playback restarts
        // with that default.
        DWBasePlayer.PlayMode mode = DWBasePlayer.PlayMode.VIDEO;
        if (playMode == PlayMode.SOUND) {
            mode = DWBasePlayer.PlayMode.SOUND;
        }
        if (player != null) {
            player.onSetDefaultPlayMode(mode);
        }
        restartVideo();
    }

    /**
     *
     * \~chinese
     * 提交抽奖结果
     *
     * \~english
     * Submit the results of the lottery
     * @param lotteryId 抽奖ID
     * @param list      参与者的信息
     * @param callback  回调
     *
     */
    public void commitLottery(String lotteryId, List<LotteryCommitInfo> list,
                              final BaseCallback<String> callback) {
        // The callback is optional; success always sends a fixed message, and failure sends the
        // server message with the code in brackets.
        new LotteryCommitRequest(userId, roomId, lotteryId, sessionId, list, new HttpResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onSuccess("提交成功");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorMsg + "(" + errorCode + ")");
                }
            }
        });
    }

    /**
     *
     * \~chinese
     * 检测抽奖结果
     *
     * \~english
     * Check the lottery results
     *
     */
    public void queryLotteryStatus() {
        new LotteryStatusRequest(userId, roomId, sessionId, new HttpResultCallback<LotteryAction>() {
            @Override
            public void onSuccess(final LotteryAction action) {
                if (liveListener != null) {
                    // This check and the recording of lotteryAction run only while a listener is
                    // set, so actions that arrive with no listener are neither delivered nor
                    // recorded.
                    if (lotteryRepetition) {//是否需要重复返回
                        if (action.equals(lotteryAction)) {
                            ELog.e(TAG, "queryLotteryStatus:LotteryAction repeats");
                            return;
                        }
                        lotteryAction = action;
                    }
                    // The action is delivered on the main thread, and liveListener is read again
                    // there.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            liveListener.onLottery(action);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ELog.e(TAG, "queryLotteryStatus fail:" + errorMsg + "(" + errorCode + ")");
            }
        });
    }

    /**
     *
     * \~chinese
     * 是否需要重复返回，默认为true
     *
     */
    public void setLotteryRepetition(boolean repetition) {
        this.lotteryRepetition = repetition;
    }

    /**
     *
     * \~chinese
     * 获取接口返回的中奖的详细信息
     *
     * \~english
     * Gets the details that are returned after the lottery
     *
     *
     */
    public void getLotteryOwn(String lotteryId, final BaseCallback<LotteryWinInfo> callback) {
        // Failures reach the callback as the message with the code in brackets; the callback is
        // called on the request's own thread, with no main-thread post.
        new LotteryWinRequest(userId, roomId, lotteryId, sessionId, new HttpResultCallback<LotteryWinInfo>() {
            @Override
            public void onSuccess(LotteryWinInfo response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onError(errorMsg + "(" + errorCode + ")");
            }
        });
    }

    /**
     *
     * \~chinese
     * 获取直播已播放的时长
     *
     * \~english
     * Gets the length of the broadcast time that has been played
     *
     *
     */
    public void getLivePlayedTime() {
        new PlayedTimeRequest(roomId, new HttpResultCallback<Integer>() {
            @Override
            public void onSuccess(final Integer response) {
                // A success is posted to the main thread, but a failure calls the listener
                // directly, using the GET_PLAY_URL_FAILED code.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (liveListener != null) {
                            liveListener.onLivePlayedTime(response);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (liveListener != null) {
                    liveListener.onLivePlayedTimeException(new DWLiveException(ErrorCode.GET_PLAY_URL_FAILED, "获取已播放时间失败:" + errorMsg + "(" + errorCode + ")"));
                }
            }
        });
    }


    /**
     *
     * \~chinese
     * 切换文档背景颜色
     *
     * \~english
     * Toggles the document background color
     *
     */
    public void changeDocBackgroundColor(String color) {
        if (docView != null) {
            docView.onChangeDocBackgroundColor(color);
        }
    }

    /**
     *
     * \~chinese
     * 是否启用MediaCodec解码
     *
     * \~english
     * Whether to enable MediaCodec decoding
     *
     */
    public void setMediaCodec(boolean mediaCodec) {
        if (player != null) {
            player.onSetEnableMediaCodec(mediaCodec);
        }
    }

    /**
     *
     * \~chinese
     * 设置缩放类型
     *
     * \~english
     * Sets the scaling type
     *
     */
    public void setDocScaleType(DocView.ScaleType scaleType) {
        if (docView != null) {
            docView.onSetDocScaleType(scaleType);
        }
    }

    /**
     *
     * \~chinese
     * 发送公聊信息
     *
     * \~english
     * Send a public chat message
     *
     */
    public void sendPublicChatMsg(String msg) {
        // Reads the field once into a local so the null check and the send use the same object
        // even if disconnectSocket clears the field meanwhile.
        SocketManager socketConnection = socketManager;
        if (socketConnection != null) {
            socketConnection.sendPublicChat(liveListener, templateInfo, msg);
        }
    }

    /**
     *
     * \~chinese
     * 发送私聊信息
     *
     * \~english
     * Send a private chat message
     *
     */
    public void sendPrivateChatMsg(String to, String msg) {
        SocketManager socketConnection = socketManager;
        if (socketConnection != null) {
            socketConnection.sendPrivateChat(liveListener, templateInfo, viewer, to, msg);
        }
    }

    /**
     *
     * \~chinese
     * 发送问答消息
     *
     * \~english
     * Send a question message
     *
     */
    public void sendQuestionMsg(String msg) throws JSONException {
        SocketManager socketConnection = socketManager;
        if (socketConnection != null) {
            socketConnection.sendQuestion(liveListener, templateInfo, viewer, msg);
        }
    }

    /**
     *
     * \~chinese
     * 设置播放器音量
     *
     * \~english
     * Set the player volume
     *
     */
    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            player.onSetVolume(leftVolume, rightVolume);
        }
    }

    /**
     *
     * \~chinese
     * 获取房间基本信息
     *
     * \~english
     * Get the basic information of the room
     *
     */
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     *
     * \~chinese
     * 获取模版信息
     *
     */
    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    /**
     *
     * \~chinese
     * 获取直播信息
     *
     * \~english
     * Gets live information
     *
     */
    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    /**
     *
     * \~chinese
     * 获取观看者信息
     *
     * \~english
     * Gets viewer information
     *
     */
    public Viewer getViewer() {
        return viewer;
    }

    /**
     *
     * \~chinese
     * 获取发布信息
     *
     * \~english
     * Gets publish information
     *
     */
    public PublishInfo getPublishInfo() {
        return publishInfo;
    }

    /**
     *
     * \~chinese
     * 获取直播公告
     *
     * \~english
     * Get live broadcast announcements
     *
     */
    public String getAnnouncement() {
        return announcement;
    }


    /**
     *
     * \~chinese
     * 获取直播状态
     *
     * \~english
     * Gets live player status
     *
     */
    public PlayStatus getPlayStatus() {
        return playStatus;
    }

    /**
     *
     * \~chinese
     * 获取文档信息
     *
     * \~english
     * Gets document information
     *
     */
    public HashMap<String, RoomDocInfo> getRoomDocInfos() {
        return roomDocInfos;
    }

    /**
     *
     * \~chinese
     * 改变文档模式
     *
     * \~english
     * Change document mode
     * docModeType NORMAL_MODE=普通模式
     *             FREE_MODE=自由拖动模式
     *
     */
    public void changeDocModeType(DocModeType docModeType) {
        if (docView != null) {
            docView.onChangeDocModeType(docModeType);
        }
    }

    /**
     *
     * \~chinese
     * free模式下更改文档
     *
     * \~english
     * Update the document in Free mode
     *
     */
    public boolean changePageTo(String docId, int pageIndex) {
        // Returns false until history loading has filled roomDocInfos or when there is no doc
        // view; an unknown docId passes whatever the map returns for it to the view.
        if (roomDocInfos == null) {
            ELog.e(TAG, "docInfos is null please call login start");
            return false;
        }
        if (docView != null) {
            return docView.onFreeChangePage(docId, pageIndex, roomDocInfos.get(docId));
        }
        return false;
    }

    /**
     * 关闭视频相机
     */
    public void closeCamera() {
        if (rtcClient != null) {
            rtcClient.disConnectSpeak();
        }
    }

    /**
     * 提交点到签到
     */
    public void commitPunch(String punchId, final BaseCallback<PunchCommitRespone> callback) {
        // Before login there is no viewer key, so the call returns without calling the callback.
        if (viewer == null) {
            return;
        }
        new PunchCommitRequest(this.viewer.getKey(), punchId, new HttpResultCallback<PunchCommitRespone>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorMsg + "(" + errorCode + ")");
                }
            }

            @Override
            public void onSuccess(PunchCommitRespone response) {
                // A null response is not passed to the callback.
                if (callback != null && response != null) {
                    callback.onSuccess(response);
                }

            }
        });
    }

    public boolean getLotteryRepetition() {
        return lotteryRepetition;
    }


    public LotteryAction getLotteryAction() {
        return lotteryAction;
    }


    public void setLotteryAction(LotteryAction lotteryAction) {
        this.lotteryAction = lotteryAction;
    }


    /**
     * \~chinese
     * 修改用户昵称
     *
     * @param nickName 用户昵称
     */
    public void changeNickName(String nickName) {
        SocketManager socketConnection = socketManager;
        // Empty names are not sent; the local viewer name changes only when the socket reports the
        // new name through onNickNameChanged.
        if (socketConnection != null && !TextUtils.isEmpty(nickName)) {
            socketConnection.send("change_nickname", new Object[]{nickName});
        }

    }

    /**
     * \~chinese
     * 查询签到状态
     *
     * @param key 用户key
     */
    public void querySignStatus(String key) {

        // Results go to the shared punchCallback, not to a callback for this call;
        // handlePlayStatus calls this each time the room reports it is live.
        new SignStatusRequest(key, new HttpResultCallback<PunchAction>() {

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (punchCallback != null) {
                    punchCallback.onError(errorMsg + "(" + errorCode + ")");
                }

            }


            @Override
            public void onSuccess(PunchAction response) {
                if (punchCallback != null && response != null) {
                    punchCallback.onSuccess(response);
                }
            }
        });

    }

    /**
     * \~chinese
     * 接收签到回调
     *
     * @param callback 签到状态回调
     */
    public void setPunchCallback(BaseCallback<PunchAction> callback) {
        punchCallback = callback;
    }


    /**
     * 设置RTCClient参数
     */
    public void setRtcClientParameters(RtcClient.RtcClientListener rtcClientListener, SurfaceViewRenderer localRender, CCRTCRender remoteRender) {
        // All three values are only stored; they affect RTC only when initRtcClient creates the
        // next client, so set them before start.
        setRtcClientListener(rtcClientListener);
        setRemoteRender(remoteRender);
        setLocalRender(localRender);
    }

    /**
     * 设置localRender
     */
    public void setLocalRender(SurfaceViewRenderer localRender) {
        this.localRender = localRender;
    }

    /**
     * 设置remoteRender
     */
    public void setRemoteRender(CCRTCRender remoteRender) {
        this.remoteRender = remoteRender;
    }

    /**
     * 连接socket并创建RtcClient
     */
    private void initRtcClient() {
        // The connection uses currentLine, which starts as primaryLine and alternates on
        // reconnect failure. The retry counter and start time are reset here so
        // onSocketConnected reports the attempts and elapsed time of this connection only.
        try {
            connectRetryCount = 0;
            connectStartTime = System.currentTimeMillis();
            // Connects with the line chosen at login or by the last reconnect failure.
            socketManager.connect(currentLine, liveListener, docView, roomInfo, templateInfo, viewer, true);
            // Each connection replaces rtcClient with a new client that uses the same socket
            // manager, and the stored listener and renderers are applied to it.
            rtcClient = new RtcClient(DWLiveEngine.getInstance().getContext(), socketManager, viewer);
            rtcClient.setClientListener(rtcClientListener);
            rtcClient.setRenderView(localRender, remoteRender);
        } catch (Exception e) {
            if (liveListener != null) {
                liveListener.onException(new DWLiveException(ErrorCode.CONNECT_SERVICE_FAILED, "连接服务器异常"));
            }
        }
    }

    /**
     * 设置RtcClientListener
     */
    public void setRtcClientListener(RtcClient.RtcClientListener rtcClientListener) {
        this.rtcClientListener = rtcClientListener;
    }

    /**
     * 取消连接RTC
     */
    public void disConnectSpeak() {
        // Acts only while speaking, whereas closeCamera calls disConnectSpeak whenever a client
        // exists.
        if (rtcClient != null && rtcClient.isSpeaking()) {
            rtcClient.disConnectSpeak();
        }
    }

    /**
     * \~chinese
     * 设置播放模式
     *
     * @param playMode DWLive.PlayMode可选择枚举值
     */
    @Deprecated
    public void setDefaultPlayMode(PlayMode playMode) {
        // Only sets the default mode on the player; unlike changePlayMode, it does not restart
        // playback.
        if (player != null) {
            DWBasePlayer.PlayMode mode = DWBasePlayer.PlayMode.VIDEO;
            if (playMode == PlayMode.SOUND) {
                mode = DWBasePlayer.PlayMode.SOUND;
            }
            player.onSetDefaultPlayMode(mode);
        }

    }

    /**
     * \~chinese
     * 文档是否自适应宽度
     */
    public boolean isDocFitWidth() {
        if (roomInfo == null) {
            return false;
        }
        // Only a display mode of 2 counts as fitting the width; any other value, or no room info,
        // returns false.
        if (roomInfo.getDocumentDisplayMode() == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * \~chinese
     * 将新的配置应用到文档
     *
     * @param configuration 新的配置
     */
    public void docApplyNewConfig(Configuration configuration) {
        if (docView != null) {
            docView.onConfiguration(configuration);
        }
    }

    /**
     * \~chinese
     * 停止当前播放
     */
    public void pause() {
        // Stops only the player; the socket, heartbeat and RTC client keep running.
        if (player != null) {
            player.onStop();
        }
    }

    /**
     * \~chinese
     * 重置文档加载状态
     */
    public void docLoadingReset() {
        if (docView != null) {
            docView.docLoadingReset();
        }
    }

    /**
     * \~chinese
     * 移除本地渲染
     */
    public void removeLocalRender() {
        if (rtcClient != null) {
            rtcClient.removeLocalRender();
        }
    }

    /**
     * \~chinese
     * 点名
     */
    public void sendRollCall() {
        SocketManager socketConnection = socketManager;
        if (socketConnection != null) {
            // Sends the viewer's id and name as they are now, including any name changed through
            // onNickNameChanged.
            socketConnection.sendRollCall(viewer.getId(), viewer.getName());
        }
    }

    /**
     * \~chinese
     * 提交投票
     *
     * @param answerSelect 选项索引
     */
    public void sendVoteResult(int answerSelect) {
        SocketManager socketConnection = socketManager;
        if (socketConnection != null) {
            // Single choice: one option index.
            socketConnection.sendVoteResult(answerSelect);
        }
    }

    /**
     * \~chinese
     * 提交投票
     *
     * @param answerSelect 选项索引
     */
    public void sendVoteResult(ArrayList<Integer> answerSelect) {
        SocketManager socketConnection = socketManager;
        if (socketConnection != null) {
            // Multiple choice: a list of option indices sent through the plural socket method.
            socketConnection.sendVoteResults(answerSelect);
        }
    }

    /**
     * \~chinese
     * 发起音视频连麦
     */
    public void startRtcConnect() {
        if (rtcClient != null) {
            // Asks for a connection with audio and video; with no RTC client yet, nothing happens.
            rtcClient.startRtcConnect(BaseRtcClient.RtcConnectType.AUDIOVIDEO);
        }
    }

    public void startVoiceRTCConnect() {
        // Asks for an audio-only connection.
        if (rtcClient != null) {
            rtcClient.startRtcConnect(BaseRtcClient.RtcConnectType.AUDIO);
        }
    }

    /**
     * \~chinese
     * 销毁实例
     */
    public void onDestroy() {
        // Removes the event-bus registration first so a network event during teardown cannot
        // reconnect, shuts down the thread-pool manager, then runs stop before releasing the
        // player and doc view.
        ELog.i(TAG, "onDestroy");
        CCEventBus.getDefault().unregister(this);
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

        if (punchCallback != null) {
            punchCallback = null;
        }

        // The RTC listener and renderers are cleared only when a client exists; the singleton
        // stays alive, so a new session must set the listener, player, views and renderers again.
        if (rtcClient != null) {
            rtcClient = null;
            rtcClientListener = null;
            localRender = null;
            remoteRender = null;
        }

        liveListener = null;
        lotteryAction = null;
        // Every listener and view reference is cleared, and the session data from login stays on
        // the singleton until the next login replaces it.
        System.gc();
    }

    /**
     * \~chinese
     * 网络恢复后重新连接并恢复文档
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChange(NetworkChangeEvent event) {
        // Each network-change event opens a socket again with a history reload, then reloads the
        // document and restores its state; the annotation makes this run on the main thread.
        ELog.i(TAG, "receive network connect");
        initSocket(true);
        if (docView != null) {
            docView.onDocReloadAndRecover();
        }
    }

    /**
     * \~chinese
     * 取消连接
     */
    public void disConnectApplySpeak() {
        // Without viewer data, nothing is sent and the error is only logged.
        if (viewer == null) {
            Log.e(TAG, "no viewer info..");
            return;
        }
        try {
            // The cancel request carries the viewer id and name with type "audiovideo", and it is
            // sent only when a socket manager exists.
            JSONObject json = new JSONObject();
            json.put("viewerId", viewer.getId());
            json.put("viewerName", viewer.getName());
            json.put("type", "audiovideo");
            if (socketManager != null) {
                socketManager.send("cancel_request_speak", new Object[]{json.toString()});
            }
        } catch (JSONException e) {
            rtcClientListener.onSpeakError(e);
        }
    }


    /**
     * \~chinese
     * 查询问卷
     */
    public void fetchQuestionnaire() {
        // Without network, only an error is logged; with network but no socket manager, nothing
        // happens.
        if (NetworkUtils.isNetworkAvailable()) {
            if (socketManager != null) {
                socketManager.fetchQuestionnaire(liveListener, true, viewer);
            }
        } else {
            Log.e(TAG, "No NetWork, Can't fetch questionnaire");
        }
    }

    /**
     * \~chinese
     * 发送问卷的回答
     *
     * @param questionnaireId 问卷ID
     * @param questions       问卷答案
     */
    public void sendQuestionnaireAnswer(SocketQuestionnaireHandler.QuestionnaireListener questionnaireListener, String questionnaireId, String questions) {
        if (socketManager != null) {
            // The room info, viewer and userId go along with the answer; the given questionnaire
            // listener gets the result, not liveListener.
            socketManager.sendQuestionnaireAnswer(questionnaireListener, viewer, roomInfo, true, this.userId, questionnaireId, questions);
        }
    }

    /**
     * \~chinese
     * 查询练习
     */
    public void getPracticeInformation() {
        if (NetworkUtils.isNetworkAvailable()) {
            if (socketManager != null) {
                socketManager.fetchPracticeInformation(liveListener, viewer);
            }
        } else {
            Log.e(TAG, "No NetWork, Can't getPracticeInformation");
        }

    }

    /**
     * \~chinese
     * 获取练习统计
     *
     * @param identity 练习统计ID
     */
    public void getPracticeStatis(String identity) {
        // Unlike the fetch methods around it, this one does nothing and logs nothing when the
        // network is down.
        if (NetworkUtils.isNetworkAvailable()) {
            if (socketManager != null) {
                socketManager.fetchPracticeStatis(viewer, liveListener, identity);
            }
        }
    }

    /**
     * \~chinese
     * 获取练习排行
     *
     * @param identity 练习统计ID
     */
    public void getPracticeRanking(String identity) {
        if (NetworkUtils.isNetworkAvailable()) {
            if (socketManager != null) {
                socketManager.fetchPracticeRanking(viewer, liveListener, identity);
            }
        } else {
            Log.e(TAG, "No NetWork, Can't getPracticeRanking");
        }

    }

    /**
     * \~chinese
     * 发送练习的回答
     *
     * @param identity 练习统计ID
     * @param answer   我的答案
     */
    public void sendPracticeAnswer(String identity, ArrayList<String> answer) {
        // Sends only with network and a socket manager; otherwise the answer is silently dropped.
        if (NetworkUtils.isNetworkAvailable()) {
            if (socketManager != null) {
                socketManager.sendPracticeAnswer(viewer, liveListener, identity, answer);
            }
        }
    }

    /**
     * 切换播放线路
     */
    private void switchPlaySource(boolean isVideo, int quality, int currentLine, LiveChangeSourceListener listener) {
        // Throttle shared with changePlaySource: within 3000 ms of the last switch the listener
        // gets -2 and the player is untouched. Callers check that player is non-null before
        // calling.
        long current = System.currentTimeMillis();
        if ((current - lastSwitchTime) <= 3000) {
            if (listener != null) {
                listener.onChange(-2);
            }
            return;
        }
        // The state before the change is saved so refreshPlayerMode can tell what the switch
        // actually changed.
        DWBasePlayer.PlayMode oldPlayMode = player.getPlayMode();
        int oldQuality = player.getQuality();
        int oldPlaySource = player.getCurrentPlaySourceIndex();
        boolean result = player.onChangePlaySource(isVideo ? DWBasePlayer.PlayMode.VIDEO : DWBasePlayer.PlayMode.SOUND, quality, currentLine);
        if (listener != null) {
            // 0 when the player accepted the change, -1 otherwise.
            listener.onChange(result ? 0 : -1);
        }
        if (result) {
            //检查线路是否有变化,有变化通知
            refreshPlayerMode(oldPlayMode,oldQuality,oldPlaySource);
        }
        // The player is prepared again even when the change failed, and the throttle time is
        // updated in both cases.
        preparePlayer(0);
        lastSwitchTime = System.currentTimeMillis();

    }

    /**
     * 更新播放模式
     */
    private void refreshPlayerMode(DWBasePlayer.PlayMode oldPlayMode,int oldQuality,int oldPlaySource) {
        // Needs playUrlInfo from a successful play-URL request. Sound to video sends qualities and
        // video lines; video to sound sends audio lines; in the same mode, a quality change sends
        // both, a line change sends that mode's lines, and no change sends nothing.
        if(liveListener == null){
            return;
        }
        if(player.getPlayMode() != oldPlayMode){
            if(player.getPlayMode() == DWBasePlayer.PlayMode.VIDEO){
                //如果原来是音频模式，切为视频模式，既需要视频清晰度也需要刷新视频线路
                liveListener.onHDReceivedVideoQuality(qualityList,playUrlInfo.getQualityInfo(qualityList,player.getQuality()));
                liveListener.onHDReceivedVideoAudioLines(playUrlInfo.getVideoLineList(player.getQuality()),player.getCurrentPlaySourceIndex());
            }else{
                //如果原来是视频模式，切为音频模式，只需要刷新音频线路
                liveListener.onHDReceivedVideoAudioLines(playUrlInfo.getAudioLineList(),player.getCurrentPlaySourceIndex());
            }
        }else{
            //检查播放清晰度是否变化
            if(player.getQuality() != oldQuality){
                liveListener.onHDReceivedVideoQuality(qualityList,playUrlInfo.getQualityInfo(qualityList,player.getQuality()));
                liveListener.onHDReceivedVideoAudioLines(playUrlInfo.getVideoLineList(player.getQuality()),player.getCurrentPlaySourceIndex());
            }else{
                //检查视频线路是否变化
                if(player.getCurrentPlaySourceIndex() != oldPlaySource){
                    //刷新当前播放模式对应的线路
                    if(player.getPlayMode() == DWBasePlayer.PlayMode.VIDEO){
                        liveListener.onHDReceivedVideoAudioLines(playUrlInfo.getVideoLineList(player.getQuality()),player.getCurrentPlaySourceIndex());
                    }else{
                        liveListener.onHDReceivedVideoAudioLines(playUrlInfo.getAudioLineList(),player.getCurrentPlaySourceIndex());
                    }
                }
            }
        }
    }

    /**
     * 处理状态
     */
    private void handlePlayStatus(LivePlayStatusInfo statusInfo) {
        // Status values: 0 and 2 end in PREPARING, 1 in PLAYING; any other value leaves playStatus
        // alone and notifies nobody.
        switch (statusInfo.getStatus()) {
            case 0: // 未开始
                playStatus = PlayStatus.PREPARING;
                if (liveListener != null) {
                    liveListener.onLiveStatus(playStatus);
                }
                if (liveListener != null) {
                    // Not started: the listener gets the PREPARING status and then a stream end
                    // with false.
                    liveListener.onStreamEnd(false);
                }
                break;
            case 1: // 直播中
                playStatus = PlayStatus.PLAYING;
                if (liveListener != null) {
                    liveListener.onLiveStatus(playStatus);
                }
                // Live: the play URL is requested, which prepares the player, and the sign-in
                // status is queried with the viewer key.
                requestPlayUrl();
                querySignStatus(viewer.getKey());
                break;
            case 2: // 已结束
                // Ended: the state becomes PREPARING without an onLiveStatus call, and the stream
                // end is reported with true.
                playStatus = PlayStatus.PREPARING;
                if (liveListener != null) {
                    liveListener.onStreamEnd(true);
                }
                break;
        }
    }

    /**
     * 检测播放状态
     */
    private void requestPlayStatus() {
        new PlayStatusRequest(userId, roomId, sessionId, new HttpResultCallback<LivePlayStatusInfo>() {
            @Override
            public void onSuccess(LivePlayStatusInfo response) {
                if (player != null) {
                    // The live id goes to the player before the status is handled, so a later
                    // play-URL request follows it.
                    player.onLoadLiveId(response.getId());
                }
                handlePlayStatus(response);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ELog.e(TAG, "getPlayRtmpStatus fail:" + errorMsg + "(" + errorCode + ")");
                if (liveListener != null) {
                    // A status failure is reported to the listener under the play-URL error code.
                    liveListener.onException(new DWLiveException(ErrorCode.GET_PLAY_URL_FAILED, "getPlayStatue fail"));
                }
            }
        });
    }

    /**
     * 拉流地址
     */
    private void requestPlayUrl() {
        new PlayUrlRequest(userId, roomId, sessionId, new HttpResultCallback<LivePlayUrlInfo>() {
            @Override
            public void onSuccess(final LivePlayUrlInfo response) {
                // Stored before preparing, since refreshPlayerMode reads playUrlInfo on later
                // switches.
                playUrlInfo = response;
                adminUpId = response.getUpId();
                if (player != null) {
                    player.onLoadAdminUpId(adminUpId, viewer.getId());
                    player.onLoadStartTime(System.currentTimeMillis());
                    player.onPlayInfo(response);
                    // The first-play flag is used up only when a player is present; without one it
                    // stays armed for the next URL.
                    if (pendingFirstPlay) {
                        player.onSetFirstPlay();
                        pendingFirstPlay = false;
                    }
                }
                // The player is prepared on the callback's thread, while the listener updates
                // below are posted to the main thread.
                preparePlayer(0);
                // Assigned before the post because the runnable reads the field, not the response.
                qualityList = response.getQualityList();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (liveListener != null) {
                            liveListener.onStreamStart();
                            //音频线路
                            List<LiveLineInfo> audioLineList = response.getAudioLineList();
                            // With qualities, audio-line availability is announced, the first
                            // quality counts as current and its video lines go out with index 0.
                            // With no qualities, only audio lines go out, if any, and
                            // onHDAudioMode is not called.
                            if (qualityList.size() > 0) {
                                // For example, two qualities and an empty audio list give
                                // HAVE_AUDIO_LINE_FALSE, then the first quality and its video
                                // lines.
                                if (audioLineList.size() > 0) {
                                    liveListener.onHDAudioMode(LiveAudio.HAVE_AUDIO_LINE_TRUE);
                                } else {
                                    liveListener.onHDAudioMode(LiveAudio.HAVE_AUDIO_LINE_FALSE);
                                }

                                LiveQualityInfo qualityInfo = qualityList.get(0);
                                liveListener.onHDReceivedVideoQuality(qualityList, qualityInfo);
                                List<LiveLineInfo> videoLines = response.getVideoLineList(qualityInfo.getQuality());
                                //HD模式
                                liveListener.onHDReceivedVideoAudioLines(videoLines, 0);
                            } else {
                                if (audioLineList.size() > 0) {
                                    liveListener.onHDReceivedVideoAudioLines(audioLineList, 0);
                                }
                            }
                            //APP兼容模式
                            List<LiveLineVideoParams> videoLineParams = response.getOldVideoLineList();
                            liveListener.HDReceivedVideoAudioLines(videoLineParams, response.getOldAudioLineList());
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ELog.e(TAG, "getPlayUrl fail:" + errorMsg + "(" + errorCode + ")");
                if (liveListener != null) {
                    liveListener.onException(new DWLiveException(ErrorCode.GET_PLAY_URL_FAILED, "getPlayUrl fail"));
                }
            }
        });
    }

    /**
     * 初始化文档数据
     */
    private void loadDoc() {
        // Reads templateInfo without a null check, so every caller must run after login; the
        // callers here either check it or run after login has set it.
        if (!templateInfo.hasDoc()) {
            ELog.i(TAG, "loadDoc:Doc is not available");
            return;
        }
        if (docView == null) {
            ELog.i(TAG, "loadDoc:mDocListener is not set,Doc will not visible");
            return;
        }
        // Both web views are shown and the image view hidden before loading, so the document
        // appears in place of the image.
        View webView = docView.getWebView();
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);

        }
        WebView x5DocWebView = docView.getX5DocWebView();
        if (x5DocWebView != null) {
            x5DocWebView.setVisibility(View.VISIBLE);
        }
        ImageView imageView = docView.getImageView();
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        // The URL is built from the room, the current sessionId, the ids and the doc token as they
        // are when this runs.
        String docUrl = DocUtils.getLiveDocUrl(roomInfo, sessionId, roomId, userId, docToken);
        docView.onLoadUrl(docUrl);
    }

    /**
     * socket心跳
     */
    private void startHeartbeat() {
        // The earlier task and timer are cancelled first so only one heartbeat runs.
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        heartbeatTimer = new Timer();
        heartbeatTask = new TimerTask() {
            @Override
            public void run() {
                SocketManager socketConnection = socketManager;
                if (socketConnection != null) {
                    socketConnection.sendHeartbeat();
                    socketConnection.refreshStatus();
                }
            }
        };
        // Runs at once and then every 15000 ms on the Timer's own background thread; each run
        // sends a heartbeat and refreshes status through the socket manager if one is present.
        heartbeatTimer.schedule(heartbeatTask, 0, 15000);
    }

    /**
     * 加载历史数据，有文档时再加载文档信息
     */
    private void loadHistory(final HttpResultCallback<Object> callback) {
        // Flow: history request, history sent to the listener, history meta sent to the doc view,
        // then the room-doc request if the template has documents, and finally the callback. Only
        // a failure of the history request reaches callback.onFailure.
        new HistoryInfoRequest(userId, roomId, viewer, new HttpResultCallback<HistoryResponse>() {

            @Override
            public void onSuccess(HistoryResponse response) {
                // A null response skips all deliveries, but the document step and the callback
                // still run.
                if (response != null) {
                    //历史广播消息
                    if (liveListener != null && response.getBroadcastMsgs().size() > 0) {
                        liveListener.onHistoryBroadcastMsg(response.getBroadcastMsgs());
                    }
                    //历史问答消息
                    if (liveListener != null && response.getQuestions().size() > 0) {
                        liveListener.onHistoryQuestionAnswer(response.getQuestions(), response.getAnswers());
                    }
                    //历史私聊和公聊信息
                    if (templateInfo.hasChat() && liveListener != null) {
                        liveListener.onHistoryChatMessage(response.getChatMessages());
                    }
                    //历史页码
                    if (liveListener != null && response.getPageInfo() != null) {
                        PageInfo pageInfo = response.getPageInfo();
                        liveListener.onPageChange(pageInfo.getDocId(), pageInfo.getDocName(), response.getDocWidth(), response.getDocHeight(), pageInfo.getPageIndex(), pageInfo.getTotalPage());
                    }
                    // The history meta JSON goes to the doc view as a string; null meta is
                    // skipped.
                    JSONObject object = response.getHistoryMeta();
                    ELog.i(TAG, "getHistoryInfoData success");
                    loadHistoryMeta(object);
                }
                //有文档
                if (templateInfo.hasDoc()) {
                    // Fetches the room's document map that changePageTo needs.
                    new RoomDocRequest(userId, roomId, new HttpResultCallback<HashMap<String, RoomDocInfo>>() {
                        @Override
                        public void onSuccess(HashMap<String, RoomDocInfo> response) {
                            roomDocInfos = response;
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            ELog.e(TAG, "CCRoomDocRequest:" + errorMsg + "(" + errorCode + ")");
                            // A room-doc failure is logged but still reported through onSuccess
                            // with the error text, so initSocket goes on to connect.
                            callback.onSuccess(errorMsg);
                        }
                    });
                } else {
                    callback.onSuccess(response);
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ELog.e(TAG, "CCHistoryInfoRequest:" + errorMsg + "(" + errorCode + ")");
                callback.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Gets the socket manager singleton and attaches the three listeners every time, so the
     * instance obtained after disconnectSocket is wired too. With isSocket true, the connection
     * opens only after history loads; every call in this class passes true.
     */
    private void initSocket(boolean isSocket) {
        socketManager = SocketManager.getInstance();
        socketManager.setSocketEventListener(socketListener);
        socketManager.setStreamListener(streamListener);
        socketManager.setSpeakListener(speakListener);
        if (isSocket) {
            loadHistory(new HttpResultCallback<Object>() {
                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // If history fails, no connection is made and only GET_HISTORY_FAILED reaches
                    // the listener.
                    if (liveListener != null) {
                        liveListener.onException(new DWLiveException(ErrorCode.GET_HISTORY_FAILED, "获取历史信息失败"));
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    initRtcClient();

                }
            });
        } else {
            initRtcClient();
        }
    }


    /**
     * history_meta up_arg
     */
    private void loadHistoryMeta(JSONObject history_meta) {
        // Null meta is ignored, and without a doc view the meta is discarded.
        if (history_meta != null) {
            if (docView != null) {
                docView.onLoadHistoryMeta(history_meta.toString());
            }
        }
    }


    /**
     * Sends only when the network is available and the socket reports it is connected; in that
     * case ack gets onSendSuccess right after the send, and otherwise onFailed.
     */
    private void sendChatMessage(String textBody, MsgAck ack) {
        if (NetworkUtils.isNetworkAvailable(DWLiveEngine.getInstance().getContext())) {
            SocketConnection mSocketIO = socketManager;
            if (mSocketIO != null && mSocketIO.isConnected()) {
                if (socketManager != null) {
                    socketManager.sendChat(liveListener, templateInfo, textBody);
                }
                if (ack != null) {
                    ack.onSendSuccess();
                }
                return;
            }
        }
        if (ack != null) {
            ack.onFailed();
        }
    }

    /**
     * 断开socket
     */
    private void disconnectSocket() {
        if (socketManager != null) {
            // The socket is closed and released, then the field is cleared so later sends do
            // nothing until initSocket obtains the manager again.
            socketManager.closeSocket();
            socketManager.releaseSocket();
            ELog.i(TAG, "disconnectSocketIO.");
            socketManager = null;
        }
    }

    /**
     * \~chinese
     * 播放模式
     */
    @Deprecated
    public enum PlayMode {
        /**
         * The older mode enum; changePlayMode and setDefaultPlayMode map SOUND to the player's
         * sound mode and everything else to video.
         */
        VIDEO,
        SOUND
    }


    /**
     * Used by changePlayMode(LivePlayMode, ...); only the audio value is tested there, so any
     * other value means video.
     */
    public enum LivePlayMode {
        PLAY_MODE_TYEP_VIDEO,
        PLAY_MODE_TYEP_AUDIO
    }

    /**
     * \~chinese
     * 是否有音频线路
     *
     */
    public enum LiveAudio {
        /**
         * Sent through onHDAudioMode when the play URL has qualities, saying whether audio lines
         * exist.
         */
        HAVE_AUDIO_LINE_TRUE,
        HAVE_AUDIO_LINE_FALSE
    }

    /**
     * \~chinese
     * 直播状态
     *
     */
    public enum PlayStatus {
        /**
         * 直播开始
         */
        PLAYING,
        /**
         * 等待开始
         */
        PREPARING,
    }

    /**
     * Passed to the doc view unchanged by changeDocModeType.
     */
    public enum DocModeType {
        /**
         * 普通模式
         */
        NORMAL_MODE,
        /**
         * 自由拖动模式 (文档可以独立翻页)
         */
        FREE_MODE
    }

    /**
     * 预备播放器，position大于0时为回放
     */
    private void preparePlayer(int position) {
        // Requires login room data. A position of 0 or less reports live playback and a larger one
        // reports playback of past content; for example, 0 gives isPlayedBack(false) and 7200
        // gives isPlayedBack(true).
        if (getRoomInfo() == null) {
            ELog.e(TAG, "preparePlayerAsync roomInfo is null,please call startLogin() first");
            return;
        }
        if (player != null) {
            // A missing player skips preparation, but the listener is still told which kind of
            // playback was chosen.
            player.onPrepareAsync();
        }
        if (position > 0) {
            if (liveListener != null) {
                liveListener.isPlayedBack(true);
            }
        } else {
            if (liveListener != null) {
                liveListener.isPlayedBack(false);
            }
        }
    }
}
