/*
 * Joins a live classroom through DLLivePlusICManager, caches what the login response says about
 * the room, and sends every incoming group IM message on to whichever UI listener has been
 * registered. loginLivePlus stores the user's identity first. On a success code it registers this
 * object as the IM message listener, which is what lets the onDLLPICRecv* callbacks fire at all.
 * It also reads the feature flags, the definition list and the announcement that the getters
 * return later. Listeners are plain fields set by the setters and read when each message arrives,
 * so a listener set after a message has arrived never sees that message. logoutLivePlus clears the
 * page callback once the logout result has been passed on.
 */
package com.obdera.liveplus;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.liveplus.live.chat.DLLiveChatExCallback;
import com.obdera.liveplus.live.entry.DefinitionEntity;
import com.obdera.liveplus.live.listener.DLLiveAnalysisEventListener;
import com.obdera.liveplus.live.listener.DLLiveAnnounceListener;
import com.obdera.liveplus.live.listener.DLLiveBarrageListener;
import com.obdera.liveplus.live.listener.DLLiveChatListener;
import com.obdera.liveplus.live.listener.DLLiveDialogMessageListener;
import com.obdera.liveplus.live.listener.DLLiveDoQuestionListener;
import com.obdera.liveplus.live.listener.DLLiveFunctionListener;
import com.obdera.liveplus.live.listener.DLLiveLinkMicListener;
import com.obdera.liveplus.live.listener.DLLiveLoadListener;
import com.obdera.liveplus.live.listener.DLLiveRoomListener;
import com.obdera.liveplus.live.listener.DLLiveSecKillAndLuckDrawListener;
import com.obdera.liveplus.live.listener.DLLiveTeacherCameraStateListener;
import com.obdera.liveplus.live.listener.page.IPageMsgCallback;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.utils.GsonUtil;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.pritaren.liveplus.constants.DLMessageLiveType;
import com.pritaren.liveplus.constants.LivePlusCode;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.constants.RoomLayoutType;
import com.pritaren.liveplus.constants.UserRole;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;
import com.pritaren.liveplus.core.entity.LivePlusLoginEntity;
import com.pritaren.liveplus.core.entity.LivePlusLoginInfo;
import com.pritaren.liveplus.core.entity.LivePlusRoomEntity;
import com.pritaren.liveplus.core.listener.OnLivePlusICRecvMessageListener;
import com.pritaren.liveplus.core.listener.OnLivePlusLoginCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusLogoutCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusMemberChangeListener;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;
import com.pritaren.liveplus.core.modular.LivePlusIMModular;
import com.pritaren.liveplus.log.LPLog;
import com.pritaren.liveplus.util.MMKVUtil;

import java.util.ArrayList;
import java.util.List;

// 房间相关的逻辑处理
public class DLLiveCoreHandler implements OnLivePlusICRecvMessageListener {

    /**
     * Single shared instance. It is volatile so the double-checked locking in getInstance never
     * hands another thread a reference to a half-built object.
     */
    private static volatile DLLiveCoreHandler dlLiveCoreHandler;
    /**
     * Stream choices. Login rebuilds them as HD, SD, LD in that order with HD selected, and
     * start-push messages rebuild them again. Both paths clear and refill whatever list this field
     * holds at the time.
     */
    private List<DefinitionEntity> definitionEntities = new ArrayList<>();
    /**
     * Tag passed to LPLog.D by each IM callback.
     */
    private final String TAG = DLLiveCoreHandler.class.getSimpleName();
    /**
     * Taken from the login info. getRoomId returns "" instead of null or empty.
     */
    private String roomId;
    /**
     * Taken from the login info. getUserId returns "" when it is unset, and that value is compared
     * against the target user of link-mic messages and the sender of withdrawn chat messages.
     */
    private String userId;
    /**
     * Fallback display name, used only when userNick is empty (see getFinalUserNick).
     */
    private String userName;
    private String userNick;
    /**
     * Put on the gift and local chat messages that this class builds for the current user.
     */
    private String avatar;
    /**
     * Text of the last notify message in the login response. Live notify messages go to the
     * announce listener and do not change this field.
     */
    private String announce;
    private boolean isPrepareRtc;
    // rtc互动用
    private boolean isHasLinkMic;
    // 礼物开关
    private boolean isHasGift;
    // 弹幕展示
    private boolean isBarrageOn = true;
    // 是否展示问答
    private boolean isHasQaView;
    /**
     * True only when the room layout from login maps to THREE_SPLIT_SCREEN. Any other layout, or a
     * login response with no room info, leaves the value it had before.
     */
    private boolean isHasPdfView;
    // 是否展示在线人数
    private boolean isShowOnlineNumber;
    // 是否有聊天
    private boolean isHasChatView = true;
    /**
     * Set from the login camera state or through setTeacherCameraStatus. Camera-change IM messages
     * are passed to the camera listener but do not update this field.
     */
    private boolean isTeacherCameraOpen;
    // 是否支持反馈
    private boolean isSupportFeedback;
    /**
     * Receives public chat, gift, ban and withdraw events, including the local echoes built by
     * onSendGift, sendLocalPublicChatMsg and sendPublicChatMsg.
     */
    private DLLiveChatListener mOnLivePlusChatListener;
    private DLLiveFunctionListener mDLLiveFunctionListener;
    /**
     * Receives the raw dialog message string without any parsing.
     */
    private DLLiveDialogMessageListener mDLLiveCCMessageListener;
    /**
     * Receives kick-out, reconnection, member count, barrage status and video/doc switch events.
     * It must also be set for announcements to be delivered.
     */
    private DLLiveRoomListener mDLLiveRoomListener;
    /**
     * The first of two load listeners. Both receive start, pause, resume and stop class events,
     * and this one is always called first.
     */
    private DLLiveLoadListener mDLLiveLoadListener;
    /**
     * The second receiver of the class state events, called after mDLLiveLoadListener with the
     * same arguments.
     */
    private DLLiveLoadListener mDLLiveRoomStateViewListener;
    /**
     * Receives the link-mic flow: allow, disable, agree, refuse and close.
     */
    private DLLiveLinkMicListener mDLLiveLinkMickListener;
    private DLLiveDoQuestionListener mDLLivePlusDoQuestionListener;
    private DLLiveChatExCallback mDLLiveChatExCallback;
    private DLLiveAnalysisEventListener mDLLiveAnalysisEventListener;
    /**
     * Shared by the five luck-draw events and the three sec-kill events. It receives the raw
     * message string.
     */
    private DLLiveSecKillAndLuckDrawListener mDLLiveSecKillAndLuckDrawListener;
    private DLLiveBarrageListener mDLLiveBarrageListener;
    private DLLiveTeacherCameraStateListener mDlLiveTeacherCameraStateListener;
    /**
     * Only called when mDLLiveRoomListener is also non-null (see onNotifyMessage).
     */
    private DLLiveAnnounceListener mDLLiveAnnounceListener;
    /**
     * Context saved by loginLivePlus. onDLLPICRecvGroupStartPush uses it to look up the definition
     * names, so login has to come before any start-push message.
     */
    private Context mContext;
    /**
     * Set by setPBMsgListener and cleared when a logout result comes back.
     */
    private IPageMsgCallback mPageMsgCallback;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private DLLiveCoreHandler() {
    }

