/*
 * One shared object receives the live SDK's room and RTC callbacks and fans each one out to the
 * page components that have registered. It also keeps room state such as the group id, barrage
 * switch, screen lock and RTC flags. Single listeners are held in plain fields and replaced on
 * each set call, while the multi-listener lists are copy-on-write and skip duplicates. Pages
 * register during setup, and the DWLive callbacks below read those fields and lists. release
 * empties them all before destroying the DWLive session, so any later callback finds nothing to
 * notify.
 */
package app.live.callback;

import android.text.TextUtils;

import app.listener.ControlListener;
import app.live.core.callback.LiveStateCallback;
import app.live.core.room.LiveStatusListener;
import app.live.core.room.RoomStateListener;
import app.live.core.room.SpeakStatusListener;
import app.live.listener.ChatMessageListener;
import app.live.listener.LiveEventListener;
import app.live.module.manager.RoomCallback;
import app.live.res.listener.RtcStateListener;

import com.bokecc.livemodule.live.chat.LiveChatCallback;
import com.bokecc.livemodule.live.chat.model.ChatEntity;
import com.bokecc.livemodule.live.qa.LiveQAComponent;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LiveLineInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.rtc.CCRTCRender;
import com.bokecc.sdk.mobile.live.rtc.RtcClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import live.announce.listener.AnnouncementListener;

import org.webrtc.SurfaceViewRenderer;

/**
 * CC 直播间的事件中心：接收 DWLive 的直播间回调和连麦回调，分发给直播页面的各个组件（聊天、弹幕、问答、公告、
 * 加载视图、房间布局），并保存直播间的状态（分组、弹幕开关、锁屏、连麦）。
 */
public class PracticeManager extends DWLiveListener implements RtcClient.RtcClientListener {

    /**
     * Created lazily on the first getInstance call and never reset, not even by release, so state
     * that release leaves alone (groupId, barrageOn) carries into the next room.
     */
    private static PracticeManager instance;

    private String groupId;
    /**
     * Starts on, and is read by onPublicChatMessage to decide whether chat also goes to the
     * barrage.
     */
    private boolean barrageOn = true;
    private boolean screenLocked;
    /**
     * rtcConnected tracks an active RTC session: onEnterSpeak sets it, and disconnect or error
     * clear it. rtcAllowed mirrors the last onAllowSpeakStatus.
     */
    private boolean rtcConnected;
    private boolean rtcAllowed;
    private boolean requestingPermission;

    /**
     * Single-slot listeners: each set call replaces the previous one, and passing null unregisters
     * it.
     */
    private LiveChatCallback chatCallback;
    private ChatListener chatListener;
    private BarrageListener barrageListener;
    private LiveQAComponent qaComponent;
    private AnnouncementListener announcementListener;
    private LiveStatusListener liveStatusListener;
    private RoomStateListener roomStateListener;
    private SpeakStatusListener speakListener;
    /**
     * Copy-on-write lists let a callback add or remove listeners during a dispatch loop without a
     * ConcurrentModificationException; the loop sees the list as it was when it began.
     */
    private final List<LiveStateCallback> liveStateCallbacks = new CopyOnWriteArrayList<>();
    private final List<RoomCallback> roomCallbacks = new CopyOnWriteArrayList<>();
    private lib.live.core.room.LiveEventListener liveEventListener;
    private RtcStateListener rtcStateListener;
    private final List<ChatMessageListener> chatMessageListeners = new CopyOnWriteArrayList<>();
    private ChatEntity privateChatTarget;
    /**
     * Keyed by practice id; a second submitAnswerNumbers call for the same id replaces the first
     * list.
     */
    private final Map<String, ArrayList<Integer>> practiceAnswers = new HashMap<>();

    public static PracticeManager getInstance() {
        if (instance == null) {
            instance = new PracticeManager();
        }
        return instance;
    }

    // ------------------------------------------------------------------ 直播间状态

