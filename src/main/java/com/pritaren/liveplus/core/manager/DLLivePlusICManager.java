/*
 * Runs one live classroom session as a process-wide singleton that other classes reach through
 * getInstance. loginClassroom posts the user's details, parses the reply, saves the token,
 * userSig, IM uid and stream URL to MMKV, and asks the producer to build the IM and board modules
 * that fit the room layout. livePlusJoinIM must come after a successful login, because it reads
 * loginData and mGroupIDIM. It logs into IM, joins the group, registers the inbound listener and,
 * for the three-split layout, logs into the board. Outbound actions are built as LivePlusIMMessage
 * JSON or HTTP posts, and inbound custom messages are dispatched by type to the registered
 * listeners. logoutClassroom quits the group, tears the modules down and posts the logout.
 */
package com.pritaren.liveplus.core.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obdera.liveplus.network.token.TokenUtil;
import com.pritaren.liveplus.constants.DLMessageLiveType;
import com.pritaren.liveplus.constants.LivePlusCode;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.constants.RoomLayoutType;
import com.pritaren.liveplus.constants.SDKCreatorType;
import com.pritaren.liveplus.constants.UrlConstants;
import com.pritaren.liveplus.core.entity.LivePlusBaseEntity;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;
import com.pritaren.liveplus.core.entity.LivePlusIMSimpleMessage;
import com.pritaren.liveplus.core.entity.LivePlusLoginEntity;
import com.pritaren.liveplus.core.entity.LivePlusLoginInfo;
import com.pritaren.liveplus.core.entity.LivePlusQualityInfo;
import com.pritaren.liveplus.core.entity.LivePlusUpdateEntity;
import com.pritaren.liveplus.core.factory.LivePlusFactory;
import com.pritaren.liveplus.core.listener.LoginCallbackDelegate;
import com.pritaren.liveplus.core.listener.OnLivePlusEnterRTCCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusICRecvMessageListener;
import com.pritaren.liveplus.core.listener.OnLivePlusICSendMessageListener;
import com.pritaren.liveplus.core.listener.OnLivePlusIMSimpleMessageListener;
import com.pritaren.liveplus.core.listener.OnLivePlusInitSDKListener;
import com.pritaren.liveplus.core.listener.OnLivePlusLoginCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusLogoutCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusMemberChangeListener;
import com.pritaren.liveplus.core.listener.OnLivePlusMemberIncreaseListener;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusUpdateCheckCallback;
import com.pritaren.liveplus.core.modular.LivePlusBoardModular;
import com.pritaren.liveplus.core.modular.LivePlusIMModular;
import com.pritaren.liveplus.core.modular.LivePlusRTCModular;
import com.pritaren.liveplus.core.producer.LivePlusImplProducer;
import com.pritaren.liveplus.core.producer.LivePlusProducer;
import com.pritaren.liveplus.http.ClientResultCallback;
import com.pritaren.liveplus.http.LivePlusClient;
import com.pritaren.liveplus.liveview.OnLivePlusICLiveListener;
import com.pritaren.liveplus.log.LPLog;
import com.pritaren.liveplus.performance.LivePlayerPERFManager;
import com.pritaren.liveplus.util.AppUtil;
import com.pritaren.liveplus.util.GsonUtil;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.pritaren.liveplus.util.MMKVUtil;
import com.pritaren.liveplus.util.PhoneUtil;
import com.pritaren.liveplus.util.THQSUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * @Description: 直播单例
 */
public class DLLivePlusICManager implements OnLivePlusICSendMessageListener {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DLLivePlusICManager livePlusICManager;
    /**
     * Session identity captured by loginClassroom, with null or empty inputs normalised to "".
     * mGroupIDIM is filled only from a successful login reply and is later used to join and quit
     * the IM group.
     */
    private       String                        mUserName, mUserNick, mAvatar, mRoomId, mGroupIDIM;
    /**
     * isHasPdfView is true only for the THREE_SPLIT_SCREEN layout and decides whether
     * livePlusJoinIM also logs into the board. isShareScreen follows the type of the first stream
     * in the login reply.
     */
    private       boolean                       isHasPdfView, isShareScreen;
    /**
     * Role passed in at login; it is copied into outgoing chat, question and sign messages and
     * into the RTC enter call.
     */
    private       int                           mRole;
    private final String                        TAG = DLLivePlusICManager.class.getSimpleName();
    /**
     * Holds the application context rather than the caller's context, so the singleton does not
     * keep an Activity alive after it finishes.
     */
    private Context                                mContext;
    /**
     * Null until a login reply with code SUCCESS_CODE arrives. joinIM dereferences it, which is
     * why login has to finish before livePlusJoinIM is called.
     */
    private LivePlusLoginEntity.Data               loginData;
    /**
     * Playback listener that is told to start, pause, resume or stop playback by push and
     * class-state messages; unInit clears it.
     */
    private OnLivePlusICLiveListener               mOnLivePlusICLiveListener;
    /**
     * Receives every dispatched inbound custom message plus the reconnect and kick-out events;
     * each dispatch checks it for null, and unInit clears it.
     */
    private OnLivePlusICRecvMessageListener        mOnLivePlusICRecvMessageListener;
    private Set<String>                            mIMWhiteList;
    /**
     * Starts as TENCENT and is overwritten by the layout-based init, which login calls with
     * TENCENT as well.
     */
    private SDKCreatorType                         mSDKCreatorType     = SDKCreatorType.TENCENT;
    /**
     * Resolved from the layout string in the login reply's room info; it selects which SDK modules
     * init creates.
     */
    private RoomLayoutType                         mRoomLayoutType;
    /**
     * Single producer that both creates the SDK modules in init and hands them back through the
     * get*Modular accessors, so every module lookup goes through this object.
     */
    private final LivePlusProducer                 mLivePlusProducer   = new LivePlusImplProducer();

    /**
     * Private so the only way to obtain the manager is getInstance.
     */
    private DLLivePlusICManager(){}

    /**
     * Chooses the display nick from MMKV: the stored NICK if it is non-empty, otherwise the stored
     * USERNAME, otherwise "". For example, NICK "" and USERNAME "tom" gives "tom". Both values are
     * written by a successful login, so before any login the result depends on what earlier
     * sessions left in MMKV.
     */
    private String getFinalUserNick() {
        String finalUserNick = "";
        String userNick = MMKVUtil.getStringKV(LivePlusConstants.NICK);
        if (TextUtils.isEmpty(userNick)) {
            String userName = MMKVUtil.getStringKV(LivePlusConstants.USERNAME);
            if (!TextUtils.isEmpty(userName)) {
                finalUserNick = userName;
            }
        } else {
            finalUserNick = userNick;
        }
        return finalUserNick;
    }

    /**
     * 直播流可选的清晰度（播放器切换清晰度时按下标取）
     */
    private final List<LivePlusQualityInfo> qualityList = new ArrayList<>();