    /**
     * Double-checked locking. The unsynchronized first check keeps later calls lock-free, and the
     * second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static DLLiveCoreHandler getInstance() {
        if (dlLiveCoreHandler == null) {
            synchronized (DLLiveCoreHandler.class) {
                if (dlLiveCoreHandler == null) {
                    dlLiveCoreHandler = new DLLiveCoreHandler();
                }
            }
        }
        return dlLiveCoreHandler;
    }

    /**
     * Picks the display name in order nick, then user name, then "". For example, nick "" and name
     * "Li" give "Li", and both empty give "".
     */
    private String getFinalUserNick() {
        return TextUtils.isEmpty(userNick) ? TextUtils.isEmpty(userName) ? "" : userName : userNick;
    }

    /**
     * isSync skips the no-change early return, so a sync always notifies. For example, with
     * isBarrageOn true, setBarrageStatus(true) returns at once, while syncBarrageStatus(true)
     * still calls onBarrageOn and onBarrageStatus(true).
     */
    private void initBarrageStatus(boolean barrageStatus, boolean isSync) {
        if (!isSync && isBarrageOn == barrageStatus) {
            return;
        }
        isBarrageOn = barrageStatus;
        // The barrage listener gets on/off calls and the room listener gets the same state as a
        // boolean. Each is skipped when it is null, but the field is updated either way.
        if (mDLLiveBarrageListener != null) {
            if (barrageStatus) {
                mDLLiveBarrageListener.onBarrageOn();
            } else {
                mDLLiveBarrageListener.onBarrageOff();
            }
        }
        if (null != mDLLiveRoomListener) {
            mDLLiveRoomListener.onBarrageStatus(barrageStatus);
        }
    }

    /**
     * Registers a member-count listener with the manager, and runs on each setDLLiveRoomListener
     * call. The callback reads mDLLiveRoomListener when the count changes, so counts go to the
     * room listener current at that moment, or nowhere if it is null.
     */
    private void liveOnlineNumber() {
        DLLivePlusICManager.getInstance().setRoomMemberChangeListener(new OnLivePlusMemberChangeListener() {
            @Override
            public void onMemberCountChange(int number) {
                if (mDLLiveRoomListener != null) {
                    mDLLiveRoomListener.showRoomUserNum(number);
                }
            }
        });
    }

    /**
     * Shows the title only when a room listener is set and the title is non-empty. Otherwise the
     * title is dropped.
     */
    private void liveTitle(String liveTitle) {
        if (mDLLiveRoomListener != null) {
            if (!TextUtils.isEmpty(liveTitle)) {
                mDLLiveRoomListener.showRoomTitle(liveTitle);
            }
        }
    }

    /**
     * Passes the danmaku text and the live flag straight to the barrage listener. Nothing is
     * queued when no listener is set.
     */
    public void addDanmaku(String content, boolean islive) {
        if (mDLLiveBarrageListener != null) {
            mDLLiveBarrageListener.addDanmaku(content, islive);
        }
    }

    /**
     * Logs out with callbacks that do nothing, so the result is discarded. The page callback is
     * still cleared when the logout result arrives, as logoutLivePlus does.
     */
    public void destroy() {
        logoutLivePlus(new DLLiveLogoutCallBack() {
            @Override
            public void onLogoutLivePlus(int code, String response) {

            }

            @Override
            public void onLogoutKickOut() {

            }
        });
    }

    public DLLiveAnalysisEventListener getAnalysisEventListener() {
        return mDLLiveAnalysisEventListener;
    }

    /**
     * Returns "" rather than null when no announcement came with the login.
     */
    public String getAnnouncement() {
        return TextUtils.isEmpty(announce) ? "" : announce;
    }

    public DLLiveChatExCallback getDLLiveChatExCallback() {
        return mDLLiveChatExCallback;
    }

    /**
     * When ListUtils reports the list empty, a fresh list replaces it. A caller that kept the
     * earlier empty list will not see entries that login or start-push add afterwards.
     */
    public List<DefinitionEntity> getDefinitions() {
        if (ListUtils.isEmpty(definitionEntities)) {
            definitionEntities = new ArrayList<>();
        }
        return definitionEntities;
    }