    /**
     * 学员所在的分组，登录直播间时带上
     */
    public void setGroupIds(String groupIds) {
        // Stored only; release does not clear it.
        this.groupId = groupIds;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * When DWLive has no template info, isDocEnabled, isChatEnabled and isQaEnabled all return
     * false and getLiveMode returns 0.
     */
    private TemplateInfo templateInfo() {
        return DWLive.getInstance().getTemplateInfo();
    }

    public boolean isDocEnabled() {
        TemplateInfo info = templateInfo();
        return info != null && info.hasDoc();
    }

    public boolean isChatEnabled() {
        TemplateInfo info = templateInfo();
        return info != null && info.hasChat();
    }

    public boolean isQaEnabled() {
        TemplateInfo info = templateInfo();
        return info != null && info.hasQa();
    }

    /**
     * 有文档时才能切换视频和文档
     */
    public boolean isVideoDocSwitchEnabled() {
        return isDocEnabled();
    }

    /**
     * 弹幕来自聊天，直播间有聊天时才有弹幕
     */
    public boolean isBarrageEnabled() {
        return isChatEnabled();
    }

    public boolean isBarrageOn() {
        return barrageOn;
    }

    public void setBarrageShow(boolean show) {
        // The flag is stored before any listener runs, so a listener that calls isBarrageOn
        // already sees the new value. The event listener, the room callbacks and the barrage
        // listener are then told, in that order.
        barrageOn = show;
        if (liveEventListener != null) {
            liveEventListener.onBarrageStatus(show);
        }
        for (RoomCallback callback : roomCallbacks) {
            callback.onBarrageStatus(show);
        }
        if (barrageListener != null) {
            if (show) {
                barrageListener.onBarrageOn();
            } else {
                barrageListener.onBarrageOff();
            }
        }
    }

    public boolean isScreenLocked() {
        return screenLocked;
    }

    public void setScreenLocked(boolean locked) {
        // Only stored here; release sets it back to false.
        screenLocked = locked;
    }

    public boolean isRtcConnected() {
        return rtcConnected;
    }

    /**
     * 直播间模式：1 为有视频的直播，0 为尚未登录
     */
    public int getLiveMode() {
        // Any non-null template info gives 1, whatever its content; null gives 0.
        return templateInfo() == null ? 0 : 1;
    }

    /**
     * 是否正在打开直播间内的页面（此时页面暂停不停止播放）；CC 直播间没有这样的内页，只有连麦时申请权限的对话框
     */
    public boolean isPageJumping() {
        // Reports the flag set by setRequestingPermission; release sets it back to false.
        return requestingPermission;
    }

    public void setRequestingPermission(boolean requesting) {
        requestingPermission = requesting;
    }

    /**
     * 老师是否已开启连麦
     */
    public boolean isRtcStarted() {
        return rtcAllowed;
    }

    /**
     * 申请连麦
     *
     * @param isVideo true 为视频连麦，false 为音频连麦
     */
    public void applyRtc(boolean isVideo) {
        if (isVideo) {
            DWLive.getInstance().startRtcConnect();
        } else {
            DWLive.getInstance().startVoiceRTCConnect();
        }
    }

    public void cancelRtcApply() {
        DWLive.getInstance().disConnectApplySpeak();
    }

    /**
     * 连麦画面：本人画面和老师画面交给 DWLive，连麦回调回到这里
     */
    public void setRtcRenders(SurfaceViewRenderer localRender, CCRTCRender remoteRender) {
        DWLive.getInstance().setRtcClientParameters(this, localRender, remoteRender);
    }

    /**
     * 直播间操作的统计监听；本应用没有注册
     */
    public ControlListener getControlListener() {
        // Callers get null here on every call and must check before use.
        return null;
    }

    /**
     * 直播间操作的统计监听；本应用没有注册
     */
    public LiveEventListener getEventCallback() {
        return null;
    }

    // ------------------------------------------------------------------ 监听注册

    public void setChatCallback(LiveChatCallback callback) {
        chatCallback = callback;
    }

    public LiveChatCallback getChatCallback() {
        return chatCallback;
    }

    public void setChatListener(ChatListener listener) {
        chatListener = listener;
    }

    public void addChatListener(ChatMessageListener listener) {
        // contains uses equals, so registering the same listener twice keeps one entry, and that
        // listener is notified once per event.
        if (!chatMessageListeners.contains(listener)) {
            chatMessageListeners.add(listener);
        }
    }

    /**
     * 选中一位老师（主讲、助教、主持人）私聊：记下私聊的对方
     */
    public void privateChat(ChatEntity target) {
        privateChatTarget = target;
    }

    public void setBarrageListener(BarrageListener listener) {
        barrageListener = listener;
    }

    public void setQaComponent(LiveQAComponent component) {
        qaComponent = component;
    }

    public void registerListener(AnnouncementListener listener) {
        // Replaces any earlier announcement listener, so only one receives onAnnouncement.
        announcementListener = listener;
    }

    public void setLiveStatusListener(LiveStatusListener listener) {
        liveStatusListener = listener;
    }

    public void setRoomStateListener(RoomStateListener listener) {
        roomStateListener = listener;
    }

    public void setSpeakListener(SpeakStatusListener listener) {
        speakListener = listener;
    }

    public void addLiveStateCallback(LiveStateCallback callback) {
        if (!liveStateCallbacks.contains(callback)) {
            liveStateCallbacks.add(callback);
        }
    }

    public void removeLiveStateCallback(LiveStateCallback callback) {
        // Removing a callback that is not registered does nothing.
        liveStateCallbacks.remove(callback);
    }

    public void setLiveEventListener(lib.live.core.room.LiveEventListener listener) {
        liveEventListener = listener;
    }

    public void setRtcStateListener(RtcStateListener listener) {
        rtcStateListener = listener;
    }

    public void addRoomCallback(RoomCallback callback) {
        if (!roomCallbacks.contains(callback)) {
            roomCallbacks.add(callback);
        }
    }

    public void removeRoomCallback(RoomCallback callback) {
        roomCallbacks.remove(callback);
    }

    // ------------------------------------------------------------------ 随堂测

    public void submitAnswerIds(String practiceId, ArrayList<String> optionIds) {
        DWLive.getInstance().sendPracticeAnswer(practiceId, optionIds);
    }

    /**
     * 记下本人选的选项序号，随堂测统计回来时用来标出本人的选择
     */
    public void submitAnswerNumbers(String practiceId, ArrayList<Integer> optionNumbers) {
        practiceAnswers.put(practiceId, optionNumbers);
    }

    /**
     * 离开直播间：放开所有页面组件
     */
    public void release() {
        // Single listeners are nulled and lists emptied before DWLive.onDestroy, so callbacks that
        // arrive during or after teardown find nothing to notify. groupId, barrageOn and the
        // instance itself are left as they are.
        chatCallback = null;
        chatListener = null;
        barrageListener = null;
        qaComponent = null;
        announcementListener = null;
        liveStatusListener = null;
        roomStateListener = null;
        speakListener = null;
        liveStateCallbacks.clear();
        roomCallbacks.clear();
        chatMessageListeners.clear();
        privateChatTarget = null;
        liveEventListener = null;
        rtcStateListener = null;
        rtcAllowed = false;
        requestingPermission = false;
        practiceAnswers.clear();
        screenLocked = false;
        rtcConnected = false;
        DWLive.getInstance().onDestroy();
    }

    // ------------------------------------------------------------------ DWLive 回调

    @Override
    public void onLiveStatus(DWLive.PlayStatus status) {
        // Dispatch order: the status listener, then every live state callback, then every room
        // callback, then the event listener; any absent one is skipped.
        if (liveStatusListener != null) {
            liveStatusListener.onLiveStatus(status);
        }
        for (LiveStateCallback callback : liveStateCallbacks) {
            callback.onLiveStatus(status);
        }
        for (RoomCallback callback : roomCallbacks) {
            callback.onPlayStatus(status);
        }
        if (liveEventListener != null) {
            liveEventListener.onPlayStatusChanged(status);
        }
    }

    @Override
    public void onStreamEnd(boolean isNormal) {
        // Only the status listener and the live state callbacks hear about the stream end; room
        // callbacks and the event listener do not.
        if (liveStatusListener != null) {
            liveStatusListener.onStreamEnd(isNormal);
        }
        for (LiveStateCallback callback : liveStateCallbacks) {
            callback.onStreamEnd(isNormal);
        }
    }

    @Override
    public void onInitFinished() {
        // The layout refresh runs even when room info is null; the title is sent only when room
        // info is present.
        if (roomStateListener != null) {
            roomStateListener.onRoomLayoutRefresh();
        }
        if (DWLive.getInstance().getRoomInfo() != null) {
            for (RoomCallback callback : roomCallbacks) {
                // Every room callback and the event listener get the same room name.
                callback.showRoomTitle(DWLive.getInstance().getRoomInfo().getName());
            }
            if (liveEventListener != null) {
                liveEventListener.showRoomTitle(DWLive.getInstance().getRoomInfo().getName());
            }
        }
    }

    @Override
    public void onHDReceivedVideoAudioLines(List<LiveLineInfo> lines, int currentLine) {
        for (RoomCallback callback : roomCallbacks) {
            // A null line list is reported as a count of 0, so listeners never see null.
            callback.setLineCount(lines == null ? 0 : lines.size());
        }
        if (liveEventListener != null) {
            liveEventListener.setLineCount(lines == null ? 0 : lines.size());
        }
    }

    @Override
    public void onAnnouncement(boolean isRemove, String announcement) {
        // isRemove and the text are passed unchanged to the one announcement listener.
        if (announcementListener != null) {
            announcementListener.onAnnouncement(isRemove, announcement);
        }
    }

    @Override
    public void onHistoryChatMessage(ArrayList<ChatMessage> msgs) {
        // The single chat listener is told before the registered message listeners.
        if (chatListener != null) {
            chatListener.onHistoryChatMessage(msgs);
        }
        for (ChatMessageListener listener : chatMessageListeners) {
            listener.onHistoryChatMessage(msgs);
        }
    }

    @Override
    public void onPublicChatMessage(ChatMessage msg) {
        if (chatListener != null) {
            chatListener.addChatMessage(msg);
        }
        for (ChatMessageListener listener : chatMessageListeners) {
            listener.onPublicChatMessage(msg);
        }
        // A message joins the barrage only when a barrage listener exists, the barrage is on and
        // the message status is "0". isSelf is true only when a viewer is known and its id equals
        // the sender's, and TextUtils.equals treats two nulls as equal.
        if (barrageListener != null && barrageOn && "0".equals(msg.getStatus())) {
            boolean isSelf = DWLive.getInstance().getViewer() != null
                    && TextUtils.equals(DWLive.getInstance().getViewer().getId(), msg.getUserId());
            barrageListener.addDanmaku(msg.getMessage(), isSelf);
        }
    }

    @Override
    public void onPrivateChatSelf(ChatMessage msg) {
        if (chatListener != null) {
            // The single chat listener gets only the message text, while each ChatMessageListener
            // gets the whole ChatMessage.
            chatListener.onPrivateChat(msg.getMessage());
        }
        for (ChatMessageListener listener : chatMessageListeners) {
            listener.onPrivateChatMessage(msg);
        }
    }

    @Override
    public void onHistoryQuestionAnswer(List<Question> questions, List<Answer> answers) {
        // Question and answer events are dropped while no QA component is set, for example after
        // release.
        if (qaComponent != null) {
            qaComponent.setQuestions(questions, answers);
        }
    }

    @Override
    public void onQuestion(Question question) {
        if (qaComponent != null) {
            qaComponent.addQuestion(question);
        }
    }

    @Override
    public void onAnswer(Answer answer) {
        if (qaComponent != null) {
            qaComponent.addAnswer(answer);
        }
    }

    // ------------------------------------------------------------------ 连麦回调

    @Override
    public void onAllowSpeakStatus(boolean allow) {
        // rtcAllowed is stored even with no RTC state listener, so isRtcStarted stays current.
        // When allow is true the choice layout is shown; when it is false RTC is hidden.
        rtcAllowed = allow;
        if (rtcStateListener != null) {
            if (allow) {
                rtcStateListener.showChooseLayout();
            } else {
                rtcStateListener.hideRtc();
            }
        }
    }

    @Override
    public void onEnterSpeak(final boolean isVideoRtc, String videoSize) {
        // Set before any listener runs, so isRtcConnected is already true inside them; a missing
        // viewer passes an empty id.
        rtcConnected = true;
        if (rtcStateListener != null) {
            rtcStateListener.showRtcConnected(isVideoRtc);
        }
        if (speakListener != null) {
            speakListener.onEnterSpeak(true, isVideoRtc, DWLive.getInstance().getViewer() == null ? ""
                    : DWLive.getInstance().getViewer().getId());
        }
    }

    @Override
    public void onDisconnectSpeak() {
        // Disconnect and error end the same way: the flag is cleared, the choice layout is shown
        // again, and then the speak listener is told.
        rtcConnected = false;
        if (rtcStateListener != null) {
            rtcStateListener.showChooseLayout();
        }
        if (speakListener != null) {
            speakListener.onDisconnectSpeak();
        }
    }

    @Override
    public void onSpeakError(Exception e) {
        // Same reset as onDisconnectSpeak, with the error passed on to the speak listener.
        rtcConnected = false;
        if (rtcStateListener != null) {
            rtcStateListener.showChooseLayout();
        }
        if (speakListener != null) {
            speakListener.onSpeakError(e);
        }
    }

    @Override
    public void onCameraOpen(int width, int height) {
    }
}