    /**
     * Returns the live backing list rather than a copy, so callers that add or clear entries
     * change what every other caller sees.
     */
    public List<LivePlusQualityInfo> getQualityList() {
        return qualityList;
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two racing threads from each creating an
     * instance.
     */
    public static DLLivePlusICManager getInstance() {
        if (livePlusICManager == null) {
            synchronized (DLLivePlusICManager.class) {
                if (livePlusICManager == null) {
                    livePlusICManager = new DLLivePlusICManager();
                }
            }
        }
        return livePlusICManager;
    }

    /**
     * Maps the room layout to module flags. BIG_SCREEN requests IM only, and THREE_SPLIT_SCREEN
     * requests IM plus board. Both pass false for RTC. Any other layout triggers no init at all,
     * so the module getters return null afterwards. A null layout throws NullPointerException from
     * the switch, which the login reply handler catches and reports as an internal error.
     */
    private void init(Context context, String appId, SDKCreatorType sdkCreatorType,
                      RoomLayoutType roomLayoutType, OnLivePlusInitSDKListener listener) {
        this.mSDKCreatorType = sdkCreatorType;
        switch (roomLayoutType) {
            case BIG_SCREEN:
                init(context, appId, sdkCreatorType, false, true, false, listener);
                break;
            case THREE_SPLIT_SCREEN:
                init(context, appId, sdkCreatorType, false, true, true, listener);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the flags unchanged to the producer. The producer owns module creation and reports
     * connection, failure and kick-out events through the listener.
     */
    private void init(Context context, String appId, SDKCreatorType sdkCreatorType, boolean isInitRtc,
                      boolean isInitIM, boolean isInitTBoard, OnLivePlusInitSDKListener listener) {
        mLivePlusProducer.init(context, appId, sdkCreatorType, isInitRtc, isInitIM, isInitTBoard, listener);
    }

    /**
     * Two chained asynchronous steps: log into IM with the sid and userSig from the login reply,
     * then join groupId as an "AVChatRoom" group with an empty second argument. A failure at
     * either step goes to callback.onError, and the group join starts only after the IM login
     * succeeds. If the IM module is missing, the method returns without calling back. loginData
     * must be non-null.
     */
    private void joinIM(final String groupId, final LivePlusLoginEntity.Data loginData,
        final OnLivePlusResultCallback<Boolean> callback) {
        if (getIMModular() == null) {
            return;
        }
        getIMModular().loginIM(loginData.getSid(), loginData.getUserSig(),
            new OnLivePlusResultCallback<Boolean>() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    LPLog.d(TAG, "登录IM失败");
                    callback.onError(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(int code, Boolean message) {
                    getIMModular().joinGroup(groupId, "", "AVChatRoom",
                        new OnLivePlusResultCallback<Boolean>() {
                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                LPLog.I(TAG, "加入群组失败：" + errorMessage + "code:" + errorCode);
                                callback.onError(errorCode, errorMessage);
                            }

                            @Override
                            public void onSuccess(int code, Boolean message) {
                                LPLog.I(TAG, "加入群组成功");
                                callback.onSuccess(code, message);
                            }
                        });
                }
            });
    }

    /**
     * Releases the SDK modules, drops both listeners and destroys the room member state. It is
     * reached only after quitGroup succeeds in logoutClassroom, so a failed quit leaves everything
     * initialised.
     */
    private void unInit() {
        if (mLivePlusProducer != null) {
            mLivePlusProducer.unInit();
        }
        mOnLivePlusICLiveListener = null;
        mOnLivePlusICRecvMessageListener = null;
        RoomMemberManager.getInstance().destroy();
    }

    /**
     * Reads the chat-group key held by IMGroupManager. The same key is stamped onto outgoing chat
     * messages and used to filter inbound chat and gift messages.
     */
    public String getGroupBelonging() {
        return IMGroupManager.getInstance().getGroupBelonging();
    }

    /**
     * Looks the module up through the producer on every call instead of caching it. When the
     * module has not been created, it logs an error and returns null, so each caller must
     * null-check or catch the resulting exception.
     */
    public LivePlusIMModular getIMModular() {
        LivePlusFactory livePlusFactory = mLivePlusProducer;
        if (livePlusFactory != null) {
            LivePlusIMModular livePlusIModular = livePlusFactory.dlIMModular();
            if (livePlusIModular != null) {
                return livePlusIModular;
            }
        }
        LPLog.e(TAG, "DLIMModular==null 没有初始化");
        return null;
    }

    /**
     * Same lookup pattern as getIMModular. Callers in this class call it inside try/catch, so a
     * missing module surfaces as a caught NullPointerException.
     */
    public LivePlusRTCModular getRTCModular() {
        LivePlusFactory livePlusFactory = mLivePlusProducer;
        if (livePlusFactory != null) {
            LivePlusRTCModular livePlusRTCModular = livePlusFactory.dlRTCModular();
            if (livePlusRTCModular != null) {
                return livePlusRTCModular;
            }
        }
        LPLog.e(TAG, "DLRTCModular==null 没有初始化");
        return null;
    }

    /**
     * Count kept by RoomMemberManager: it is seeded from the login reply's userCount and
     * peerBaseNum and reduced by one for each DISCONNECT message.
     */
    public int getRoomMemberCount() {
        return RoomMemberManager.getInstance().getCurrentNum();
    }

    public SDKCreatorType getSDKCreatorType() {
        return mSDKCreatorType;
    }

    /**
     * Board module lookup, following the same pattern as getIMModular. It is used for board login
     * and for syncing inbound board messages.
     */
    public LivePlusBoardModular getTBoardModular() {
        LivePlusFactory livePlusFactory = mLivePlusProducer;
        if (livePlusFactory != null) {
            LivePlusBoardModular livePlusBModular = livePlusFactory.dlBoardModular();
            if (livePlusBModular != null) {
                return livePlusBModular;
            }
        }
        LPLog.e(TAG, "DLBoardModular==null 没有初始化");
        return null;
    }

    /**
     * Reflects the layout of the last successful login and is false before any login.
     */
    public boolean hasPdfView() {
        return isHasPdfView;
    }

    /**
     * Appends mRoomId directly to the base URL. Before login mRoomId is null, so string
     * concatenation yields the base followed by "null".
     */
    public String introduceUrl() {
        return UrlConstants.LIVE_ROOM_INfO_URL + mRoomId;
    }

    /**
     * A missing RTC module throws NullPointerException, which is caught here, so "not initialised"
     * reads as false rather than crashing.
     */
    public boolean isLinkingMic() {
        try {
            return getRTCModular().isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isShareScreen() {
        return isShareScreen;
    }

    /**
     * Joins the RTC room with the producer's app id, the userSig saved to MMKV at login ("" if
     * none was saved), and the room id and role from login. Any exception, including a missing RTC
     * module, is only printed, and the callback is then not invoked.
     */
    public void linkMicStart(Context context, String userId, String userName, String userNick,
                             OnLivePlusEnterRTCCallback callback) {
        try {
            if (mLivePlusProducer != null) {
                int appId = mLivePlusProducer.getAppId();
                String userSig = MMKVUtil.getStringKV(LivePlusConstants.MMKV_KEY_USERSIG, "");
                getRTCModular().onEnterRTC(context, appId, userId, userSig, mRoomId, userName, userNick, mRole,
                        callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the RTC room. isSelfExit is passed through unchanged, and a missing module is caught
     * and printed without calling back.
     */
    public void linkMicStop(boolean isSelfExit, OnLivePlusResultCallback<String> callback) {
        try {
            getRTCModular().onExitRTC(isSelfExit, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call after loginClassroom succeeds. On success it registers onLivePlusICMessageListener so
     * inbound IM messages reach the dispatcher. If the room has a PDF view and a board module
     * exists, it hands the caller's callback straight to the board login, so the final result
     * reflects that login. Otherwise it reports SUCCESS_CODE. A null callback is tolerated on this
     * path, but not inside joinIM's own error path.
     */
    public void livePlusJoinIM(final OnLivePlusResultCallback<Boolean> callback) {
        joinIM(mGroupIDIM, loginData, new OnLivePlusResultCallback<Boolean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(int code, Boolean message) {
                if (getIMModular() != null) {
                    getIMModular().addMessageListener(onLivePlusICMessageListener);
                }
                if (isHasPdfView && getTBoardModular() != null) {
                    getTBoardModular().loginBoard(loginData.getSid(), loginData.getUserSig(), mRoomId, callback);
                } else {
                    if (callback != null) {
                        callback.onSuccess(LivePlusCode.SUCCESS_CODE, message);
                    }
                }
            }
        });
    }

    /**
     * Builds the login request, posts it and, on a successful reply, stores the session data and
     * starts SDK initialisation before reporting to the caller through LoginCallbackDelegate.
     */
    public void loginClassroom(final Context context, LivePlusLoginInfo livePlusLoginInfo,
                               final OnLivePlusLoginCallback callback) {
        // A null context or null login info returns silently and the callback is never invoked.
        if (context == null || livePlusLoginInfo == null) {
            return;
        }
        this.mContext = context.getApplicationContext();
        LinkedHashMap<String, String> optionalParams = new LinkedHashMap<>();
        // Each field is normalised so that a null or empty input becomes "". Later string
        // concatenation and MMKV writes therefore never see a null for these fields.
        mRoomId = TextUtils.isEmpty(livePlusLoginInfo.getRoomId()) ? "" : livePlusLoginInfo.getRoomId();
        final String userId = TextUtils.isEmpty(livePlusLoginInfo.getUserId()) ? "" : livePlusLoginInfo.getUserId();
        final String userName = TextUtils.isEmpty(livePlusLoginInfo.getUserName()) ? "" : livePlusLoginInfo.getUserName();
        mUserName = userName;
        // The account falls back to the user id. For example, an empty account with userId "u1"
        // sends ACCOUNT "u1". If both are empty, the ACCOUNT key is omitted.
        String userAccount =
                TextUtils.isEmpty(livePlusLoginInfo.getAccount()) ? userId : livePlusLoginInfo.getAccount();
        mUserNick = TextUtils.isEmpty(livePlusLoginInfo.getUserNick()) ? "" : livePlusLoginInfo.getUserNick();
        mRole = livePlusLoginInfo.getUserRole();
        mAvatar = TextUtils.isEmpty(livePlusLoginInfo.getAvatar()) ? "" : livePlusLoginInfo.getAvatar();
        final LoginCallbackDelegate loginCallbackDelegate = new LoginCallbackDelegate(callback);

        WeakHashMap<String, Object> loginParams = new WeakHashMap<>();
        if (!TextUtils.isEmpty(userAccount)) {
            loginParams.put(LivePlusConstants.ACCOUNT, userAccount);
        }
        if (!TextUtils.isEmpty(mRoomId)) {
            loginParams.put(LivePlusConstants.ROOM_ID, mRoomId);
        }
        if (!TextUtils.isEmpty(userId)) {
            // The user id is sent combined with the name, so userId "u1" and name "n1" give
            // "u1:n1". The performance manager later receives the same format.
            loginParams.put(LivePlusConstants.USER_ID, userId + ":" + userName);
        }
        // Falls back to the user name when no nick was given, so NICK is present in the request
        // even when it is empty.
        loginParams.put(LivePlusConstants.NICK, TextUtils.isEmpty(mUserNick) ? userName : mUserNick);
        loginParams.put(LivePlusConstants.AVATAR, mAvatar);
        loginParams.put(LivePlusConstants.ROLE, String.valueOf(mRole));
        loginParams.put(LivePlusConstants.PLATFORM, LivePlusConstants.ANDROID);
        loginParams.put(LivePlusConstants.OS, Build.VERSION.RELEASE);
        // Brand and model are concatenated with no separator.
        loginParams.put(LivePlusConstants.DEVICE, Build.BRAND + Build.MODEL);
        loginParams.put(LivePlusConstants.VERSION, PhoneUtil.getVerName(this.mContext));

        // These values come straight from the login info without normalisation, so they can be
        // null. The LinkedHashMap keeps the insertion order for THQSUtil.bodyAllBuzParam, and its
        // result is attached only when it is non-null.
        optionalParams.put(LivePlusConstants.BUZ_ACCESS_ID, livePlusLoginInfo.getAccessId());
        optionalParams.put(LivePlusConstants.BUZ_ACCESS_KEY, livePlusLoginInfo.getAccessKey());
        optionalParams.put(LivePlusConstants.BUZ_USER_ID, livePlusLoginInfo.getUserId());
        optionalParams.put(LivePlusConstants.BUZ_USER_NAME, livePlusLoginInfo.getUserName());
        optionalParams.put(LivePlusConstants.BUZ_ROOM_ID, livePlusLoginInfo.getRoomId());

        LinkedHashMap<String, String> bodyAddParams = THQSUtil.bodyAllBuzParam(optionalParams);
        if (bodyAddParams != null) {
            loginParams.put(LivePlusConstants.BUZ_PARAMS, bodyAddParams);
        }
        // Sets log behaviour from the app's debuggable flag before the request, so the reply
        // handlers log under that setting.
        LPLog.init(AppUtil.isApkDebug(context));
        LivePlusClient.getInstance().postLoginRoom(loginParams, new ClientResultCallback() {
            @Override
            public void httpError(String error) {
                // A transport failure is reported with HTTP_ERROR_CODE and the error text, and no
                // session state is changed.
                loginCallbackDelegate.onLoginLivePlus(LivePlusCode.HTTP_ERROR_CODE, error);
            }

            @Override
            public void httpSuccess(String success) {
                // 响应中含 token 与 userSig，不记录原文
                LPLog.d(TAG, "postLoginRoom httpSuccess");
                try {
                    // Any exception in this block, including a null entity or missing room info,
                    // is caught below and reported as HTTP_ERROR_CODE with a fixed internal-error
                    // message.
                    LivePlusLoginEntity livePlusLoginEntity =
                            GsonUtil.getInstance().jsonStringToObject(LivePlusLoginEntity.class, success);
                    int code = livePlusLoginEntity.getCode();
                    // Only SUCCESS_CODE stores the session. Other codes are passed to the caller
                    // together with the raw reply body.
                    if (code == LivePlusCode.SUCCESS_CODE) {
                        // Assigned before the null check, so a success reply without data clears
                        // the previous loginData and still reports SUCCESS_CODE without
                        // initialising any module.
                        loginData = livePlusLoginEntity.getData();
                        if (loginData != null) {
                            // These MMKV keys feed later calls: NICK and USERNAME feed
                            // getFinalUserNick, IM_UID becomes the "from" of every outgoing
                            // message, and the userSig is read by linkMicStart.
                            MMKVUtil.setStringKV(LivePlusConstants.NICK, mUserNick);
                            MMKVUtil.setStringKV(LivePlusConstants.USERNAME, mUserName);
                            MMKVUtil.setStringKV(LivePlusConstants.IM_UID, loginData.getSid());
                            TokenUtil.refreshLiveToken(loginData.getToken());
                            MMKVUtil.setStringKV(LivePlusConstants.MMKV_KEY_USERSIG, loginData.getUserSig());
                            List<LivePlusLoginEntity.Data.Streams> streamList = loginData.getStreams();
                            // Only the first stream is considered. It writes STREAM_URL when the
                            // URL is non-empty. "screen" sets isShareScreen, "camera" clears it,
                            // and any other type leaves the previous value. An empty list resets
                            // STREAM_URL to "", but a first item that is null or has no URL leaves
                            // the old URL stored.
                            if (!ListUtils.isEmpty(streamList)) {
                                LivePlusLoginEntity.Data.Streams streamItem = streamList.get(0);
                                if (streamItem != null && !TextUtils.isEmpty(streamItem.getStreamUrl())) {
                                    MMKVUtil.setStringKV(LivePlusConstants.STREAM_URL, streamItem.getStreamUrl());
                                    String streamType = streamItem.getStreamType();
                                    if (!TextUtils.isEmpty(streamType)) {
                                        if ("screen".equals(streamType)) {
                                            isShareScreen = true;
                                        } else if ("camera".equals(streamType)) {
                                            isShareScreen = false;
                                        }
                                    }
                                }
                            } else {
                                MMKVUtil.setStringKV(LivePlusConstants.STREAM_URL, "");
                            }
                            // Seeds the member counter for this room, which getRoomMemberCount
                            // reads and DISCONNECT messages decrement.
                            RoomMemberManager.getInstance()
                                    .initMemberCount(mRoomId, loginData.getUserCount(),
                                            loginData.getPeerBaseNum());
                            // Missing room info throws here and the catch below reports an
                            // internal error, even though the server accepted the login.
                            mGroupIDIM = loginData.getRoomInfo().getGroupIdIM();
                            String roomLayoutType = loginData.getRoomInfo().getLayoutType();
                            mRoomLayoutType = RoomLayoutType.getRoomLayoutType(roomLayoutType);
                            // Only THREE_SPLIT_SCREEN enables the PDF view, matching the layout
                            // for which init also creates the board module.
                            isHasPdfView =
                                    RoomLayoutType.THREE_SPLIT_SCREEN.equals(mRoomLayoutType) ? true : false;

                            // The SDK creator is passed as TENCENT regardless of the reply. The
                            // listener's events arrive later, outside this handler.
                            init(mContext, loginData.getAppSdkId(), SDKCreatorType.TENCENT, mRoomLayoutType,
                                    new OnLivePlusInitSDKListener() {
                                        @Override
                                        public void onConnectSuccess() {
                                            LPLog.d(TAG, "onConnectSuccess");
                                            if (mOnLivePlusICRecvMessageListener != null) {
                                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupReconnection();
                                            }
                                        }

                                        @Override
                                        public void onConnectFailed(int code, String error) {
                                            LPLog.d(TAG, "onInitFailed code：" + code + " error: " + error);
                                        }

                                        @Override
                                        public void onKickedOffline() {
                                            if (mOnLivePlusICRecvMessageListener != null) {
                                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupKickout();
                                            }
                                        }
                                    });

                            // Kept in its own try so that a failure while setting up performance
                            // reporting does not turn a successful login into an error.
                            try {
                                MMKVUtil.setStringKV(LivePlusConstants.MMKV_KEY_LIVEKEY,
                                        loginData.getLiveKey());
                                // Builds the same "userId:userName" form used for USER_ID in the
                                // request.
                                String uid = userId + ":" + userName;
                                String classStatus = loginData.getClassStatus();
                                LivePlayerPERFManager.getInstance().setBasicParams(uid, loginData.getSid(),
                                        mUserNick, mRoomId, classStatus);
                                LivePlayerPERFManager.getInstance().searchLocalCacheFile(mContext);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Success is reported right after init is requested. The SDK connection
                        // result reaches the app separately, through the init listener.
                        loginCallbackDelegate.onLoginLivePlus(LivePlusCode.SUCCESS_CODE, success);
                    } else {
                        loginCallbackDelegate.onLoginLivePlus(code, success);
                    }
                } catch (Exception e) {
                    String msg = "客户端登录内部错误";
                    loginCallbackDelegate.onLoginLivePlus(LivePlusCode.HTTP_ERROR_CODE, msg);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns silently without calling back when the IM module is missing. STREAM_URL is cleared
     * first. If quitting the group fails, the error is only logged: unInit does not run, the
     * logout request is not sent, and the callback is not invoked.
     */
    public void logoutClassroom(final OnLivePlusLogoutCallback<String> callback) {
        if (getIMModular() == null) {
            return;
        }
        MMKVUtil.setStringKV(LivePlusConstants.STREAM_URL, "");
        getIMModular().quitGroup(mGroupIDIM, new OnLivePlusResultCallback<Boolean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                LPLog.d(TAG, "退出群聊失败");
            }

            @Override
            public void onSuccess(int code, Boolean message) {
                // Teardown happens before the logout request, so the modules and listeners are
                // gone even if the HTTP call fails afterwards.
                unInit();
                WeakHashMap<String, String> loginParams = new WeakHashMap<>();
                // Identifies the session by the IM uid saved at login and the current room id.
                loginParams.put(LivePlusConstants.IM_UID, MMKVUtil.getStringKV(LivePlusConstants.IM_UID));
                loginParams.put(LivePlusConstants.ROOM_ID, mRoomId);
                LivePlusClient.getInstance().postLogoutRoom(loginParams, new ClientResultCallback() {
                    @Override
                    public void httpError(String error) {
                        LPLog.d(TAG, "退出直播间接口失败");
                        // The callback is dereferenced without a null check, so a null callback
                        // throws here.
                        callback.onLogoutLivePlus(LivePlusCode.HTTP_ERROR_CODE, error);
                    }

                    @Override
                    public void httpSuccess(String success) {
                        try {
                            LivePlusBaseEntity logoutEntity = GsonUtil.getInstance()
                                .jsonStringToObject(LivePlusBaseEntity.class, success);
                            // A null entity reports nothing to the caller, but the group state is
                            // still cleared below.
                            if (logoutEntity != null) {
                                int code = logoutEntity.getCode();
                                if (code == LivePlusCode.SUCCESS_CODE) {
                                    // The stored token is emptied only on SUCCESS_CODE; other
                                    // codes leave it in place and pass the raw body to the
                                    // callback.
                                    TokenUtil.refreshLiveToken("");
                                    LPLog.d(TAG, "退出直播间接口成功");
                                    callback.onLogoutLivePlus(LivePlusCode.SUCCESS_CODE, success);
                                } else {
                                    callback.onLogoutLivePlus(code, success);
                                }
                            }
                            // Clears the chat-group key whatever the reply code, so the next
                            // session starts without a group filter.
                            IMGroupManager.getInstance().clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDLLPICSendGroupChatText(String message, OnLivePlusResultCallback<String> callback) {
        if (getIMModular() != null) {
            try {
                LivePlusIMMessage livePlusIMMessage = new LivePlusIMMessage();
                livePlusIMMessage.setType(DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_CHAT_TEXT.getType());
                livePlusIMMessage.setId(randomMsgId());
                livePlusIMMessage.setFrom(MMKVUtil.getStringKV(LivePlusConstants.IM_UID));
                livePlusIMMessage.setTo(LivePlusConstants.ALL);

                LivePlusIMMessage.Message body = new LivePlusIMMessage.Message();
                body.setSelf(true);
                body.setText(message);
                body.setRole(mRole);
                body.setNick(getFinalUserNick());
                body.setAvatar(mAvatar);
                body.setGroupId(mRoomId);
                body.setChatGroupId(IMGroupManager.getInstance().getGroupBelonging());
                livePlusIMMessage.setMessage(body);
                String messageJson = GsonUtil.getInstance().objectToJson(livePlusIMMessage);
                getIMModular().sendIMMessage(messageJson, callback);
                LPLog.d(TAG, "onDLLPICSendGroupChatText--" + messageJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDLLPICSendGroupDeleteChatText(String messageId, OnLivePlusResultCallback<String> callback) {
        if (getIMModular() != null) {
            try {
                LivePlusIMMessage livePlusIMMessage = new LivePlusIMMessage();
                livePlusIMMessage.setType(DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_DELETE_CHAT_TEXT.getType());
                livePlusIMMessage.setId(randomMsgId());
                livePlusIMMessage.setFrom(MMKVUtil.getStringKV(LivePlusConstants.IM_UID));
                livePlusIMMessage.setTo(LivePlusConstants.ALL);

                LivePlusIMMessage.Message body = new LivePlusIMMessage.Message();
                body.setDeleteId(messageId);
                body.setFrom(MMKVUtil.getStringKV(LivePlusConstants.IM_UID));
                body.setChatGroupId(IMGroupManager.getInstance().getGroupBelonging());
                livePlusIMMessage.setMessage(body);
                String messageJson = GsonUtil.getInstance().objectToJson(livePlusIMMessage);
                getIMModular().sendIMMessage(messageJson, callback);
                LPLog.d(TAG, "onDLLPICSendGroupDeleteChatText--" + messageJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDLLPICSendGroupFeedback(String feedbackType, String feedbackContent,
                                          final OnLivePlusResultCallback<String> callback) {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put(LivePlusConstants.IM_UID, MMKVUtil.getStringKV(LivePlusConstants.IM_UID));
        params.put(LivePlusConstants.IS_SATISFIED, feedbackType);
        params.put(LivePlusConstants.FEEDBACK_CONTENT, feedbackContent);
        params.put(LivePlusConstants.ROOM_ID, mRoomId);
        LivePlusClient.getInstance().postLiveFeedback(params, new ClientResultCallback() {
            @Override
            public void httpError(String error) {
                callback.onError(-1, error);
            }

            @Override
            public void httpSuccess(String success) {
                try {
                    LivePlusBaseEntity entity = GsonUtil.getInstance().jsonStringToObject(LivePlusBaseEntity.class, success);
                    if (entity.getCode() == LivePlusCode.SUCCESS_CODE) {
                        callback.onSuccess(LivePlusCode.SUCCESS_CODE, success);
                    } else {
                        callback.onError(entity.getCode(), success);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDLLPICSendGroupFinishQuestion(String questionKey, String answer, int isCorrect,
                                                OnLivePlusResultCallback<String> callback) {
        try {
            LivePlusIMMessage livePlusIMMessage = new LivePlusIMMessage();
            livePlusIMMessage.setType(DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_FINISH_QUESTION.getType());
            livePlusIMMessage.setId(randomMsgId());
            livePlusIMMessage.setFrom(MMKVUtil.getStringKV(LivePlusConstants.IM_UID));
            livePlusIMMessage.setTo(LivePlusConstants.ALL);

            LivePlusIMMessage.Message body = new LivePlusIMMessage.Message();
            body.setQuestionKey(questionKey);
            body.setAnswer(answer);
            body.setIsCorrect(isCorrect);
            body.setRole(mRole);
            body.setNick(MMKVUtil.getStringKV(LivePlusConstants.NICK));
            body.setAvatar(mAvatar);
            body.setGroupId(mRoomId);
            livePlusIMMessage.setMessage(body);
            String messageJson = GsonUtil.getInstance().objectToJson(livePlusIMMessage);
            getIMModular().sendIMMessage(messageJson, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICSendGroupFinishSign(OnLivePlusResultCallback<String> callback) {
        if (getIMModular() != null) {
            try {
                LivePlusIMMessage livePlusIMMessage = new LivePlusIMMessage();
                livePlusIMMessage.setType(DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_FINISH_SIGN.getType());
                livePlusIMMessage.setId(randomMsgId());
                livePlusIMMessage.setFrom(MMKVUtil.getStringKV(LivePlusConstants.IM_UID));
                livePlusIMMessage.setTo(LivePlusConstants.ALL);

                LivePlusIMMessage.Message body = new LivePlusIMMessage.Message();
                body.setStuId(MMKVUtil.getStringKV(LivePlusConstants.IM_UID));
                body.setRole(mRole);
                body.setNick(MMKVUtil.getStringKV(LivePlusConstants.NICK));
                body.setAvatar(mAvatar);
                body.setGroupId(mRoomId);
                livePlusIMMessage.setMessage(body);
                String messageJson = GsonUtil.getInstance().objectToJson(livePlusIMMessage);
                getIMModular().sendIMMessage(messageJson, callback);
                LPLog.d(TAG, "onDLLPICSendGroupFinishSign--" + messageJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDLLPICSendGroupRTCApply(String userId, String rtcType,
                                          OnLivePlusResultCallback<String> callback) {
        try {
            LivePlusIMMessage livePlusIMMessage = new LivePlusIMMessage();
            livePlusIMMessage.setType(DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_INTERACTION_APPLY.getType());
            livePlusIMMessage.setId(randomMsgId());
            livePlusIMMessage.setFrom(MMKVUtil.getStringKV(LivePlusConstants.IM_UID));
            livePlusIMMessage.setTo(LivePlusConstants.ALL);

            LivePlusIMMessage.Message body = new LivePlusIMMessage.Message();
            body.setPlatform(LivePlusConstants.ANDROID);
            body.setNick(MMKVUtil.getStringKV(LivePlusConstants.NICK));
            body.setAvatar(mAvatar);
            body.setType(rtcType);
            body.setUserId(userId);
            String sessionId = randomMsgId();
            MMKVUtil.setStringKV(LivePlusConstants.MMKV_KEY_RTC_SESSIONID, sessionId);
            MMKVUtil.setStringKV(LivePlusConstants.MMKV_KEY_RTC_USERID, userId);
            body.setSessionId(sessionId);
            livePlusIMMessage.setMessage(body);
            String messageJson = GsonUtil.getInstance().objectToJson(livePlusIMMessage);
            getIMModular().sendIMMessage(messageJson, callback);
            LPLog.d(TAG, "onDLLPICSendGroupRTCApply--" + messageJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICSendGroupRTCCancel(String modifyUserId, OnLivePlusResultCallback<String> callback) {
        try {
            LivePlusIMMessage livePlusIMMessage = new LivePlusIMMessage();
            livePlusIMMessage.setType(DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_INTER_INTERACTION_CANCEL.getType());
            livePlusIMMessage.setId(randomMsgId());
            livePlusIMMessage.setFrom(MMKVUtil.getStringKV(LivePlusConstants.IM_UID));
            livePlusIMMessage.setTo(LivePlusConstants.ALL);
            LivePlusIMMessage.Message body = new LivePlusIMMessage.Message();
            body.setFrom(modifyUserId);
            body.setSessionId(MMKVUtil.getStringKV(LivePlusConstants.MMKV_KEY_RTC_SESSIONID, ""));
            livePlusIMMessage.setMessage(body);
            String messageJson = GsonUtil.getInstance().objectToJson(livePlusIMMessage);
            getIMModular().sendIMMessage(messageJson, callback);
            LPLog.d(TAG, "onDLLPICSendGroupRTCCancel--" + messageJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICSendGroupRTCConnectSuccess(String bitRate, String frameRate, String width,
                                                   String height, String videoDevice) {
        try {
            LivePlusIMMessage livePlusIMMessage = new LivePlusIMMessage();
            livePlusIMMessage.setType(DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_STU_INTERACTION_STU_CONNECT.getType());
            livePlusIMMessage.setId(randomMsgId());
            livePlusIMMessage.setFrom(MMKVUtil.getStringKV(LivePlusConstants.IM_UID));
            livePlusIMMessage.setTo(LivePlusConstants.ALL);

            LivePlusIMMessage.Message body = new LivePlusIMMessage.Message();
            body.setBitRate(bitRate);
            body.setFrameRate(frameRate);
            body.setWidth(width);
            body.setHeight(height);
            body.setSessionId(MMKVUtil.getStringKV(LivePlusConstants.MMKV_KEY_RTC_SESSIONID, ""));
            body.setNick(MMKVUtil.getStringKV(LivePlusConstants.NICK));
            body.setRole(LivePlusConstants.IM_ROLE_STUDENT);
            body.setSid(MMKVUtil.getStringKV(LivePlusConstants.IM_UID, ""));
            body.setVideoDevice(videoDevice);
            body.setLiveKey(MMKVUtil.getStringKV(LivePlusConstants.MMKV_KEY_LIVEKEY, ""));
            livePlusIMMessage.setMessage(body);
            String messageJson = GsonUtil.getInstance().objectToJson(livePlusIMMessage);
            getIMModular().sendIMMessage(messageJson, null);
            LPLog.d(TAG, "onDLLPICSendGroupRTCConnectSuccess--" + messageJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICSendGroupRTCHangUp(String rtcUserId, String rtcType,
                                           OnLivePlusResultCallback<String> callback) {
        try {
            LivePlusIMMessage livePlusIMMessage = new LivePlusIMMessage();
            livePlusIMMessage.setType(DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_INTERACTION_HANGUP.getType());
            livePlusIMMessage.setId(randomMsgId());
            livePlusIMMessage.setFrom(MMKVUtil.getStringKV(LivePlusConstants.IM_UID));
            livePlusIMMessage.setTo(LivePlusConstants.ALL);
            LivePlusIMMessage.Message body = new LivePlusIMMessage.Message();
            body.setUserId(rtcUserId);
            body.setType(rtcType);
            body.setSessionId(MMKVUtil.getStringKV(LivePlusConstants.MMKV_KEY_RTC_SESSIONID, ""));
            livePlusIMMessage.setMessage(body);
            String messageJson = GsonUtil.getInstance().objectToJson(livePlusIMMessage);
            getIMModular().sendIMMessage(messageJson, callback);
            LPLog.d(TAG, "onDLLPICSendGroupRTCHangUp--" + messageJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICSendGroupSendGift(final String toId, final String giftId, String giftCount, String giftPrice,
            String giftName, final OnLivePlusResultCallback<String> callback) {
        WeakHashMap<String, String> loginParams = new WeakHashMap<>();
        loginParams.put(LivePlusConstants.USER_ID, toId);
        loginParams.put(LivePlusConstants.ROOM_ID, mRoomId);
        loginParams.put(LivePlusConstants.GIFT_ID, giftId);
        loginParams.put(LivePlusConstants.GIFT_COUNT, giftCount);
        loginParams.put("giftPrice", giftPrice);
        loginParams.put(LivePlusConstants.GIFT_NAME, giftName);

        LivePlusClient.getInstance().postLiveGivingGift(loginParams, new ClientResultCallback() {
            @Override
            public void httpError(String error) {
                callback.onError(LivePlusCode.HTTP_ERROR_CODE, error);
            }

            @Override
            public void httpSuccess(String success) {
                try {
                    LivePlusBaseEntity entity = GsonUtil.getInstance().jsonStringToObject(LivePlusBaseEntity.class, success);
                    if (entity != null) {
                        if (entity.getCode() == LivePlusCode.SUCCESS_CODE) {
                            callback.onSuccess(LivePlusCode.SUCCESS_CODE, success);
                        } else {
                            callback.onError(entity.getCode(), entity.getMsg());
                        }
                    }
                } catch (Exception e) {
                    callback.onError(-1, "数据异常");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Draws 8 characters from a 36-symbol alphabet, giving 36^8, about 2.8 trillion, possible ids.
     * A new Random is created for each character. Nothing checks for duplicates, so two messages
     * could in principle share an id. Sample output: "k3z0a9qb".
     */
    public String randomMsgId() {
        String ranStr = "0123456789abcdefghijklmnopqrstuvwxyz";
        StringBuilder randomStr = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            char ch = ranStr.charAt(new Random().nextInt(ranStr.length()));
            randomStr.append(ch);
        }
        return randomStr.toString();
    }

    /**
     * Posts the room, replay and user ids, the app id and version, a fixed SDK version "2.0.0",
     * the stored nick and a platform code ("5" on a pad, "3" otherwise). Only a SUCCESS_CODE reply
     * calls onNeedUpdate. HTTP errors, other codes, a null callback and parse failures all end
     * without a callback.
     */
    public void sdkUpdateCheck(Context context, String roomId, String buzReplayId, String buzUserId,
                               final OnLivePlusUpdateCheckCallback callback) {
        if (context == null) {
            return;
        }
        String nick = MMKVUtil.getStringKV(LivePlusConstants.NICK);
        String platform = PhoneUtil.isPad(context) ? "5" : "3";
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put(LivePlusConstants.ROOM_ID_HUMP, TextUtils.isEmpty(roomId) ? "" : roomId);
        params.put(LivePlusConstants.BUZ_REPLAY_ID, TextUtils.isEmpty(buzReplayId) ? "" : buzReplayId);
        params.put(LivePlusConstants.SDK_VER, "2.0.0");
        params.put(LivePlusConstants.APP_ID, PhoneUtil.getAppId(context));
        params.put(LivePlusConstants.APP_VER, PhoneUtil.getVerName(context));
        params.put(LivePlusConstants.USER_ID_HUMP, buzUserId);
        params.put(LivePlusConstants.NICK, TextUtils.isEmpty(nick) ? "" : nick);
        params.put(LivePlusConstants.PLATFORM, platform);

        LivePlusClient.getInstance().postUpdateCheck(params, new ClientResultCallback() {
            @Override
            public void httpError(String error) {
            }

            @Override
            public void httpSuccess(String success) {
                if (callback == null) {
                    return;
                }
                try {
                    LivePlusUpdateEntity updateEntity =
                        GsonUtil.getInstance().jsonStringToObject(LivePlusUpdateEntity.class, success);
                    if (updateEntity == null) {
                        return;
                    }
                    int code = updateEntity.getCode();
                    if (LivePlusCode.SUCCESS_CODE == code) {
                        callback.onNeedUpdate(updateEntity.isNeedUpdate(), updateEntity.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the chat-group key that outgoing chat and delete messages carry and that inbound chat
     * and gift filtering compares against.
     */
    public void setGroupBelonging(String key) {
        IMGroupManager.getInstance().setGroupBelonging(key);
    }

    /**
     * Extracts the liveKey from an inbound message and saves it. An empty or missing key leaves
     * the previous value, and malformed JSON is printed and ignored. It is called for START_PUSH
     * messages.
     */
    public void setLiveKey(String message) {
        try {
            LivePlusIMMessage livePlusMessage =
                GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, message);
            if (livePlusMessage != null) {
                LivePlusIMMessage.Message body = livePlusMessage.getMessage();
                if (body != null) {
                    String value = body.getLiveKey();
                    if (!TextUtils.isEmpty(value)) {
                        MMKVUtil.setStringKV(LivePlusConstants.MMKV_KEY_LIVEKEY, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any previous playback listener; passing null stops playback notifications.
     */
    public void setLivePlusICLiveListener(OnLivePlusICLiveListener listener) {
        mOnLivePlusICLiveListener = listener;
    }

    /**
     * Replaces any previous message listener; passing null makes the dispatcher drop every event.
     */
    public void setLivePlusICMessageListener(OnLivePlusICRecvMessageListener listener) {
        mOnLivePlusICRecvMessageListener = listener;
    }

    public void setRoomMemberChangeListener(OnLivePlusMemberChangeListener listener) {
        RoomMemberManager.getInstance().setListener(listener);
    }

    public void setRoomMemberIncreaseListener(OnLivePlusMemberIncreaseListener listener) {
        RoomMemberManager.getInstance().setIncreaseListener(listener);
    }

    /**
     * Registered with the IM module by livePlusJoinIM once the group join succeeds. It turns raw
     * IM callbacks into board syncs and typed listener calls.
     */
    private OnLivePlusIMSimpleMessageListener onLivePlusICMessageListener =
        new OnLivePlusIMSimpleMessageListener() {
            @Override
            public void onDLRecvBoardMessage(String message) {
                super.onDLRecvBoardMessage(message);
                LPLog.d(TAG, "onDLRecvBoardMessage--" + message);
                try {
                    // Forwards board data to the board module. A missing module or sync failure is
                    // swallowed without logging.
                    getTBoardModular().syncData(message);
                } catch (Exception e) {
                }
            }

            @Override
            public void onDLRecvGroupCustomMessage(String sid, String userId, String nick, String message) {
                super.onDLRecvGroupCustomMessage(sid, userId, nick, message);
                try {
                    LivePlusIMSimpleMessage livePlusBaseMessage =
                        GsonUtil.getInstance().jsonStringToObject(LivePlusIMSimpleMessage.class, message);
                    if (livePlusBaseMessage == null) {
                        return;
                    }
                    String type = livePlusBaseMessage.getType();
                    if (TextUtils.isEmpty(type)) {
                        return;
                    }
                    LPLog.d(TAG, "onDLRecvGroupCustomMessage--" + message);
                    DLMessageLiveType baseMessage = DLMessageLiveType.getMessageType(type);
                    switch (baseMessage) {
                        case DL_MESSAGE_LIVE_TYPE_CHAT_TEXT://聊天
                            try {
                                // Drops a chat line when IMGroupManager rejects its chat-group id
                                // together with the sender's role. If parsing fails, the exception
                                // is printed and the line is still delivered.
                                LivePlusIMMessage livePlusMessage =
                                    GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, message);
                                if (!IMGroupManager.getInstance().canReceiveCustomMsg(
                                        livePlusMessage.getMessage().getChatGroupId(),
                                        livePlusMessage.getMessage().getRole())) {
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupChatText(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_DELETE_CHAT_TEXT://拉黑的聊天
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupDeleteChatText(message,
                                    nick, userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_NOTIFY_TEXT://通知文本
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupNotifyText(message,
                                    nick, userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_DELETE_NOTIFY_TEXT://通知删除
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupDeleteNotifyText(
                                    message, nick, userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_SEND_MSG_ALL://全员禁言
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSendMsgAll(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_VOICE_ALL://全体起麦
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupVoiceAll(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_START_CLASS://开课
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupStartClass(message, nick,
                                    userId);
                            }
                            // Records the class status for performance reporting: "start" on start
                            // and resume, "pause" on pause, "stop" on stop.
                            LivePlayerPERFManager.getInstance()
                                .setClassStatus("start");
                            break;
                        case DL_MESSAGE_LIVE_TYPE_PAUSE_CLASS://暂停上课
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupPauseClass(message, nick,
                                    userId);
                            }
                            // A pause also tells the playback listener to pause, in addition to
                            // notifying the message listener.
                            if (mOnLivePlusICLiveListener != null) {
                                mOnLivePlusICLiveListener.onPausePlay(message, nick, userId);
                            }
                            LivePlayerPERFManager.getInstance()
                                .setClassStatus("pause");
                            break;
                        case DL_MESSAGE_LIVE_TYPE_RESUME_CLASS://继续上课
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupResumeClass(message, nick,
                                    userId);
                            }
                            if (mOnLivePlusICLiveListener != null) {
                                mOnLivePlusICLiveListener.onResumePlay(message, nick, userId);
                            }
                            LivePlayerPERFManager.getInstance()
                                .setClassStatus("start");
                            break;
                        case DL_MESSAGE_LIVE_TYPE_STOP_CLASS://下课
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupStopClass(message, nick,
                                    userId);
                            }
                            if (mOnLivePlusICLiveListener != null) {
                                mOnLivePlusICLiveListener.onStopPlay(message, nick, userId);
                            }
                            LivePlayerPERFManager.getInstance()
                                .setClassStatus("stop");
                            break;
                        case DL_MESSAGE_LIVE_TYPE_RAISE_HAND://举手
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupRaiseHand(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_APPROVE_RAISE_HAND://允许举手
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupApproveRaiseHand(message,
                                    nick, userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_REFUSE_RAISE_HAND://拒绝举手
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupRefuseRaiseHand(message,
                                    nick, userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_UP_TABLE://上讲台
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupUpTable(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_DOWN_TABLE://下讲台
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupDownTable(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_START_PUSH://开始推流
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupStartPush(message, nick,
                                    userId);
                            }
                            // Starting a push tells the playback listener to start and saves the
                            // message's liveKey through setLiveKey.
                            if (mOnLivePlusICLiveListener != null) {
                                mOnLivePlusICLiveListener.onStartPlay(message, nick, userId);
                            }
                            setLiveKey(message);
                            break;
                        case DL_MESSAGE_LIVE_TYPE_STOP_PUSH://停止推流
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupStopPush(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_SWITCH_STREAM://切流
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSwitchStream(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_DISCONNECT://断开连接
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupDisconnect(message, nick,
                                    userId);
                            }
                            // Each disconnect notice lowers the member counter by one, after the
                            // listener is notified.
                            RoomMemberManager.getInstance().currentNumReduce();
                            break;
                        case DL_MESSAGE_LIVE_TYPE_SEND_QUESTION://发题
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSendQuestion(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_STOP_QUESTION://停止答题
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupStopQuestion(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_ADD_BLACKLIST://添加黑名单
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupAddBlacklist(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_REMOVE_BLACKLIST://删除黑名单
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupRemoveBlacklist(message,
                                    nick, userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_SEND_SIGN_INFO://本期签到
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSendSignInfo(message,
                                    nick, userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_SEND_SIGN://签到
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSendSign(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_STOP_SIGN://停止签到
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupStopSign(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_AUTH_PAINT_ON://学生授权打开
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupAuthPaintOn(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_AUTH_PAINT_OFF://学生授权关闭
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupAuthPaintOff(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_ADD_TROPHY://增加奖杯
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupAddTrophy(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_SUB_TROPHY://减少奖杯
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSubTrophy(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_SEC_KILL_START://秒杀开始
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSecKillStart(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_SEC_KILL_STOP://秒杀停止
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSecKillStop(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_SEC_KILL_PUSH_PRODUCT://秒杀推送
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSecKillPushProduct(
                                    message, nick, userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_READY://抽奖准备
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupLuckDrawReady(message,
                                    nick, userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_START://抽奖开始
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupLuckDrawStart(message,
                                    nick, userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_RESULT://抽奖结果
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupLuckDrawResult(message,
                                    nick, userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_BINGO://抽中
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupLuckDrawBingo(message,
                                    nick, userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_LOGIN://登记
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupLuckDrawLogin(message,
                                    nick, userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_SEND_GIFT://礼物
                            try {
                                // The gift filter passes the fixed student role instead of the
                                // sender's role, so gifts are checked against the chat group as if
                                // a student had sent them. A parse failure still delivers the
                                // gift.
                                LivePlusIMMessage livePlusMessage =
                                    GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, message);
                                if (!IMGroupManager.getInstance().canReceiveCustomMsg(
                                        livePlusMessage.getMessage().getChatGroupId(),
                                        LivePlusConstants.IM_ROLE_STUDENT)) {
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSendGift(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_PAPER_START://试卷开始
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupPaperStart(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_PAPER_STOP://试卷停止
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupPaperStop(message, nick,
                                    userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_INTERACTION_ON://服务器通知互动开关打开
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupInterActionOn(message,
                                    nick, userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_INTERACTION_OFF://服务器通知互动开关关闭
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupInterActionOff(message,
                                    nick, userId);
                            }
                            break;
                        // 连麦用户是本机申请的用户时，保存消息中的 liveKey
                        case DL_MESSAGE_LIVE_TYPE_INTERACTION_CONNECT://互动连接
                            try {
                                // Compares the message's user id with the one saved by
                                // onDLLPICSendGroupRTCApply, and stores the liveKey only when they
                                // match and the stored id is non-empty. A parse failure is printed
                                // and the listener is still notified.
                                LivePlusIMMessage livePlusMessage =
                                    GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, message);
                                String bodyUserId = livePlusMessage.getMessage().getUserId();
                                String rtcUserId = MMKVUtil.getStringKV(LivePlusConstants.MMKV_KEY_RTC_USERID, "");
                                if (livePlusMessage.getMessage() != null && !TextUtils.isEmpty(rtcUserId)
                                    && rtcUserId.equals(bodyUserId)) {
                                    MMKVUtil.setStringKV(LivePlusConstants.MMKV_KEY_RTC_TX_LIVE_KEY,
                                        livePlusMessage.getMessage().getLiveKey());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupInterActionConnect(message,
                                    nick, userId);
                            }
                            break;
                        // 挂断的是本机申请的用户时，清空保存的 liveKey
                        case DL_MESSAGE_LIVE_TYPE_INTERACTION_HANGUP://互动挂断
                            try {
                                // The same match as the connect case. When the hung-up user is the
                                // one this device applied for, the stored RTC liveKey is reset to
                                // "". Parse failures are printed and the listener is still
                                // notified.
                                LivePlusIMMessage livePlusMessage =
                                    GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, message);
                                String bodyUserId = livePlusMessage.getMessage().getUserId();
                                String rtcUserId = MMKVUtil.getStringKV(LivePlusConstants.MMKV_KEY_RTC_USERID, "");
                                if (livePlusMessage.getMessage() != null && !TextUtils.isEmpty(rtcUserId)
                                    && rtcUserId.equals(bodyUserId)) {
                                    MMKVUtil.setStringKV(LivePlusConstants.MMKV_KEY_RTC_TX_LIVE_KEY, "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupInterActionHangUp(message,
                                    nick, userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_INTER_INTERACTION_CANCEL://停止互动
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupInterActionCancel(message,
                                    nick, userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_CAMERA_STATE_CHANGED://老师摄像头状态改变
                            try {
                                // Marks the teacher's camera as available only when the enabled
                                // value equals CAMERA_OPEN; any other value, including null, marks
                                // it unavailable.
                                LivePlusIMMessage livedIMMsg =
                                        GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, message);
                                String enabled = livedIMMsg.getMessage().getEnabled();
                                LivePlayerPERFManager.getInstance().setTeacherCameraAvailable(LivePlusConstants.CAMERA_OPEN.equals(enabled));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupCameraStateChange(message,
                                        nick, userId);
                            }
                            break;
                        case DL_MESSAGE_LIVE_TYPE_DIALOG_MESSAGE://老师端主动发送的消息
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupDialogMessage(message,
                                    nick, userId);
                            }
                            break;
                        // Types the enum knows but this switch does not handle are ignored, with
                        // no listener call.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
}