    public String getRoomId() {
        return TextUtils.isEmpty(roomId) ? "" : roomId;
    }

    public String getUserId() {
        return TextUtils.isEmpty(userId) ? "" : userId;
    }

    public boolean hasChatView() {
        return isHasChatView;
    }

    public boolean hasGiftView() {
        return isHasGift;
    }

    public boolean hasLinkMickView() {
        return isHasLinkMic;
    }

    public boolean hasPdfView() {
        return isHasPdfView;
    }

    public boolean hasQaView() {
        return isHasQaView;
    }

    /**
     * Asks the manager on each call; nothing is cached here.
     */
    public String introduceUrl() {
        return DLLivePlusICManager.getInstance().introduceUrl();
    }

    public boolean isBarrageOn() {
        return isBarrageOn;
    }

    /**
     * Returns the isPrepareRtc field as it stands.
     */
    public boolean isPrepareRtc() {
        return isPrepareRtc;
    }

    /**
     * Asks the manager on each call rather than reading cached state.
     */
    public boolean isShareScreen() {
        return DLLivePlusICManager.getInstance().isShareScreen();
    }

    public boolean isSupportFeedback() {
        return isSupportFeedback;
    }

    public boolean isTeacherCameraOpen() {
        return isTeacherCameraOpen;
    }

    /**
     * Joins the IM group. On success the Boolean result becomes a string through String.valueOf,
     * so true gives "true" and null gives "null". A null caller callback is allowed and simply
     * skipped.
     */
    public void loginIMGroup(final DLLiveResultCallBack DLLivePlusResultCallback) {
        DLLivePlusICManager.getInstance().livePlusJoinIM(new OnLivePlusResultCallback<Boolean>() {
            @Override
            public void onSuccess(int errCode, Boolean result) {
                if (DLLivePlusResultCallback != null) {
                    DLLivePlusResultCallback.onResult(errCode, String.valueOf(result));
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (DLLivePlusResultCallback != null) {
                    DLLivePlusResultCallback.onError(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Saves the context and identity before the network call, so the getters and getFinalUserNick
     * have values while login is still in progress, even if it then fails.
     */
    public void loginLivePlus(Context context, final LivePlusLoginInfo loginInfo, final DLLiveLoginCallBack loginCallback) {
        mContext = context;
        userNick = loginInfo.getUserNick();
        userName = loginInfo.getUserName();
        userId = loginInfo.getUserId();
        roomId = loginInfo.getRoomId();
        avatar = loginInfo.getAvatar();
        // This callback fills in the cached room state and always ends by reporting the raw code
        // and response to the caller.
        DLLivePlusICManager.getInstance().loginClassroom(context, loginInfo, new OnLivePlusLoginCallback() {
            @Override
            public void onResult(int errCode, String response) {
                // The caller gets the raw result after the response is parsed, so flags, the
                // definition list and the announcement read inside that callback are up to date.
                try {
                    // When the response does not parse, the early return inside the try still runs
                    // the finally block, so the caller is told the result anyway.
                    LivePlusLoginEntity loginEntity = GsonUtil.getInstance().jsonStringToObject(LivePlusLoginEntity.class, response);
                    if (loginEntity == null) return;
                    // Only a success code registers this object for IM messages and updates the
                    // flags. On any other code the cached state stays as it was.
                    if (LivePlusCode.SUCCESS_CODE == errCode) {
                        // Without this registration none of the onDLLPICRecv* methods below would
                        // receive messages.
                        DLLiveCoreHandler.getInstance().setLivePlusICMessageListener();
                        LivePlusLoginEntity.Data data = loginEntity.getData();
                        if (data != null) {
                            // Link-mic support comes straight from the login data's RTC connect
                            // flag.
                            isHasLinkMic = data.isSupportRTCConnect();
                            String cameraState = data.getCameraState();
                            // The camera counts as open only when the state equals CAMERA_OPEN.
                            // Calling equals on the constant means a null state just gives false.
                            if (LivePlusConstants.CAMERA_OPEN.equals(cameraState)) {
                                isTeacherCameraOpen = true;
                            } else {
                                isTeacherCameraOpen = false;
                            }
                            LivePlusRoomEntity roomInfo = data.getRoomInfo();
                            if (roomInfo != null) {
                                // Maps the raw layout value to a RoomLayoutType. Only
                                // THREE_SPLIT_SCREEN turns on the PDF view.
                                RoomLayoutType roomLayoutType = RoomLayoutType.getRoomLayoutType(roomInfo.getLayoutType());
                                isHasPdfView = RoomLayoutType.THREE_SPLIT_SCREEN.equals(roomLayoutType);
                                isHasGift = roomInfo.isSupportGiftGiving();
                                isSupportFeedback = roomInfo.isSupportFeedback();
                            }
                            // 清晰度
                            List<LivePlusLoginEntity.Data.Streams> streamsList = data.getStreams();
                            // Cleared before the rebuild so that logging in again replaces the
                            // entries instead of adding to them. With no streams the list stays
                            // empty.
                            definitionEntities.clear();
                            if (!ListUtils.isEmpty(streamsList)) {
                                // Only the first stream is used. Its three URLs become three
                                // entries: a stream with URLs a, b and c gives [HD:a selected,
                                // SD:b, LD:c]. Unlike start-push, empty URLs are not skipped here.
                                LivePlusLoginEntity.Data.Streams streams = streamsList.get(0);
                                if (streams != null) {
                                    // 增加清晰度
                                    DefinitionEntity definitionEntityHD = new DefinitionEntity();
                                    definitionEntityHD.setDefinitionStream(streams.getStreamUrl());
                                    definitionEntityHD.setDefinitionName(context.getResources().getString(R.string.liveplus_definition_hd));
                                    definitionEntityHD.setSelected(true);
                                    definitionEntities.add(definitionEntityHD);

                                    DefinitionEntity definitionEntitySD = new DefinitionEntity();
                                    definitionEntitySD.setDefinitionStream(streams.getStreamUrlStandard());
                                    definitionEntitySD.setDefinitionName(context.getResources().getString(R.string.liveplus_definition_sd));
                                    definitionEntitySD.setSelected(false);
                                    definitionEntities.add(definitionEntitySD);

                                    DefinitionEntity definitionEntityLD = new DefinitionEntity();
                                    definitionEntityLD.setDefinitionStream(streams.getStreamUrlLow());
                                    definitionEntityLD.setDefinitionName(context.getResources().getString(R.string.liveplus_definition_ld));
                                    definitionEntityLD.setSelected(false);
                                    definitionEntities.add(definitionEntityLD);
                                }
                            }
                            List<LivePlusIMMessage> livePlusIMMessages = data.getNotifyText();
                            if (!ListUtils.isEmpty(livePlusIMMessages)) {
                                // The last notify message in the list becomes the announcement. A
                                // message with no body leaves the previous announcement in place.
                                LivePlusIMMessage livePlusIMMessage = livePlusIMMessages.get(livePlusIMMessages.size() - 1);
                                if (livePlusIMMessage != null) {
                                    if (livePlusIMMessage.getMessage() != null) {
                                        announce = livePlusIMMessage.getMessage().getText();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse or data errors are printed and swallowed so that the finally block
                    // still reports to the caller.
                    e.printStackTrace();
                } finally {
                    // Runs on both success and failure, after the cached state has been updated,
                    // so the caller reads fresh values from the getters.
                    loginCallback.onResult(errCode, response);
                }
            }
        });
    }

    /**
     * Passes both logout outcomes on to the caller. Only the normal logout result clears the page
     * callback, and it does so after the caller's callback has run.
     */
    public void logoutLivePlus(final DLLiveLogoutCallBack logoutCallback) {
        DLLivePlusICManager.getInstance().logoutClassroom(new OnLivePlusLogoutCallback<String>() {
            @Override
            public void onLogoutLivePlus(int code, String data) {
                logoutCallback.onLogoutLivePlus(code, data);
                mPageMsgCallback = null;
            }

            @Override
            public void onLogoutKickOut() {
                logoutCallback.onLogoutKickOut();
            }
        });
    }

    @Override
    public void onDLLPICRecvGroupAddBlacklist(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupAddBlacklist");
        try {
            LivePlusIMMessage livePlusIMMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, msg);
            if (livePlusIMMessage != null) {
                LivePlusIMMessage.Message message = livePlusIMMessage.getMessage();
                if (mOnLivePlusChatListener != null && message != null) {
                    mOnLivePlusChatListener.onBanChat(message.getStuId(), true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 老师摄像头状态变化
     */
    @Override
    public void onDLLPICRecvGroupCameraStateChange(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupCameraStateChange");
        try {
            LivePlusIMMessage livePlusIMMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, msg);
            LivePlusIMMessage.Message message = livePlusIMMessage.getMessage();
            if (message != null) {
                String enabled = message.getEnabled();
                if (mDlLiveTeacherCameraStateListener != null) {
                    mDlLiveTeacherCameraStateListener.onTeacherCameraChange(LivePlusConstants.CAMERA_OPEN.equals(enabled));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICRecvGroupChatText(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupChatText");
        try {
            LivePlusIMMessage livePlusIMMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, msg);
            if (mOnLivePlusChatListener != null && livePlusIMMessage != null) {
                livePlusIMMessage.setChatItemType(0);
                String uid = MMKVUtil.getStringKV(LivePlusConstants.IM_UID);
                LivePlusIMMessage.Message message = livePlusIMMessage.getMessage();
                if (message != null) {
                    if (!TextUtils.isEmpty(uid) && uid.equals(senderUserId)) {
                        message.setSelf(true);
                    } else {
                        message.setSelf(false);
                    }
                }
                mOnLivePlusChatListener.onPublicChatMessage(livePlusIMMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICRecvGroupDeleteChatText(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupDeleteChatText");
        try {
            LivePlusIMMessage livePlusIMMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, msg);
            if (livePlusIMMessage != null) {
                if (mOnLivePlusChatListener != null) {
                    LivePlusIMMessage.Message message = livePlusIMMessage.getMessage();
                    if (message != null && !message.getFrom().equals(getUserId())) {
                        mOnLivePlusChatListener.onWithdrawChatMessage(livePlusIMMessage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICRecvGroupDeleteNotifyText(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupDeleteNotifyText");
        try {
            LivePlusIMMessage livePlusIMMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, msg);
            if (livePlusIMMessage != null) {
                onNotifyMessage(true, livePlusIMMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICRecvGroupDialogMessage(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupDialogMessage");
        try {
            if (mDLLiveCCMessageListener != null) {
                mDLLiveCCMessageListener.onDialogMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICRecvGroupInterActionCancel(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupInterActionCancel");
        try {
            LivePlusIMMessage livePlusIMMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, msg);
            if (mDLLiveLinkMickListener != null) {
                if (livePlusIMMessage != null) {
                    String to = livePlusIMMessage.getMessage().getTo();
                    if (getUserId().equals(to)) {
                        String uid = livePlusIMMessage.getFrom();
                        mDLLiveLinkMickListener.onRemoteUserRefuse(uid, to);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICRecvGroupInterActionConnect(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupInterActionConnect");
        try {
            LivePlusIMMessage livePlusIMMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, msg);
            LivePlusIMMessage.Message message = livePlusIMMessage.getMessage();
            String userId = message.getUserId();
            if (mDLLiveLinkMickListener != null && message != null && getUserId().equals(userId)) {
                String teacher = message.getTeacher();
                String type = message.getType();
                mDLLiveLinkMickListener.onRemoteUserAgree(teacher, userId, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICRecvGroupInterActionHangUp(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupInterActionHangUp");
        try {
            LivePlusIMMessage livePlusIMMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, msg);
            LivePlusIMMessage.Message message = livePlusIMMessage.getMessage();
            String userId = message.getUserId();
            if (mDLLiveLinkMickListener != null && message != null && getUserId().equals(userId)) {
                String teacher = message.getTeacher();
                mDLLiveLinkMickListener.onRemoteUserClose(teacher, userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICRecvGroupInterActionOff(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupInterActionOff");
        try {
            if (mDLLiveLinkMickListener != null) {
                mDLLiveLinkMickListener.onDisableLinkMic();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICRecvGroupInterActionOn(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupInterActionOn");
        try {
            if (mDLLiveLinkMickListener != null) {
                mDLLiveLinkMickListener.onAllowLinkMic();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICRecvGroupKickout() {
        LPLog.D(TAG, "onDLLPICRecvGroupKickout");
        if (mDLLiveRoomListener != null) {
            mDLLiveRoomListener.onKickOut();
        }
    }

    @Override
    public void onDLLPICRecvGroupLuckDrawBingo(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupLuckDrawBingo");
        if (mDLLiveSecKillAndLuckDrawListener != null) {
            mDLLiveSecKillAndLuckDrawListener.onLuckDraw(msg);
        }
    }

    @Override
    public void onDLLPICRecvGroupLuckDrawLogin(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupLuckDrawLogin");
        if (mDLLiveSecKillAndLuckDrawListener != null) {
            mDLLiveSecKillAndLuckDrawListener.onLuckDraw(msg);
        }
    }

    @Override
    public void onDLLPICRecvGroupLuckDrawReady(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupLuckDrawReady");
        if (mDLLiveSecKillAndLuckDrawListener != null) {
            mDLLiveSecKillAndLuckDrawListener.onLuckDraw(msg);
        }
    }

    @Override
    public void onDLLPICRecvGroupLuckDrawResult(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupLuckDrawResult");
        if (mDLLiveSecKillAndLuckDrawListener != null) {
            mDLLiveSecKillAndLuckDrawListener.onLuckDraw(msg);
        }
    }

    @Override
    public void onDLLPICRecvGroupLuckDrawStart(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupLuckDrawStart");
        if (mDLLiveSecKillAndLuckDrawListener != null) {
            mDLLiveSecKillAndLuckDrawListener.onLuckDraw(msg);
        }
    }

    @Override
    public void onDLLPICRecvGroupNotifyText(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupNotifyText");
        try {
            LivePlusIMMessage livePlusIMMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, msg);
            if (livePlusIMMessage != null) {
                onNotifyMessage(false, livePlusIMMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICRecvGroupPaperStart(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupPaperStart");
        if (mDLLivePlusDoQuestionListener != null) {
            mDLLivePlusDoQuestionListener.onDoQuestion(msg);
        }
    }

    @Override
    public void onDLLPICRecvGroupPaperStop(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupPaperStop");
        if (mDLLivePlusDoQuestionListener != null) {
            mDLLivePlusDoQuestionListener.onDoQuestion(msg);
        }
    }

    @Override
    public void onDLLPICRecvGroupPauseClass(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupPauseClass");
        if (mDLLiveLoadListener != null) {
            mDLLiveLoadListener.onPauseClass(msg, nick, senderUserId);
        }
        if (mDLLiveRoomStateViewListener != null) {
            mDLLiveRoomStateViewListener.onPauseClass(msg, nick, senderUserId);
        }
    }

    @Override
    public void onDLLPICRecvGroupReconnection() {
        LPLog.D(TAG, "onDLLPICRecvGroupReconnection");
        if (mDLLiveRoomListener != null) {
            mDLLiveRoomListener.onReconnection();
        }
    }

    @Override
    public void onDLLPICRecvGroupRemoveBlacklist(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupRemoveBlacklist");
        try {
            LivePlusIMMessage livePlusIMMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, msg);
            if (livePlusIMMessage != null) {
                LivePlusIMMessage.Message message = livePlusIMMessage.getMessage();
                if (mOnLivePlusChatListener != null && message != null) {
                    mOnLivePlusChatListener.onBanChat(message.getStuId(), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICRecvGroupResumeClass(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupResumeClass");
        if (mDLLiveLoadListener != null) {
            mDLLiveLoadListener.onResumeClass(msg, nick, senderUserId);
        }
        if (mDLLiveRoomStateViewListener != null) {
            mDLLiveRoomStateViewListener.onResumeClass(msg, nick, senderUserId);
        }
    }

    @Override
    public void onDLLPICRecvGroupSecKillPushProduct(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupSecKillPushProduct");
        if (mDLLiveSecKillAndLuckDrawListener != null) {
            mDLLiveSecKillAndLuckDrawListener.onSecKill(msg);
        }
    }

    @Override
    public void onDLLPICRecvGroupSecKillStart(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupSecKillStart");
        if (mDLLiveSecKillAndLuckDrawListener != null) {
            mDLLiveSecKillAndLuckDrawListener.onSecKill(msg);
        }
    }

    @Override
    public void onDLLPICRecvGroupSecKillStop(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupSecKillStop");
        if (mDLLiveSecKillAndLuckDrawListener != null) {
            mDLLiveSecKillAndLuckDrawListener.onSecKill(msg);
        }
    }

    @Override
    public void onDLLPICRecvGroupSendGift(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupSendGift");
        try {
            LivePlusIMMessage livePlusIMMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, msg);
            livePlusIMMessage.setChatItemType(2);
            if (mOnLivePlusChatListener != null) {
                mOnLivePlusChatListener.onPublicChatMessage(livePlusIMMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICRecvGroupSendMsgAll(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupSendMsgAll");
        try {
            LivePlusIMMessage livePlusIMMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, msg);
            if (livePlusIMMessage != null) {
                LivePlusIMMessage.Message message = livePlusIMMessage.getMessage();
                if (mOnLivePlusChatListener != null && message != null) {
                    if (message.getEnable().equals(LivePlusConstants.ON)) {
                        mOnLivePlusChatListener.onBanChat(LivePlusConstants.ALL, false);
                    } else if (message.getEnable().equals(LivePlusConstants.OFF)) {
                        mOnLivePlusChatListener.onBanChat(LivePlusConstants.ALL, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICRecvGroupSendQuestion(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupSendQuestion");
        try {
            LivePlusIMMessage livePlusIMMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, msg);
            if (mDLLiveFunctionListener != null && livePlusIMMessage != null) {
                mDLLiveFunctionListener.onStartQuestionCall(livePlusIMMessage);
            }
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICRecvGroupSendSign(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupSendSign");
        try {
            LivePlusIMMessage livePlusIMMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, msg);
            if (mDLLiveFunctionListener != null && livePlusIMMessage != null) {
                mDLLiveFunctionListener.onStartRollCall(livePlusIMMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICRecvGroupStartClass(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupStartClass");
        if (mDLLiveLoadListener != null) {
            mDLLiveLoadListener.onStartClass(msg, nick, senderUserId);
        }
        if (mDLLiveRoomStateViewListener != null) {
            mDLLiveRoomStateViewListener.onStartClass(msg, nick, senderUserId);
        }
    }

    @Override
    public void onDLLPICRecvGroupStartPush(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupStartPush");
        try {
            LivePlusIMMessage livePlusIMMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, msg);
            if (livePlusIMMessage != null) {
                LivePlusIMMessage.Message message = livePlusIMMessage.getMessage();
                if (message != null) {
                    // 切流地址，为空不处理
                    if (definitionEntities != null) {
                        // The list is cleared even when every URL is empty, which leaves no
                        // definitions. For example, only standard and low URLs give [SD, LD] with
                        // neither selected, because only the HD entry is ever selected.
                        definitionEntities.clear();
                        if (!TextUtils.isEmpty(message.getStreamUrl())) {
                            DefinitionEntity definitionEntityHD = new DefinitionEntity();
                            definitionEntityHD.setDefinitionStream(message.getStreamUrl());
                            definitionEntityHD.setDefinitionName(mContext.getResources().getString(R.string.liveplus_definition_hd));
                            definitionEntityHD.setSelected(true);
                            definitionEntities.add(definitionEntityHD);
                        }
                        if (!TextUtils.isEmpty(message.getStreamUrlStandard())) {
                            DefinitionEntity definitionEntitySD = new DefinitionEntity();
                            definitionEntitySD.setDefinitionStream(message.getStreamUrlStandard());
                            definitionEntitySD.setDefinitionName(mContext.getResources().getString(R.string.liveplus_definition_sd));
                            definitionEntitySD.setSelected(false);
                            definitionEntities.add(definitionEntitySD);
                        }
                        if (!TextUtils.isEmpty(message.getStreamUrlLow())) {
                            DefinitionEntity definitionEntityLD = new DefinitionEntity();
                            definitionEntityLD.setDefinitionStream(message.getStreamUrlLow());
                            definitionEntityLD.setDefinitionName(mContext.getResources().getString(R.string.liveplus_definition_ld));
                            definitionEntityLD.setSelected(false);
                            definitionEntities.add(definitionEntityLD);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICRecvGroupStopClass(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupStopClass");
        if (mDLLiveLoadListener != null) {
            mDLLiveLoadListener.onStopClass(msg, nick, senderUserId);
        }
        if (mDLLiveRoomStateViewListener != null) {
            mDLLiveRoomStateViewListener.onStopClass(msg, nick, senderUserId);
        }
        if (null != mDLLiveFunctionListener) {
            mDLLiveFunctionListener.onFeedbackCall();
        }
    }

    @Override
    public void onDLLPICRecvGroupStopQuestion(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupStopQuestion");
        try {
            LivePlusIMMessage livePlusIMMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, msg);
            if (mDLLiveFunctionListener != null && livePlusIMMessage != null) {
                mDLLiveFunctionListener.onStopQuestionCall(livePlusIMMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICRecvGroupStopSign(String msg, String nick, String senderUserId) {
        LPLog.D(TAG, "onDLLPICRecvGroupStopSign");
        if (null != mDLLiveFunctionListener) {
            mDLLiveFunctionListener.onStopRollCall();
        }
    }

    @Override
    public void onDLLPICRecvGroupSwitchStream(String msg, String nick, String senderUserId) {
        try {
            LivePlusIMMessage livePlusIMMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, msg);
            if (livePlusIMMessage != null) {
                LivePlusIMMessage.Message message = livePlusIMMessage.getMessage();
                if (message != null && mDLLiveRoomListener != null && !TextUtils.isEmpty(message.getType())) {
                    String type = message.getType();
                    switch (type) {
                        case "camera":
                            mDLLiveRoomListener.onSwitchVideoDoc(false);
                            break;
                        case "screen":
                            mDLLiveRoomListener.onSwitchVideoDoc(true);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the room listener and the announce listener must be set. If either is missing, the
     * announcement is dropped.
     */
    public void onNotifyMessage(boolean isDelete, LivePlusIMMessage livePlusIMMessage) {
        if (mDLLiveRoomListener != null && mDLLiveAnnounceListener != null) {
            mDLLiveAnnounceListener.onAnnounceMessage(isDelete, livePlusIMMessage);
        }
    }

    /**
     * Sends a gift through the manager. The manager call takes the name last, after num, count and
     * price, so the arguments are reordered from this method's parameters.
     */
    public void onSendGift(final String giftUserId, final String giftNum, final String giftName,
                           final String giftCount, final String giftPrice, final DLLiveResultCallBack messageListener) {
        DLLivePlusICManager.getInstance().onDLLPICSendGroupSendGift(giftUserId, giftNum, giftCount, giftPrice, giftName, new OnLivePlusResultCallback<String>() {
            @Override
            public void onSuccess(int errCode, String result) {
                // Only a success code builds and broadcasts the local gift message. The caller's
                // onResult below still runs for any code that arrives through onSuccess.
                if (errCode == LivePlusCode.SUCCESS_CODE) {
                    // Without an IM modular no echo is built or shown, but the caller is still
                    // told the result.
                    LivePlusIMModular manager = DLLivePlusICManager.getInstance().getIMModular();
                    if (manager != null) {
                        try {
                            // 设置群聊天自己送的礼物
                            LivePlusIMMessage livePlusIMMessage = new LivePlusIMMessage();
                            // Item type 2 matches incoming gifts in onDLLPICRecvGroupSendGift, so
                            // the user's own gift appears in chat the same way other users' gifts
                            // do.
                            livePlusIMMessage.setChatItemType(2);
                            livePlusIMMessage.setType(DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_SEND_GIFT.getType());
                            livePlusIMMessage.setId(DLLivePlusICManager.getInstance().randomMsgId());
                            livePlusIMMessage.setFrom(MMKVUtil.getStringKV(LivePlusConstants.IM_UID));
                            livePlusIMMessage.setTo(LivePlusConstants.ALL);

                            LivePlusIMMessage.Message message = new LivePlusIMMessage.Message();
                            message.setUserId(giftUserId);
                            message.setGiftNum(giftNum);
                            message.setGiftCount(giftCount);
                            message.setGiftPrice(giftPrice);
                            message.setNick(getFinalUserNick());
                            message.setAvatar(avatar);
                            message.setGiftName(giftName);
                            // The chat group comes from the manager, and the sender's role is
                            // always the student constant.
                            message.setChatGroupId(DLLivePlusICManager.getInstance().getGroupBelonging());
                            message.setRole(LivePlusConstants.IM_ROLE_STUDENT);
                            livePlusIMMessage.setMessage(message);
                            // Sends the gift notice to the group with no callback, then shows the
                            // same object in the local chat listener right away.
                            manager.sendIMMessage(GsonUtil.getInstance().objectToJson(livePlusIMMessage), null);
                            if (mOnLivePlusChatListener != null) {
                                mOnLivePlusChatListener.onPublicChatMessage(livePlusIMMessage);
                            }
                        } catch (Exception e) {
                            // A failure while building or sending the echo is printed and does not
                            // stop the result callback below.
                            e.printStackTrace();
                        }
                    }
                }
                if (messageListener != null) {
                    messageListener.onResult(errCode, result);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // Errors go to the caller only; no echo is shown.
                if (messageListener != null) {
                    messageListener.onError(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Passes the answer straight to the manager; the caller's callback receives the result
     * unchanged.
     */
    public void onSubmitQues(final String questiondId, final String questionName, final int questionType,
                             OnLivePlusResultCallback<String> livePlusResultCallback) {
        DLLivePlusICManager.getInstance().onDLLPICSendGroupFinishQuestion(questiondId, questionName, questionType, livePlusResultCallback);
    }

    /**
     * Asks the manager to delete the message. On success the returned JSON is parsed and given to
     * the chat listener, and errors are ignored.
     */
    public void onWithdrawChatMessage(final String messageId) {
        LPLog.D(TAG, "onWithdrawChatMessage");
        DLLivePlusICManager.getInstance().onDLLPICSendGroupDeleteChatText(messageId, new OnLivePlusResultCallback<String>() {
            @Override
            public void onSuccess(int errCode, String result) {
                try {
                    LivePlusIMMessage livePlusIMMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, result);
                    if (mOnLivePlusChatListener != null && livePlusIMMessage != null) {
                        mOnLivePlusChatListener.onWithdrawChatMessage(livePlusIMMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {

            }
        });
    }

    public String randomMsgId() {
        return DLLivePlusICManager.getInstance().randomMsgId();
    }

    /**
     * Builds a chat message only for local display and never sends it through the manager. Sender
     * and receiver are both the stored IM uid, and it is marked as self with the student role.
     */
    public void sendLocalPublicChatMsg(String contentText) {
        LivePlusIMMessage livePlusIMMessage = new LivePlusIMMessage();
        livePlusIMMessage.setChatItemType(0);
        livePlusIMMessage.setFrom(MMKVUtil.getStringKV(LivePlusConstants.IM_UID));
        livePlusIMMessage.setTo(MMKVUtil.getStringKV(LivePlusConstants.IM_UID));
        livePlusIMMessage.setType(DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_CHAT_TEXT.getType());
        livePlusIMMessage.setId(randomMsgId());

        LivePlusIMMessage.Message message = new LivePlusIMMessage.Message();
        message.setText(contentText);
        message.setNick(getFinalUserNick());
        message.setAvatar(avatar);
        message.setSelf(true);
        message.setRole(UserRole.STUDENT.value());
        livePlusIMMessage.setMessage(message);
        if (mOnLivePlusChatListener != null) {
            livePlusIMMessage.setChatItemType(0);
            mOnLivePlusChatListener.onPublicChatMessage(livePlusIMMessage);
        }
    }

    /**
     * Sends the text through the manager and shows the parsed echo from the success result in
     * public chat. Errors are ignored, so a failed send shows nothing.
     */
    public void sendPublicChatMsg(String contentText) {
        LPLog.D(TAG, "onSendChatMessage");
        DLLivePlusICManager.getInstance().onDLLPICSendGroupChatText(contentText, new OnLivePlusResultCallback<String>() {
            @Override
            public void onSuccess(int errCode, String result) {
                try {
                    LivePlusIMMessage livePlusIMMessage = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, result);
                    if (mOnLivePlusChatListener != null && livePlusIMMessage != null) {
                        mOnLivePlusChatListener.onPublicChatMessage(livePlusIMMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Passes the roll-call completion to the manager together with the caller's callback.
     */
    public void sendRollCall(OnLivePlusResultCallback<String> livePlusResultCallback) {
        DLLivePlusICManager.getInstance().onDLLPICSendGroupFinishSign(livePlusResultCallback);
    }

    public void setAnalysisEventListener(DLLiveAnalysisEventListener DLLiveAnalysisEventListener) {
        this.mDLLiveAnalysisEventListener = DLLiveAnalysisEventListener;
    }

    public void setAnnouncementListener(DLLiveAnnounceListener DLLiveAnnounceListener) {
        this.mDLLiveAnnounceListener = DLLiveAnnounceListener;
    }

    /**
     * Goes through initBarrageStatus without the sync override, so a call with the current state
     * notifies no one.
     */
    public void setBarrageStatus(boolean barrageStatus) {
        initBarrageStatus(barrageStatus, false);
    }

    public void setDLLiveBarrageListener(DLLiveBarrageListener mDLLiveBarrageListener) {
        this.mDLLiveBarrageListener = mDLLiveBarrageListener;
    }

    public void setDLLiveChatListener(DLLiveChatListener DLLiveChatListener) {
        this.mOnLivePlusChatListener = DLLiveChatListener;
    }

    public void setDLLiveFunctionListener(DLLiveFunctionListener DLLiveFunctionListener) {
        this.mDLLiveFunctionListener = DLLiveFunctionListener;
    }

    public void setDLLiveLinkMickListener(DLLiveLinkMicListener DLLiveLinkMickListener) {
        this.mDLLiveLinkMickListener = DLLiveLinkMickListener;
    }

    public void setDLLiveLoadListener(DLLiveLoadListener DLLiveLoadListener) {
        this.mDLLiveLoadListener = DLLiveLoadListener;
    }

    public void setDLLivePlusCCMessageListener(DLLiveDialogMessageListener DLLiveDialogMessageListener) {
        this.mDLLiveCCMessageListener = DLLiveDialogMessageListener;
    }

    public void setDLLivePlusDoQuestionListener(DLLiveDoQuestionListener DLLiveDoQuestionListener) {
        this.mDLLivePlusDoQuestionListener = DLLiveDoQuestionListener;
    }

    /**
     * Also registers a member-count listener with the manager again, so room counts start reaching
     * this listener as soon as it is set.
     */
    public void setDLLiveRoomListener(DLLiveRoomListener DLLiveRoomListener) {
        this.mDLLiveRoomListener = DLLiveRoomListener;
        liveOnlineNumber();
    }

    /**
     * The second load listener. It receives the same class state events as mDLLiveLoadListener,
     * right after it.
     */
    public void setDLLiveRoomStateViewListener(DLLiveLoadListener DLLiveLoadListener) {
        this.mDLLiveRoomStateViewListener = DLLiveLoadListener;
    }

    public void setDLLiveSecKillAndLuckDrawListener(DLLiveSecKillAndLuckDrawListener DLLiveSecKillAndLuckDrawListener) {
        this.mDLLiveSecKillAndLuckDrawListener = DLLiveSecKillAndLuckDrawListener;
    }

    public void setDLLiveTeacherCameraStateListener(DLLiveTeacherCameraStateListener mDlLiveTeacherCameraStateListener) {
        this.mDlLiveTeacherCameraStateListener = mDlLiveTeacherCameraStateListener;
    }

    /**
     * Stores the reference itself. Login and start-push later clear and refill whatever list is
     * stored here, so the list passed in is changed in place.
     */
    public void setDefinitions(List<DefinitionEntity> definitionEntities) {
        this.definitionEntities = definitionEntities;
    }

    public void setLiveChatExCallback(DLLiveChatExCallback DLLiveChatExCallback) {
        this.mDLLiveChatExCallback = DLLiveChatExCallback;
    }

    /**
     * Registers this object as the manager's IM message listener. loginLivePlus calls it after a
     * successful login.
     */
    public void setLivePlusICMessageListener() {
        DLLivePlusICManager.getInstance().setLivePlusICMessageListener(this);
    }

    /**
     * Stored until a logout result arrives and clears it.
     */
    public void setPBMsgListener(IPageMsgCallback pageMsgCallback){
        mPageMsgCallback = pageMsgCallback;
    }

    /**
     * Overrides the camera state cached from login. Later camera-change messages do not update it.
     */
    public void setTeacherCameraStatus(boolean isTeacherCameraOpen) {
        this.isTeacherCameraOpen = isTeacherCameraOpen;
    }

    /**
     * Always passes the state on to the listeners, even when it matches the current one.
     */
    public void syncBarrageStatus(boolean barrageStatus) {
        initBarrageStatus(barrageStatus, true);
    }
}
