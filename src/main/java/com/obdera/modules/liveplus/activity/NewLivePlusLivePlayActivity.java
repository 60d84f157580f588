/*
 * Runs a live-class screen. It reads the room and login extras from the launching intent and
 * builds the video area, a tab pager (an introduction tab plus an optional chat tab), the chat
 * action bar, a barrage layer, and the gift and link-mic handlers, then registers its listeners on
 * the DLLiveCoreHandler singleton. The live, document and link-mic views move between the main
 * container and a floating popup. Where each one goes depends on whether a PDF view exists, which
 * view is main and whether a link-mic session is active. The shared string classStatus gates gift
 * buttons, rest overlays, the tap menu, reconnection and resuming playback. Orientation changes
 * reshape the layout, and onDestroy releases views, handlers and the core handler.
 */
package com.obdera.modules.liveplus.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.drawableres.LiveDimenIds;
import app.drawableres.ViewIds;
import app.drawableres.LiveLayoutIds;
import app.drawableres.StringIds;

import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.liveplus.DLLiveResultCallBack;
import com.obdera.liveplus.config.LivePlusLivePageConfig;
import com.obdera.liveplus.func.controller.ILiveFuncController;
import com.obdera.liveplus.gesture.GestureUtil;
import com.obdera.liveplus.gesture.HandleTouchEvent;
import com.obdera.liveplus.gift.LivePlusGiftHandler;
import com.obdera.liveplus.gift.LivePlusGiftListener;
import com.obdera.liveplus.live.chat.DLLiveChatExCallback;
import com.obdera.liveplus.live.chat.barrage.DLLiveBarrageHandler;
import com.obdera.liveplus.live.chat.event.BanChatEvent;
import com.obdera.liveplus.live.chat.view.DLLiveChatSendExLayout;
import com.obdera.liveplus.live.function.DLFunctionHandler;
import com.obdera.liveplus.live.function.linkmic.DLLinkMicHandler;
import com.obdera.liveplus.live.listener.DLLiveDialogMessageListener;
import com.obdera.liveplus.live.listener.DLLiveDoQuestionListener;
import com.obdera.liveplus.live.listener.DLLiveLinkMicListener;
import com.obdera.liveplus.live.listener.DLLiveSecKillAndLuckDrawListener;
import com.obdera.liveplus.live.listener.DLLiveTeacherCameraStateListener;
import com.obdera.liveplus.live.listener.page.ILivePageCallback;
import com.obdera.liveplus.live.popup.FloatingPopupWindow;
import com.obdera.liveplus.live.popup.linkMic.LiveChooseLinkMickTypeListener;
import com.obdera.liveplus.live.room.DLLiveRestView;
import com.obdera.liveplus.live.room.DLLiveRoomLayout;
import com.obdera.liveplus.live.room.DLLiveRoomStateView;
import com.obdera.liveplus.live.room.DLLocalLinkMicStateChangeCallback;
import com.obdera.liveplus.live.video.DLLiveVideoLoadView;
import com.obdera.liveplus.utils.CCMsgConvertUtil;
import com.obdera.liveplus.utils.DensityUtil;
import com.obdera.liveplus.utils.GsonUtil;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.liveplus.utils.PortraitUtil;
import com.obdera.liveplus.utils.ToastUtil;
import com.obdera.liveplus.utils.WeakHandler;
import com.obdera.modules.liveplus.activity.base.BaseFragmentActivity;
import com.obdera.modules.liveplus.adapter.NewLiveMessagePagerAdapter;
import com.obdera.modules.liveplus.entity.PaperCustomMsg;
import com.obdera.modules.liveplus.fragment.LivePlusChatFragment;
import com.obdera.modules.liveplus.fragment.LivePlusIntroduceFragment;
import com.obdera.modules.liveplus.helper.LivePlusLiveDataStore;
import com.obdera.modules.liveplus.interfaces.ILoginIMCallback;
import com.obdera.modules.liveplus.utils.AppUtil;
import com.obdera.modules.liveplus.utils.BitmapUtil;
import com.obdera.modules.liveplus.utils.LivePlusUpdateDlgUtil;
import com.obdera.modules.liveplus.utils.NewLiveUtil;
import com.obdera.modules.liveplus.view.DLLiveCameraCloseView;
import com.obdera.modules.liveplus.view.DLLiveLinkMicView;
import com.obdera.modules.liveplus.contants.NewLiveConstants;
import com.pritaren.liveplus.constants.LivePlusCode;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;
import com.pritaren.liveplus.core.entity.LivePlusLoginEntity;
import com.pritaren.liveplus.core.listener.OnLivePlusEnterRTCCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;
import com.pritaren.liveplus.doc.LivePlusDocView;
import com.pritaren.liveplus.liveview.LPLiveStatus;
import com.pritaren.liveplus.liveview.LivePlusLiveView;
import com.pritaren.liveplus.liveview.OnLivePlusICLiveListener;
import com.pritaren.liveplus.log.LPLog;
import com.flyco.tablayout.SlidingTabLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.simple.eventbus.EventBus;

/**
 * LivePlus 直播页面
 */
public abstract class NewLivePlusLivePlayActivity extends BaseFragmentActivity implements View.OnClickListener, HandleTouchEvent.GestureEvent, ILivePageCallback {
    /**
     * 调试使用
     */
    private final String TAG = NewLivePlusLivePlayActivity.class.getSimpleName();
    /**
     * Pager holding the introduction fragment and, when the core handler reports a chat view, the
     * chat fragment; its pages line up with tabNames by index.
     */
    private ViewPager mViewPager;
    /**
     * Overlay shown while the teacher camera is off; one instance is created lazily by
     * getCameraCloseView and restyled big or small on every request.
     */
    private DLLiveCameraCloseView mCameraCloseView;
    /**
     * Main-looper handler that switchVideoAndDoc, linkMicStart and linkMicEnd post their view
     * moves to, so the moves run as later messages rather than inside the calling callback.
     */
    private WeakHandler handler;
    private RelativeLayout mLiveMsgLayout;
    private RelativeLayout mLiveTopLayout;
    /**
     * Main display slot; it holds whichever of the live view, document view or link-mic view is
     * main, plus the camera-closed and rest overlays.
     */
    private RelativeLayout mLiveVideoContainer;
    /**
     * Popup for the secondary view: the document when video is main, or the live or link-mic view
     * when the document is main. It is shown only when a PDF view exists.
     */
    private FloatingPopupWindow mLiveFloatingView;
    private DLFunctionHandler mFunctionHandler;
    private DLLiveRoomLayout mLiveRoomLayout;
    private DLLiveRoomStateView mLiveRoomStateView;
    private DLLiveVideoLoadView liveVideoLoadView;
    private DLLiveRestView mLiveRestView;
    private View mRoot;
    /**
     * Portrait height of the top video area, fixed once in initViews; landscape ignores it and
     * fills the parent.
     */
    private int bigVideoHeight;
    /**
     * Parallel to tabNames: entry i of tabNames labels fragment i, and isChatTab depends on that
     * pairing.
     */
    private ArrayList<Fragment> tabViews;
    private ArrayList<String> tabNames = new ArrayList<>();
    private SlidingTabLayout slidingTabLayout;
    private LivePlusGiftHandler livePlusGiftHandler;
    private DLLiveBarrageHandler barrageHandler;
    private RelativeLayout relativeExpend;
    private DLLinkMicHandler mLinkMicHandler;
    private DLLiveChatSendExLayout chatSendExLayout;
    private LivePlusChatFragment liveChatFragment;
    private LivePlusIntroduceFragment liveIntroduceFragment;
    /**
     * Page config returned by createConfig in initByConfig; it may be null, so every reader checks
     * it before use.
     */
    private LivePlusLivePageConfig mConfig;

    private LivePlusLiveView mLivePlusLiveView;
    private LivePlusDocView mLivePlusDocView;
    private DLLiveLinkMicView mLinkMickView;

    /**
     * 参数
     */
    protected String roomId;
    /**
     * Intent extras stored by getIntentData; a missing or empty string extra is stored as ""
     * rather than null.
     */
    protected String startTime;
    protected String loginInfo;
    /**
     * Read from the intent and kept for the page; nothing shown here reads it again.
     */
    protected boolean isShowNumber;
    /**
     * 是否是全屏
     */
    private boolean mIsFullScreen;
    /**
     * True between a responsive onGestureBegin and its onGestureEnd.
     */
    private boolean isGesture = false;

    /**
     * 手势辅助
     */
    private GestureUtil gestureUtil;
    private HandleTouchEvent handleTouchEvent;
    /**
     * Stream volume at gesture start; drag deltas are added to this so volume moves relative to
     * where the drag began.
     */
    private int tempVolume;
    /**
     * Brightness on a 0..255 scale at gesture start, the base for gestureChangeBrightness.
     */
    private int tempBrightness;
    /**
     * Set by onPause unless the pause is an inner-page jump. The delayed resume, reconnection and
     * onResumePlay check it so the stream is not restarted while the page is in the background.
     */
    private boolean isPause = false;
    private DanmakuView danmakuView;
    /**
     * Rest duration taken from the login data and passed to the resting style.
     */
    private long classPauseTime;
    /**
     * Capability flags copied from the core handler in initLivePlusData; the gift flag gates both
     * portrait and landscape gift buttons.
     */
    private boolean isAllowGift;
    private boolean isAllowLinkMic;
    /**
     * Updated by the player callbacks; the floating popup's dismiss listener re-shows it only
     * while this is true.
     */
    private boolean isLivePlaying;
    /**
     * Last configuration seen by updateGiftView; showGiftPopup hands it to the gift handler so the
     * dialog matches the current orientation.
     */
    private Configuration mNewConfig;
    /**
     * 是否跳转到了内部页面（H5、客服），跳转时不暂停播放
     */
    private boolean isChatJump = false;
    /**
     * Class state string: "start", "pause" or "stop" from the class status callbacks, or whatever
     * the login data carries at first.
     */
    private String classStatus;
    /**
     * True after an RTC session is entered successfully; while true, switchVideoDoc rebuilds the
     * link-mic arrangement instead of the plain one.
     */
    private boolean isLinkingMic;

    /**
     * 功能点UI权限管理
     */
    private ILiveFuncController funcController;

    /**
     * 初始化数据
     */
    private void getIntentData() {
        // If there is no intent, the fields keep their defaults; otherwise each string field
        // becomes the extra or "" and isShowNumber defaults to false.
        Intent intent = getIntent();
        if (intent != null) {
            String liveRoomId = intent.getStringExtra("roomId");
            String time = intent.getStringExtra("startTime");
            boolean isShowPublicNum = intent.getBooleanExtra("isShowNumber", false);
            String data = intent.getStringExtra("loginInfo");
            roomId = TextUtils.isEmpty(liveRoomId) ? "" : liveRoomId;
            startTime = TextUtils.isEmpty(time) ? "" : time;
            loginInfo = TextUtils.isEmpty(data) ? "" : data;
            isShowNumber = isShowPublicNum;
        }
    }

    /**
     * 输入法的隐藏操作
     **/
    private void hideKeyboard() {
        // Uses the top layout's window token; if the layout has not been found yet, nothing is
        // hidden.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && mLiveTopLayout != null) {
            inputMethodManager.hideSoftInputFromWindow(mLiveTopLayout.getWindowToken(), 0);
        }
    }

    /**
     * Nothing is done here; this page's setup lives in setContentView, findViews, setListeners and
     * updateUI.
     */
    @Override
    protected void init() {

    }

    /**
     * 功能点UI展示和隐藏的统一管理
     */
    private class FunctionController implements ILiveFuncController {
        /**
         * Controller handed out through getFuncController. Show calls need both a config and the
         * chat bar, while hide calls need only the chat bar, so buttons can still be hidden when
         * no config exists.
         */
        @Override
        public String getRoomId() {
            return roomId;
        }

        @Override
        public void showPrizeBtn() {
            // Without a config the prize button is not shown, even if the chat bar exists.
            if (mConfig == null || chatSendExLayout == null) {
                return;
            }
            chatSendExLayout.setIsShowPrize(true);
        }

        @Override
        public void hiddenPrizeBtn() {
            if (chatSendExLayout == null) {
                return;
            }
            chatSendExLayout.setIsShowPrize(false);
        }

        @Override
        public void showSecKillBtn() {
            // Mirrors showPrizeBtn for the sec-kill button: both a config and the chat bar are
            // required.
            if (mConfig == null || chatSendExLayout == null) {
                return;
            }
            chatSendExLayout.setIsShowSecKill(true);
        }

        @Override
        public void hiddenSecKillBtn() {
            if (chatSendExLayout == null) {
                return;
            }
            chatSendExLayout.setIsShowSecKill(false);
        }
    }

    /**
     * 初始化视图和组件
     */
    @Override
    protected void findViews() {
        //1、初始化Head
        initViews();
        //2、初始化Tab
        initTabLayout();
        //3、聊天区域基础初始化
        initChatViewData();
        //6、初始化DLLivePlus组件事件
        initComponents();
        //7、初始化DanMu
        initDanmu();
        //8、初始化连麦事件
        initLinkMic();
        //10、初始化Gift事件
        initGift();
        //11、根据配置控制功能点
        initByConfig();
        //12、功能点控制
        initFunctionController();
    }

    /**
     * Parses the login JSON first, so classStatus and the gift and link-mic flags are set before
     * any listener can fire. It then creates the function handler and registers the room, player,
     * sec-kill/luck-draw, question, link-mic, teacher-camera and CC message listeners.
     */
    @Override
    protected void setListeners() {
        // The status styling inside initLivePlusData is posted to mRoot, so it runs after this
        // method returns.
        initLivePlusData(loginInfo);
        //mFunctionHandler初始化
        mFunctionHandler = new DLFunctionHandler();
        // The feedback-dialog flag is false when no config exists; mConfig is assigned by
        // initByConfig during findViews.
        mFunctionHandler.initFunctionHandler(this, mConfig != null && mConfig.isShowFeedBackDlg());
        initRoomStatusListener();
        initLiveStatusListener();
        initSecKillAndLuckDrawListener();
        initDoQuestionListener();
        initLinkMicListener();
        initTeacherCameraListener();
        initLivePlusCCMessageListener();
    }

    @Override
    protected void updateUI() {
        // The update check runs only when the config asks for it and uses the room id read from
        // the intent.
        if (mConfig != null && mConfig.isShowLivePlusUploadDlg()) {
            LivePlusUpdateDlgUtil.updateCheck(this, roomId, "");
        }
    }

    /**
     * 监听横竖屏变化，做相应处理
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait counts as full screen here, including undefined
        // values.
        boolean isPortrait = Configuration.ORIENTATION_PORTRAIT == newConfig.orientation;
        mIsFullScreen = !isPortrait;
        updateBigVideoHeight(isPortrait);
        updatePopupPos(newConfig);
        updateDanmu(newConfig);
        updateGiftView(newConfig);
        updateWeChatView(newConfig);
        updateFunctionView(newConfig);
        // Each update step reads the new orientation, and the orientation callback comes last with
        // the portrait flag. The message listener is then set on the core handler again.
        onScreenOrientationChange(isPortrait);
        // 恢复回调监听
        DLLiveCoreHandler.getInstance().setPBMsgListener(this);
    }


    /**
     * 返回键处理
     */
    @Override
    public void onBackPressed() {
        //1、全屏
        if (mIsFullScreen) {
            // In full screen, a locked room layout swallows back completely; unlocked, back only
            // leaves full screen and the page stays open.
            if (mLiveRoomLayout.isLock) {
                //如果锁屏，不可以关闭窗口
                return;
            }
            quitFullScreen();
            return;
        }
        //2、输入法呼出场景
        if (chatSendExLayout != null && chatSendExLayout.onBackPressed()) {
            // The chat bar consumed back itself, for example while its input method is showing, so
            // the page stays.
            return;
        }
        //3、判断右侧菜单是否有评分
        if (null != mConfig && mConfig.isShowScoreDlg()) {
            // With a score dialog configured, back shows it instead of the exit confirmation;
            // neither branch finishes the activity directly.
            mConfig.executeShowScoreDlg();
        } else {
            NewLiveUtil.setFinashDialog(this, mContext.getString(StringIds.liveplus_exit_query));//退出弹框
        }
    }

    /**
     * 页面销毁，释放资源
     */
    @Override
    protected void onDestroy() {
        // Teardown order: chat bar, floating popup, player and document views, view references,
        // gift handler, link-mic handler, core handler, then the gesture service.
        LPLog.D(TAG, "onDestroy");
        super.onDestroy();
        //11、聊天区域
        if (null != chatSendExLayout) {
            chatSendExLayout.release();
        }
        //12、悬浮窗口
        mLiveFloatingView.dismiss();
        //13、视频部分
        if (mLivePlusLiveView != null) {
            // The player and document views are created in code and added to containers, so they
            // are destroyed explicitly here.
            mLivePlusLiveView.onDestroy();
        }
        if (mLivePlusDocView != null) {
            mLivePlusDocView.onDestroy();
        }
        if (mLiveRoomStateView != null) {
            // Clearing the state view makes the link-mic callbacks return early, since each checks
            // mLiveRoomStateView for null first.
            mLiveRoomStateView = null;
        }
        if (liveVideoLoadView != null) {
            liveVideoLoadView = null;
        }
        //14、GiftHandler取消事件和gift发送异步请求
        if (livePlusGiftHandler != null) {
            // Per the step comment, this cancels gift events and pending send requests.
            livePlusGiftHandler.unInit();
        }
        //15、SDK连麦离开
        if (mLinkMicHandler != null) {
            mLinkMicHandler.unInit();
        }
        //16、SDK清除代理和登出
        DLLiveCoreHandler.getInstance().destroy();
        //17、关闭手势辅助
        gestureUtil.registerSystemService(false);
    }

    /**
     * 手势开始，记录当前亮度和音量
     */
    @Override
    public void onGestureBegin(int gestureType, MotionEvent e) {
        // When gestureUtil says gestures are not handled, the begin is ignored and isGesture stays
        // false.
        if (!gestureUtil.isResponseGesture()) {
            return;
        }
        isGesture = true;
        // Window brightness is a 0..1 float, or negative when the window follows the system value.
        // For example, 0.5 becomes 127, while -1 becomes -255 and triggers the system-setting
        // fallback below.
        if (gestureType == TOUCH_LEFT_Y) {
            tempBrightness = (int) (getWindow().getAttributes().screenBrightness * 255);
            //to get the screen brightness
            if (tempBrightness < 0) {
                // The system setting is already on the 0..255 scale, so it is used as is.
                try {
                    tempBrightness = Settings.System.getInt(
                            getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e1) {
                    e1.printStackTrace();
                    // If the setting cannot be read, the drag starts from 0.
                    tempBrightness = 0;
                }
            }
        }
        if (gestureType == TOUCH_RIGHT_Y) {
            // The music stream is the one this page's volume gesture controls.
            tempVolume = gestureUtil.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public void onGestureChange(int gestureType, float value, MotionEvent event) {
        // A locked layout blocks brightness and volume changes, but begin and end are still
        // processed.
        if (mLiveRoomLayout.isLock) {
            return;
        }
        if (!gestureUtil.isResponseGesture()) {
            return;
        }
        // Each helper checks its own gesture type, so only one of them acts on a given gesture.
        gestureChangeBrightness(gestureType, value);
        gestureChangeVolume(gestureType, value);
    }

    @Override
    public void onGestureEnd(int gestureType, float value, MotionEvent e) {
        if (!gestureUtil.isResponseGesture()) {
            return;
        }
        // Each end branch dismisses the dialog that the matching change step opened.
        isGesture = false;
        switch (gestureType) {
            case TOUCH_LEFT_Y: {
                gestureUtil.dismissBrightnessDialog();
                break;
            }
            case TOUCH_RIGHT_Y: {
                gestureUtil.dismissVolumeDialog();
                break;
            }
            case TOUCH_C: {
                // A centre tap toggles the menu only during an active class; while paused or
                // stopped, the method returns without toggling.
                if ("pause".equals(classStatus) || "stop".equals(classStatus)) {
                    return;
                }
                mLiveRoomLayout.showAndHideMenu();
                break;
            }
            default:
                break;
        }
    }

    /**
     * The drag value is a fraction of the full range. For example, tempBrightness 100 and value
     * 0.2 give 100 + 51 = 151, so b ≈ 0.592 and the dialog shows 59 of 100. Results are clamped to
     * 0..255, and the window is changed only when showBrightnessDialog returns true.
     */
    private void gestureChangeBrightness(int gestureType, float value) {
        if (gestureType != TOUCH_LEFT_Y) {
            return;
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int brightness = tempBrightness + (int) (value * 255);
        if (brightness < 0) {
            brightness = 0;
        }
        if (brightness > 255) {
            brightness = 255;
        }
        float b = brightness * 1.0f / 255;
        if (gestureUtil.showBrightnessDialog((int) (b * 100), 100)) {
            lp.screenBrightness = b;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * The fraction is scaled by the stream's maximum and added to tempVolume. For example, max 15,
     * start 5 and value -0.5 give 5 + (int)(-7.5) = -2, which clamps to 0. The volume is set only
     * when showVolumeDialog returns true, with flags 0.
     */
    private void gestureChangeVolume(int gestureType, float value) {
        if (gestureType != TOUCH_RIGHT_Y) {
            return;
        }
        int volume;
        int maxVolume = gestureUtil.getAudioManager().getStreamMaxVolume(
                AudioManager.STREAM_MUSIC);
        //调整音量
        volume = tempVolume + (int) (maxVolume * value);
        if (volume < 0) {
            volume = 0;
        }
        if (volume > maxVolume) {
            volume = maxVolume;
        }
        if (gestureUtil.showVolumeDialog(volume, maxVolume)) {
            gestureUtil.getAudioManager().setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    volume, 0);
        }
    }

    /**
     * 进入全屏样式
     */
    private void fullScreenStyle() {
        // Called from initViews when the page starts in landscape. It does nothing when locked.
        // Otherwise it forces landscape full screen and hides the message area, chat bar and
        // expand area. Any exception is caught and the rest is skipped.
        try {
            if (mLiveRoomLayout.isLock) {
                return;
            }
            switchFullScreen(true);
            mLiveMsgLayout.setVisibility(View.GONE);
            if (chatSendExLayout != null) {
                chatSendExLayout.setVisibility(View.GONE);
            }
            relativeExpend.setVisibility(View.GONE);
            mLiveRoomLayout.intoFullScreen();
        } catch (Exception e) {

        }
    }

    /**************************************核心步骤方法区*****************************************/
    /**
     * 初始化基本组件
     */
    private void initViews() {
        // The content root anchors the floating popup and receives posted runnables from the
        // player and status code.
        mRoot = getWindow().getDecorView().findViewById(android.R.id.content);
        handler = new WeakHandler(Looper.getMainLooper());
        //获取视频窗口默认的高度
        if (PortraitUtil.isPortrait(this)) {
            // 9/16 of the screen width in portrait, or of the height in landscape. For example,
            // 1080 px gives 9720 / 16 = 607 with integer division.
            bigVideoHeight = DensityUtil.getWidth(this) * 9 / 16;
        } else {
            bigVideoHeight = DensityUtil.getHeight(this) * 9 / 16;
        }
        mLiveTopLayout = (RelativeLayout) findViewById(ViewIds.rl_pc_live_top_layout);
        mLiveVideoContainer = (RelativeLayout) findViewById(ViewIds.rl_video_container);
        // The live view is built in code, not taken from the layout; initVideoAndDoc or the switch
        // methods later put it into a container.
        mLivePlusLiveView = new LivePlusLiveView(this);
        mLiveRoomLayout = (DLLiveRoomLayout) findViewById(ViewIds.live_room_layout);
        mLiveRoomStateView = (DLLiveRoomStateView) findViewById(ViewIds.live_room_state_view);
        liveVideoLoadView = (DLLiveVideoLoadView) findViewById(ViewIds.live_video_load_view);
        // The callback is a field initializer, so it is already set when this runs during
        // findViews.
        mLiveRoomStateView.setRoomStateChangeCallback(localLinkMicStateChangeCallback);
        // These callbacks keep classStatus in sync and refresh the gift button and the rest
        // overlay. A pause also leaves full screen and hides the function menu.
        mLiveRoomStateView.setClassStatusChangeListener(new DLLiveVideoLoadView.ClassStatusChangeListener() {
            @Override
            public void onStartClass() {
                classStatus = "start";
                setIsShowVerticalGiftView(true);
                switchRestView(classStatus);
            }

            @Override
            public void onPauseClass() {
                classStatus = "pause";
                if (roomStatusListener != null) {
                    // Uses the same path as the user's full-screen toggle, which does nothing
                    // while the layout is locked.
                    roomStatusListener.fullScreen(false);
                }
                if (mLiveRoomLayout != null) {
                    mLiveRoomLayout.hideFunMenuDirectly();
                }
                setIsShowVerticalGiftView(true);
                switchRestView(classStatus);
            }

            @Override
            public void onResumeClass() {
                // Resuming returns to "start" and refreshes the rest overlay, but leaves the gift
                // button as it was.
                classStatus = "start";
                switchRestView(classStatus);
            }

            @Override
            public void onStopClass() {
                classStatus = "stop";
                // A stopped class hides the portrait gift button, because
                // setIsShowVerticalGiftView hides it for false.
                setIsShowVerticalGiftView(false);
                switchRestView(classStatus);
            }
        });
        // The room layout is told whether a document view exists, since that decides whether
        // video/doc switching applies.
        mLiveRoomLayout.setVideoDocShowStatus(DLLiveCoreHandler.getInstance().hasPdfView());
        // gestureUtil comes from setContentView; the system service registered here is released at
        // the end of onDestroy.
        gestureUtil.registerSystemService(true);
        // handleTouchEvent was built with this activity, so touches on the room layout come back
        // as onGestureBegin, onGestureChange and onGestureEnd.
        mLiveRoomLayout.setHandleTouchEvent(handleTouchEvent);
        mLiveMsgLayout = (RelativeLayout) findViewById(ViewIds.ll_pc_live_msg_layout);
        mViewPager = (ViewPager) findViewById(ViewIds.live_portrait_container_viewpager);//系统左右滑动
        mLiveFloatingView = new FloatingPopupWindow(this);
        relativeExpend = (RelativeLayout) findViewById(ViewIds.relative_expend);
        chatSendExLayout = (DLLiveChatSendExLayout) findViewById(ViewIds.live_chat_send_ex);
        // 横屏时直接进入全屏样式
        if (!PortraitUtil.isPortrait(this)) {
            // Starting in landscape goes straight to the full-screen layout, which also fills the
            // top area with the parent's height.
            fullScreenStyle();
            updateBigVideoHeight(false);
        } else {
            updateBigVideoHeight(true);
        }
    }

    private void initTabLayout() {
        // Only the tab strip is found here; it is bound to the pager in initChatViewData after the
        // adapter is set.
        slidingTabLayout = (SlidingTabLayout) findViewById(ViewIds.newLive_tablayout_view);
    }

    /**
     * 初始化聊天区的基本数据
     */
    private void initChatViewData() {
        // The introduction tab is always at index 0, and the chat tab is appended only when the
        // core handler has a chat view. The send bar starts with chat input and gift hidden and
        // customer service shown; onPageSelected later shows chat input only on the chat tab.
        tabViews = new ArrayList<>();
        tabNames.add(getString(StringIds.liveplus_intro_title));
        liveIntroduceFragment = LivePlusIntroduceFragment.newInstance(0);
        liveIntroduceFragment.setCallBack(new LivePlusIntroduceFragment.IIntroduceCallBack() {
            @Override
            public void onOpenWebViewPage(String url) {
                // Marking an inner jump makes the next onPause skip pausing the player and the
                // next onResume skip the delayed resume.
                isChatJump = true;//视频->进入h5
            }
        });
        tabViews.add(liveIntroduceFragment);
        if (DLLiveCoreHandler.getInstance().hasChatView()) {
            tabNames.add(getString(StringIds.liveplus_chat_title));
            liveChatFragment = LivePlusChatFragment.newInstance();
            tabViews.add(liveChatFragment);
        }
        NewLiveMessagePagerAdapter mAdapter = new NewLiveMessagePagerAdapter(getSupportFragmentManager(), tabViews, tabNames);
        mViewPager.setAdapter(mAdapter);
        // Keeps up to three pages on either side alive, more than the two tabs, so neither
        // fragment is torn down when switching.
        mViewPager.setOffscreenPageLimit(3);
        initViewPager();
        slidingTabLayout.setViewPager(mViewPager);
        ViewGroup.LayoutParams params = slidingTabLayout.getLayoutParams();
        // The strip width is the per-item dimension times the page count, e.g. two tabs give twice
        // the dimension.
        params.width = (int) getResources().getDimension(LiveDimenIds.live_msg_tab_item_width) * mAdapter.getCount();
        slidingTabLayout.setLayoutParams(params);
        chatSendExLayout.setIsShowCustomService(true);
        chatSendExLayout.setIsShowChatSend(false);
        chatSendExLayout.setIsShowGift(false);
        // Chat bar actions come back through the core handler; each config hook runs only when a
        // config exists.
        DLLiveCoreHandler.getInstance().setLiveChatExCallback(new DLLiveChatExCallback() {
            @Override
            public void openCallService() {
                // Only sets isChatJump and logs, so leaving for the service page does not pause
                // playback.
                startChatWebActivity();
                if (mConfig != null) {
                    mConfig.executeOnlineServiceClick();
                }
            }

            @Override
            public void openSecKill() {
                if (mConfig != null) {
                    mConfig.executeSecKillClick();
                }
            }

            @Override
            public void openPrize() {
                if (mConfig != null) {
                    mConfig.executePrizeClick();
                }
            }

            @Override
            public void openGift() { //显示礼物弹窗
                showGiftPopup();
            }

            @Override
            public void hideSoftKeyBord() {
                if (chatSendExLayout != null) {
                    // Closes the keyboard and emoji panel and brings the function buttons back.
                    chatSendExLayout.hideKeyboard();
                    chatSendExLayout.hideEmoji();
                    chatSendExLayout.showFunctionsAnim();
                }
            }
        });
    }

    /**
     * 登录IM群组成功后初始化视频和文档
     */
    private void initComponents() {
        // The video and document views are attached only after IM group login succeeds. A failure
        // opens a retry dialog that calls loginIMGroup again with this same callback.
        loginIMGroup(new ILoginIMCallback() {
            @Override
            public void loginNext() {
                if (DLLiveCoreHandler.getInstance().hasPdfView()) {
                    // The document view must exist before initVideoAndDoc adds it to a container.
                    initDocLayout();
                }
                initVideoAndDoc();
            }
        });
    }

    private void initDocLayout() {
        // The document view fills its parent; switchToDoc and switchToDocLinkMic set the same size
        // again when it moves.
        mLivePlusDocView = new LivePlusDocView(this);
        mLivePlusDocView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (mLiveFloatingView != null) {
            // Keeps the popup up during playback: a dismissal while isLivePlaying is true re-shows
            // it. onStopPlay clears the flag before hiding, so that hide stays.
            mLiveFloatingView.setFloatPopupWindowDismissListener(new FloatingPopupWindow.FloatPopupWindowDismissListener() {
                @Override
                public void floatPopupWindowDismiss() {
                    if (isLivePlaying) {
                        showFloatingDocLayout();
                    }
                }
            });
        }
    }

    private void initDanmu() {
        danmakuView = (DanmakuView) findViewById(ViewIds.live_barrage);
        barrageHandler = new DLLiveBarrageHandler(this);
        // The barrage starts hidden; updateDanmu later lets the handler toggle it in landscape and
        // hides it in portrait.
        barrageHandler.initDanmu(this, danmakuView);
        danmakuView.hide();
    }

    private void initLinkMic() {
        mLinkMicHandler = new DLLinkMicHandler(this);
    }

    private void initGift() {
        // Room and user ids come from the core handler, not from the intent extras; showGiftPopup
        // builds a handler the same way if this one is null.
        livePlusGiftHandler = new LivePlusGiftHandler(this);
        livePlusGiftHandler.setRoomId(DLLiveCoreHandler.getInstance().getRoomId());
        livePlusGiftHandler.setUserId(DLLiveCoreHandler.getInstance().getUserId());
    }

    /**
     * 根据config控制功能点的展示
     */
    private void initByConfig() {
        // Runs after the chat bar and room layout are found. If createConfig returns null, none of
        // these settings apply and the buttons keep their defaults.
        mConfig = createConfig();
        if (mConfig != null) {
            //1、Activity的可控区域
            chatSendExLayout.setSecKillImgRes(mConfig.getSecKillImgRes());
            chatSendExLayout.setPrizeImgRes(mConfig.getPrizeImgRes());
            //2、是否彻底隐藏秒杀按钮
            if (!mConfig.isSupportSecKillBtn()) {
                // The "always" hide variants are used when the config does not support a button at
                // all, not for temporary hiding.
                chatSendExLayout.setHiddenSecKillAllays();
            }
            //3、是否彻底隐藏抽奖按钮
            if (!mConfig.isSupportPrizeBtn()) {
                chatSendExLayout.setHiddenPrizeAlways();
            }
            //4、是否彻底隐藏客服按钮
            if (!mConfig.isShowOnlineServiceBtn()) {
                chatSendExLayout.setHiddenCustomServiceAlways();
            }
            //5、是否彻底隐藏礼物按钮
            if (!mConfig.isShowGiftBtn()) {
                chatSendExLayout.setHiddenGiftAllays();
            }
            //6、im的groupId
            if (!TextUtils.isEmpty(mConfig.getImGroupBelong())) {
                // The group belonging is set on the IM manager only when the config gives a
                // non-empty value.
                DLLivePlusICManager.getInstance().setGroupBelonging(mConfig.getImGroupBelong());
            }
            // Each feature needs both the core handler's capability and the config's switch:
            // document snapshot, link-mic button and online head count.
            if (mLiveRoomLayout != null) {
                //7、是否显示文档截屏
                mLiveRoomLayout.setDocSnapShotStatus(DLLiveCoreHandler.getInstance().hasPdfView() && mConfig != null && mConfig.isShowDocSnapshotBtn());
                //8、是否显示连麦功能
                mLiveRoomLayout.setIsShowLinkMickView(DLLiveCoreHandler.getInstance().hasLinkMickView() && mConfig != null && mConfig.isShowLinkMicBtn());
                //9、是否显示人数
                mLiveRoomLayout.setIsShowOnlineNumber(LivePlusLiveDataStore.getInstance().isShowUserNum() && mConfig != null && mConfig.isSupportOnlineNumber());
            }
        }
    }

    /**
     * 解析房间功能属性
     */
    private void initLivePlusData(String loginInfo) {
        // The login JSON is parsed into an entity. Any exception, such as bad JSON or a null
        // entity, is printed, and the rest is skipped. A null data block returns before anything
        // is set.
        try {
            LivePlusLoginEntity entity = GsonUtil.getInstance().jsonStringToObject(LivePlusLoginEntity.class, loginInfo);
            LivePlusLoginEntity.Data data = entity.getData();
            if (data == null) {
                return;
            }
            //1、设置初始的房间状态
            classStatus = data.getClassStatus();
            //2、设置需要显示的基本数据
            isAllowGift = DLLiveCoreHandler.getInstance().hasGiftView();
            isAllowLinkMic = DLLiveCoreHandler.getInstance().hasLinkMickView();
            //3、设置房间初始值
            mRoot.post(new Runnable() {
                @Override
                public void run() {
                    // Posted to mRoot so the views change after the current message. The status
                    // string maps to 0, 1 or 2 and anything else to -1, which changes nothing. For
                    // example, "pause" maps to 1 and shows the resting style with pauseTime.
                    int statusType = -1;
                    switch (classStatus) {
                        case "start": //直播状态|学习状态
                            statusType = 0;
                            break;
                        case "pause": //课间休息
                            statusType = 1;
                            break;
                        case "stop": //直播结束
                            statusType = 2;
                            break;
                    }
                    switch (statusType) {
                        case 0: { //直播状态|学习状态
                            showFloatingDocLayout();
                            // Playback starts only for an active class; a rest shows the popup and
                            // the living load state, but does not start the stream here.
                            mLivePlusLiveView.onStartPlay();
                            mLiveRoomStateView.styleClassLiving();
                            setIsShowVerticalGiftView(true);
                            isLivePlaying = true;
                            switchRestView(classStatus);
                            liveVideoLoadView.setLiving();
                            break;
                        }
                        case 2: {//直播结束
                            // Both the state view and the load view get the start time read from
                            // the intent.
                            mLiveRoomStateView.styleClassNotStart(startTime);
                            liveVideoLoadView.setLiveStartTime(startTime);
                            setIsShowVerticalGiftView(false);
                            switchRestView(classStatus);
                            break;
                        }
                        case 1: {//课间休息
                            showFloatingDocLayout();
                            classPauseTime = data.getPauseTime();
                            mLiveRoomStateView.styleClassResting(classPauseTime);
                            setIsShowVerticalGiftView(true);
                            liveVideoLoadView.setLiving();
                            switchRestView(classStatus);
                            //课间休息时隐藏连麦弹窗
                            if (null != mLinkMicHandler) {
                                // The link-mic popup is hidden while the class rests.
                                mLinkMicHandler.hidePopup();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
            //4、登录后同步禁言状态
            String sendMsgAll = data.getSendMsgAll();
            // An empty flag leaves the all-member state untouched; otherwise a value equal to OFF
            // posts a ban for everyone.
            if (!TextUtils.isEmpty(sendMsgAll)) {
                boolean all = LivePlusConstants.OFF.equals(sendMsgAll);
                EventBus.getDefault().post(new BanChatEvent(LivePlusConstants.ALL, all));
            }
            boolean ban = data.isBan();
            // The current user's own ban state is always posted, keyed by the sid from the login
            // data.
            EventBus.getDefault().post(new BanChatEvent(data.getSid(), ban));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否是聊天区
     *
     * @param position
     * @return
     */
    private boolean isChatTab(int position) {
        // Checks the index range first, then compares the tab's label with the chat title, so this
        // holds only while labels stay unique.
        return ListUtils.checkList(tabNames, position) && getResources().getString(StringIds.liveplus_chat_title).equals(tabNames.get(position));
    }

    /**
     * 监听ViewPager页面切换
     */
    private void initViewPager() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every tab switch closes the keyboard. Chat input shows only on the chat tab,
                // customer service is always shown, and the gift button is re-evaluated.
                hideKeyboard();
                if (chatSendExLayout != null) {
                    chatSendExLayout.setIsShowChatSend(isChatTab(position));
                    chatSendExLayout.setIsShowCustomService(true);
                    setIsShowVerticalGiftView(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 初始化直播组件
     */
    private void initVideoAndDoc() {
        // With a PDF view, the document goes into the main container and the video into the popup
        // first. The share-screen flag then decides, through the posted switchVideoAndDoc, which
        // one ends up main. Without a PDF view, the video alone fills the main container.
        if (DLLiveCoreHandler.getInstance().hasPdfView()) {
            mLiveVideoContainer.addView(mLivePlusDocView);
            mLiveFloatingView.addView(mLivePlusLiveView);
            boolean shareScreen = DLLiveCoreHandler.getInstance().isShareScreen();
            mLiveRoomLayout.setVideoDocSwitchStatus(shareScreen);
            switchVideoAndDoc(shareScreen);
        } else {
            mLiveVideoContainer.addView(mLivePlusLiveView);
            mLiveRoomLayout.setVideoDocSwitchStatus(true);
        }
    }

    private void initLiveStatusListener() {
        if (mLivePlusLiveView == null) {
            return;
        }
        // Player callbacks feed isLivePlaying, the popup and the room layout's status display.
        mLivePlusLiveView.setOnLivePlusICLiveListener(onLivePlusICLiveListener);
        // Auto-rotation starts enabled; onLocked turns it off while the layout is locked.
        mLivePlusLiveView.setAutoOrientation(this, true);
    }

    private void initRoomStatusListener() {
        // Without the room layout, the room actions (snapshot, gifts, switching, close) have no
        // listener.
        if (mLiveRoomLayout == null) {
            return;
        }
        mLiveRoomLayout.setLiveRoomStatusListener(roomStatusListener);
    }

    /**
     * The teacher-camera listener keeps the core handler's camera flag current, which
     * switchToVideo and switchToDoc read.
     */
    private void initTeacherCameraListener() {
        DLLiveCoreHandler.getInstance().setDLLiveTeacherCameraStateListener(dlLiveTeacherCameraStateListener);
    }

    private void initSecKillAndLuckDrawListener() {
        DLLiveCoreHandler.getInstance().setDLLiveSecKillAndLuckDrawListener(dlLiveSecKillAndLuckDrawListener);
    }

    private void initDoQuestionListener() {
        DLLiveCoreHandler.getInstance().setDLLivePlusDoQuestionListener(dlLivePlusDoQuestionListener);
    }

    private void initGiftStatusListener() {
        // Called each time the gift popup opens, after the dialog is shown.
        if (livePlusGiftHandler != null) {
            livePlusGiftHandler.setLivePlusGiftListener(livePlusGiftListener);
        }
    }

    private void initLinkMicListener() {
        DLLiveCoreHandler.getInstance().setDLLiveLinkMickListener(dlLiveLinkMicListener);
    }

    private void initLivePlusCCMessageListener() {
        DLLiveCoreHandler.getInstance().setDLLivePlusCCMessageListener(dlLiveCCMessageListener);
    }

    private void initFunctionController() {
        // The controller is built after initByConfig has run, and handed to getFuncController.
        funcController = new FunctionController();
        getFuncController(funcController);
    }

    /**
     * 登录IM群组
     */
    private void loginIMGroup(ILoginIMCallback callback) {
        // A success code continues to loginNext; any other code, or an error, opens the retry
        // dialog. With a null callback, onResult returns without doing anything.
        DLLiveCoreHandler.getInstance().loginIMGroup(new DLLiveResultCallBack() {
            @Override
            public void onResult(int code, String broadcast) {
                if (callback == null) {
                    return;
                }
                if (code == LivePlusCode.SUCCESS_CODE) {
                    callback.loginNext();
                } else {
                    showIMFailDialog(callback);
                }
            }

            @Override
            public void onError(int code, String msg) {
                showIMFailDialog(callback);
            }
        });
    }

    /**
     * Cancel only closes the dialog. OK closes it and retries the same login, so each failure
     * opens a new dialog until login succeeds or the user cancels. Exceptions while building the
     * dialog are printed.
     */
    public void showIMFailDialog(ILoginIMCallback callback) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final AlertDialog dialog;
            View view = View.inflate(this, LiveLayoutIds.live_plus_finish_dialog_layout, null);
            TextView fontTitle = view.findViewById(ViewIds.new_live_title);
            fontTitle.setText(getResources().getString(StringIds.im_group_login_fail));
            TextView btnCancel = view.findViewById(ViewIds.new_live_dialog_cancel);
            TextView btnOK = view.findViewById(ViewIds.new_live_dialog_ok);
            builder.setView(view);
            // show() creates and displays the dialog in one step; the final reference lets both
            // click handlers close it.
            dialog = builder.show();
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    loginIMGroup(callback);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据横竖屏更新视频区域高度
     *
     * @param isVerticalStatus
     */
    private void updateBigVideoHeight(boolean isVerticalStatus) {
        // Portrait uses the fixed bigVideoHeight and other orientations fill the parent; if the
        // layout has no params yet, nothing changes.
        ViewGroup.LayoutParams params = mLiveTopLayout.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = isVerticalStatus ? bigVideoHeight : LinearLayout.LayoutParams.MATCH_PARENT;
        mLiveTopLayout.setLayoutParams(params);
    }

    //#region 按钮展示和隐藏

    /**
     * 非上课或课间休息状态时隐藏
     *
     * @param isShow
     */
    private void setIsShowVerticalGiftView(boolean isShow) {
        // The portrait gift button shows only when gifts are allowed, the class is "start" or
        // "pause", isShow is true and the config shows gifts. If everything except the config
        // passes, the button is left as it was. For example, "stop" hides it whatever isShow is.
        if (chatSendExLayout == null) {
            return;
        }
        boolean isActiveClass = "start".equals(classStatus) || "pause".equals(classStatus);
        if (isAllowGift && isActiveClass && isShow) {
            if (mConfig != null && mConfig.isShowGiftBtn()) {
                chatSendExLayout.setIsShowGift(true);
            }
        } else {
            chatSendExLayout.setIsShowGift(false);
        }
    }

    /**
     * Same rule as the portrait button, applied to the room layout's landscape gift view.
     */
    private void setIsShowLandscapeGiftView(boolean isShow) {
        if (mLiveRoomLayout == null) {
            return;
        }
        boolean isActiveClass = "start".equals(classStatus) || "pause".equals(classStatus);
        if (isAllowGift && isActiveClass && isShow) {
            if (mConfig != null && mConfig.isShowGiftBtn()) {
                mLiveRoomLayout.setIsShowGiftView(true);
            }
        } else {
            mLiveRoomLayout.setIsShowGiftView(false);
        }
    }
    //#endregion

    private void updatePopupPos(Configuration newConfig) {
        // Re-anchors a visible popup to mRoot after rotation and passes the configuration on to
        // the function handler.
        if (mLiveFloatingView != null && mLiveFloatingView.isShowing()) {
            mLiveFloatingView.update(mRoot);
        }
        if (mFunctionHandler != null) {
            mFunctionHandler.onConfigurationChanged(newConfig);
        }
    }

    private void updateFunctionView(Configuration newConfig) {
        // Only landscape and portrait change the room layout; other orientation values leave it as
        // it is.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: { //横屏
                mLiveRoomLayout.intoFullScreen();
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: { //竖屏
                mLiveRoomLayout.quitFullScreen();
                break;
            }
            default:
                break;
        }
    }

    private void updateDanmu(Configuration newConfig) {
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // Landscape lets the barrage handler decide visibility; portrait always hides the
                // barrage.
                barrageHandler.showAndHideDanMu();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                danmakuView.hide();
                break;
            default:
                break;
        }
    }

    private void updateWeChatView(Configuration newConfig) {
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {//横屏
                // Customer service is hidden in landscape and shown again in portrait.
                chatSendExLayout.setIsShowCustomService(false);
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: {//竖屏
                chatSendExLayout.setIsShowCustomService(true);
                break;
            }
            default:
                break;
        }
    }

    private void updateGiftView(Configuration newConfig) {
        // Stored so that a later showGiftPopup can size the dialog for the current orientation.
        mNewConfig = newConfig;
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {//横屏
                setIsShowLandscapeGiftView(true);
                setIsShowVerticalGiftView(false);
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: {//竖屏
                setIsShowLandscapeGiftView(false);
                setIsShowVerticalGiftView(true);
                break;
            }
            default:
                break;
        }
        if (livePlusGiftHandler != null) {
            livePlusGiftHandler.updateConfig(mNewConfig);
        }
    }

    /**
     * mIsFullScreen is set before the orientation request. Landscape also sets the window
     * full-screen flag, and portrait clears it. The keyboard is hidden in both cases.
     */
    private void switchFullScreen(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (chatSendExLayout != null) {
            chatSendExLayout.hideKeyboard();
        }
    }

    private boolean isInnerPageJump() {
        return isChatJump;
    }

    /**
     * The main container is emptied first so the document view is free of its old parent before it
     * goes into the popup. An Android view added while it still has a parent throws. Then the live
     * view goes in, a camera-closed overlay is added if the camera is off, and the rest overlay is
     * refreshed.
     */
    private void switchToVideo() {
        mLiveVideoContainer.removeAllViews();
        if (DLLiveCoreHandler.getInstance().hasPdfView()) {
            mLiveFloatingView.removeAllView();
            mLiveFloatingView.addView(mLivePlusDocView);
        }
        mLiveVideoContainer.addView(mLivePlusLiveView);
        if (!DLLiveCoreHandler.getInstance().isTeacherCameraOpen()) {
            // The overlay is styled big when video is main and small otherwise.
            mLiveVideoContainer.addView(getCameraCloseView(mLiveRoomLayout.getIsVideoMain()));
        }
        switchRestView(classStatus);
    }

    /**
     * The link-mic view is resized and put into the main container; the document moves to the
     * popup only when both exist. Exceptions are swallowed.
     */
    private void switchToVideoLinkMic() {
        if (mLiveVideoContainer == null) {
            return;
        }
        try {
            mLiveVideoContainer.removeAllViews();
            prepareLinkMicViews();
            mLiveVideoContainer.addView(mLinkMickView);
            if (mLiveFloatingView == null || mLivePlusDocView == null) {
                return;
            }
            mLiveFloatingView.removeAllView();
            mLiveFloatingView.addView(mLivePlusDocView);
        } catch (Exception e) {
        }
    }

    /**
     * The popup takes the live view, the document is stretched and centred in the main container,
     * and a camera-closed overlay goes into the popup if the camera is off.
     */
    private void switchToDoc() {
        mLiveVideoContainer.removeAllViews();
        mLiveFloatingView.removeAllView();
        mLiveFloatingView.addView(mLivePlusLiveView);
        ViewGroup.LayoutParams params = mLivePlusDocView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mLivePlusDocView.setLayoutParams(params);
        mLivePlusDocView.setGravity(Gravity.CENTER);
        mLiveVideoContainer.addView(mLivePlusDocView);
        if (!DLLiveCoreHandler.getInstance().isTeacherCameraOpen()) {
            mLiveFloatingView.addView(getCameraCloseView(mLiveRoomLayout.getIsVideoMain()));
        }
        switchRestView(classStatus);
    }

    /**
     * Document-main variant during link-mic: the link-mic view goes into the popup and the
     * document fills the main container; errors are printed.
     */
    private void switchToDocLinkMic() {
        if (mLiveVideoContainer == null || mLiveFloatingView == null) {
            return;
        }
        try {
            mLiveVideoContainer.removeAllViews();
            mLiveFloatingView.removeAllView();
            prepareLinkMicViews();
            mLiveFloatingView.addView(mLinkMickView);
            ViewGroup.LayoutParams params = mLivePlusDocView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLivePlusDocView.setLayoutParams(params);
            mLivePlusDocView.setGravity(Gravity.CENTER);
            mLiveVideoContainer.addView(mLivePlusDocView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a PDF view, because then only the video exists and there is nothing to
     * swap.
     */
    private void switchVideoAndDoc(final boolean isVideoMain) {
        if (DLLiveCoreHandler.getInstance().hasPdfView()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isVideoMain) {
                        switchToVideo();
                    } else {
                        switchToDoc();
                    }
                }
            });
        }
    }

    /**
     * 连麦开始
     *
     * @param isVideoMain
     */
    private void linkMicStart(final boolean isVideoMain) {
        // With a PDF view, the link-mic layout follows which view is main; without one, the
        // link-mic view always takes the main container.
        if (DLLiveCoreHandler.getInstance().hasPdfView()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isVideoMain) {
                        switchToVideoLinkMic();
                    } else {
                        switchToDocLinkMic();
                    }
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                switchToVideoLinkMic();
            }
        });
    }

    /**
     * 连麦结束
     *
     * @param isVideoMain
     */
    private void linkMicEnd(final boolean isVideoMain) {
        // Mirrors linkMicStart, returning to the plain layout; without a PDF view it always
        // returns to video.
        if (DLLiveCoreHandler.getInstance().hasPdfView()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isVideoMain) {
                        switchToVideo();
                    } else {
                        switchToDoc();
                    }
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                switchToVideo();
            }
        });
    }

    /**
     * 关闭摄像头View
     */
    private View getCameraCloseView(boolean isBigVideo) {
        // One shared overlay instance; its style follows the isBigVideo flag each time it is
        // requested.
        if (null == mCameraCloseView) {
            mCameraCloseView = new DLLiveCameraCloseView(this);
        }
        if (isBigVideo) {
            mCameraCloseView.setStyleBig();
        } else {
            mCameraCloseView.setStyleSmall();
        }
        return mCameraCloseView;
    }

    private void startChatWebActivity() {
        isChatJump = true;
        LPLog.D(TAG, "openCallService isChatJump: " + isChatJump);
    }

    /**
     * 隐藏悬浮窗口
     */
    private void hideFloatingDocLayout() {
        // Hides only when a PDF view exists and the popup is showing; a dismissal while
        // isLivePlaying is true re-shows it through the listener set in initDocLayout.
        if (mLiveFloatingView == null) {
            return;
        }
        if (DLLiveCoreHandler.getInstance().hasPdfView()) {
            if (mLiveFloatingView.isShowing()) {
                mLiveFloatingView.dismiss();
                LPLog.D(TAG, "hideFloatingDocLayout ");
            }
        }
    }

    /**
     * 显示悬浮窗口
     */
    private void showFloatingDocLayout() {
        // Shows the popup anchored at mRoot, only when a PDF view exists and it is not already
        // showing.
        if (mLiveFloatingView == null) {
            return;
        }
        if (DLLiveCoreHandler.getInstance().hasPdfView()) {
            if (!mLiveFloatingView.isShowing()) {
                mLiveFloatingView.show(mRoot);
                LPLog.D(TAG, "showFloatingDocLayout ");
            }
        }
    }

    /**
     * The rest view is created lazily. It goes into the popup when the document is main and into
     * the main container otherwise, and the view itself decides from the status whether to add or
     * remove itself.
     */
    private void switchRestView(String classStatus) {
        if (mLiveRestView == null) {
            mLiveRestView = new DLLiveRestView(this);
        }
        //文档为主时休息页显示在悬浮窗
        if (DLLiveCoreHandler.getInstance().hasPdfView() && !mLiveRoomLayout.getIsVideoMain()) {
            mLiveRestView.addOrRemoveFromParent(classStatus, mLiveFloatingView);
        } else {
            mLiveRestView.addOrRemoveFromParent(classStatus, mLiveVideoContainer);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 显示礼物列表弹窗
     */
    private void showGiftPopup() {
        // The handler normally exists from initGift; if it is null, it is rebuilt the same way.
        // The latest configuration is applied before the dialog opens, and the send listener is
        // attached afterwards.
        if (livePlusGiftHandler == null) {
            livePlusGiftHandler = new LivePlusGiftHandler(mContext);
            livePlusGiftHandler.setRoomId(DLLiveCoreHandler.getInstance().getRoomId());
            livePlusGiftHandler.setUserId(DLLiveCoreHandler.getInstance().getUserId());
        }
        if (mNewConfig != null) {
            livePlusGiftHandler.updateConfig(mNewConfig);
        }
        livePlusGiftHandler.showGiftListDialog();
        initGiftStatusListener();
    }

    @Override
    protected void setContentView() {
        // Inflates the layout, reads the intent extras and creates the gesture helpers that
        // initViews and the gesture callbacks use.
        setContentView(LiveLayoutIds.activity_live_plus_live_play);
        getIntentData();
        handleTouchEvent = new HandleTouchEvent(this);
        gestureUtil = new GestureUtil(this);
        // Tiny-window gesture mode is set with the constant's mode value; the screen is kept on
        // for the whole page.
        gestureUtil.setTinyGesture(true, NewLiveConstants.MODE_TINY_WINDOW);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置当前屏幕不锁屏
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        // An inner-page jump leaves playback running. Otherwise the page is marked paused, the
        // function handler's root view is removed and the player pauses.
        super.onPause();
        LPLog.D(TAG, "onPause isChatJump: " + isChatJump);
        if (isInnerPageJump()) {
            return;
        }
        isPause = true;
        mFunctionHandler.removeRootView();
        mLivePlusLiveView.onPausePlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LPLog.D(TAG, "onResume isChatJump: " + isChatJump);
        // Coming back from an inner page only clears the flag; the player was never paused, so
        // nothing is restored.
        if (isInnerPageJump()) {
            isChatJump = false;
            return;
        }
        // The function handler gets the root view back before the delayed resume.
        mFunctionHandler.setRootView(mRoot);
        //延迟1秒恢复播放
        mRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs one second later and resumes only if the page was paused and the class is
                // still "start"; isPause is cleared either way. For example, a class that moved to
                // "pause" meanwhile stays paused.
                if (isPause && "start".equals(classStatus)) {
                    mLivePlusLiveView.onResumePlay();
                    LPLog.D(TAG, "onResume start");
                }
                isPause = false;
            }
        }, 1000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 直播间操作回调
     */
    DLLiveRoomLayout.LiveRoomStatusListener roomStatusListener = new DLLiveRoomLayout.LiveRoomStatusListener() {
        @Override
        @SuppressLint("CheckResult")
        public void onDocSnapshot() {
            try {
                // The file name is the current time in milliseconds plus ".jpg", saved under the
                // public DCIM directory.
                final String file = System.currentTimeMillis() + ".jpg";
                final String pathImage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/" + file;
                // The gallery broadcast is delayed two seconds after the snapshot request, and
                // failures in the broadcast are ignored. The success toast shows right away.
                mLivePlusDocView.onSnapShot(pathImage);
                //广播刷新相册
                Observable.just(new String[]{pathImage, file})
                        .delay(2, TimeUnit.SECONDS)
                        .subscribe(new Consumer<String[]>() {
                            @Override
                            public void accept(String[] s) throws Exception {
                                try {
                                    BitmapUtil.broadcastBitmapFile(getApplicationContext(), s[0], s[1]);
                                } catch (Exception e) {
                                }
                            }
                        });
                ToastUtil.show(getApplicationContext(), StringIds.doc_snapshot_success);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void clickGiftView() {
            // The landscape gift button opens the same popup as the chat bar's gift button.
            showGiftPopup();
        }

        @Override
        public void clickSkillView() {

        }

        @Override
        public void onClickDocScaleType(int scale) {

        }

        @Override
        public void fullScreen(boolean full) {
            // Ignored while locked. Otherwise it switches orientation and window flags, and hides
            // or shows the message area, chat bar and expand area together.
            if (mLiveRoomLayout.isLock) {
                return;
            }
            switchFullScreen(full);
            mLiveMsgLayout.setVisibility(full ? View.GONE : View.VISIBLE);
            if (chatSendExLayout != null) {
                chatSendExLayout.setVisibility(full ? View.GONE : View.VISIBLE);
            }//全屏时影藏
            relativeExpend.setVisibility(full ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onLocked(boolean isLock) {
            // Auto-rotation is turned off while the layout is locked and back on when it is
            // unlocked.
            if (mLivePlusLiveView != null) {
                mLivePlusLiveView.setAutoOrientation(NewLivePlusLivePlayActivity.this, !isLock);
            }
        }

        @Override
        public void switchDefinition(String spec) {
            if (mLivePlusLiveView != null) {
                // The definition spec from the room layout is passed straight to the player.
                mLivePlusLiveView.onSwitchPlay(spec);
            }
        }

        @Override
        public void switchLine(String name) {
        }

        @Override
        public void reconnection() {
            // Reconnects only when the page is in the foreground and the class has started.
            if (!isPause) {
                if ("start".equals(classStatus)) {
                    if (mLivePlusLiveView != null) {
                        mLivePlusLiveView.onReconnectionPlay();
                    }
                }
            }
        }

        @Override
        public void switchVideoDoc(boolean isVideoMain) {
            // During link-mic, the switch rebuilds the link-mic arrangement so the RTC view stays
            // on screen.
            if (isLinkingMic) {
                linkMicStart(isVideoMain);
            } else {
                switchVideoAndDoc(isVideoMain);
            }
        }

        @Override
        public void renderMode(int mode) {
            if (mLivePlusLiveView != null) {
                mLivePlusLiveView.setRenderMode(mode);
            }
        }

        @Override
        public void kickOut() {
            // Kicked out: a toast is shown and the page finishes directly, with no confirmation
            // dialog.
            if (mContext != null) {
                ToastUtil.show(mContext, getString(StringIds.liveplus_kick_out));
            }
            finish();
        }

        @Override
        public void closeRoom() {
            // Same as back in full screen or with a score dialog, but without the lock check and
            // the chat bar check.
            if (mIsFullScreen) {
                quitFullScreen();
                return;
            }
            if (null != mConfig && mConfig.isShowScoreDlg()) {
                mConfig.executeShowScoreDlg();
            } else {
                NewLiveUtil.setFinashDialog(NewLivePlusLivePlayActivity.this, mContext
                        .getString(StringIds.liveplus_exit_query));//退出弹框
            }
        }

        @Override
        public void onShowLinkMickPop(View view) {
            if (mLinkMicHandler == null) {
                return;
            }
            // The popup is anchored to the view the room layout passes in and reports the chosen
            // mic type to chooseLinkMickTypeListener.
            mLinkMicHandler.showLinkMicPopupWindow(NewLivePlusLivePlayActivity.this, chooseLinkMickTypeListener, view);
        }
    };

    private void quitFullScreen() { //退出全屏
        switchFullScreen(false);
        mLiveMsgLayout.setVisibility(View.VISIBLE);
        if (chatSendExLayout != null) {
            chatSendExLayout.setVisibility(View.VISIBLE);
        }
        relativeExpend.setVisibility(View.VISIBLE);
        mLiveRoomLayout.quitFullScreen();
    }

    private LiveChooseLinkMickTypeListener chooseLinkMickTypeListener = new LiveChooseLinkMickTypeListener() {
        @Override
        public void onApply(final String micType) {
            if (mLinkMicHandler == null) {
                return;
            }
            mLinkMicHandler.onApplyLinkMic(micType, new OnLivePlusResultCallback<String>() {
                @Override
                public void onSuccess(int code, String broadcast) {
                    mLiveRoomStateView.styleLinkMicTryConnecting(micType);
                }

                @Override
                public void onError(int code, String errorMsg) {
                    ToastUtil.show(mContext, getResources().getString(StringIds.rtc_apply_fail));
                }
            });
        }
    };
    /**
     * 本地麦上挂断
     */
    private DLLocalLinkMicStateChangeCallback localLinkMicStateChangeCallback = new DLLocalLinkMicStateChangeCallback() {
        @Override
        public void onCancelLinkMic() { //取消连麦申请
            // Cancelling an application clears the link-mic flag, shows the hung-up style and
            // pauses the live stream.
            isLinkingMic = false;
            if (mLivePlusLiveView == null || mLiveRoomStateView == null) {
                return;
            }
            mLiveRoomStateView.styleLinkMicHangUp();
            mLivePlusLiveView.onPausePlay();//暂停播放
        }

        @Override
        public void onHangUpLinkMic() { //挂断连麦
            // Hanging up drops the link-mic view, shows the finished state, puts back the plain
            // video/doc layout and restarts the live stream by stopping and then starting it.
            isLinkingMic = false;
            if (mLinkMickView != null) {
                mLinkMickView = null;
            }
            if (mLivePlusLiveView == null || mLiveRoomStateView == null || mLiveRoomLayout == null) {
                return;
            }
            mLiveRoomStateView.switchLinkMicFinish();
            linkMicEnd(mLiveRoomLayout.getIsVideoMain());
            mLivePlusLiveView.onStopPlay();//视频停止
            mLivePlusLiveView.onStartPlay();//视频开始
        }
    };

    private DLLiveLinkMicListener dlLiveLinkMicListener = new DLLiveLinkMicListener() {
        @Override
        public void onAllowLinkMic() {//开启连麦
            if (mLiveRoomLayout == null) {
                return;
            }
            mLiveRoomLayout.setIsShowLinkMickView((mConfig != null && mConfig.isShowLinkMicBtn()));
        }

        @Override
        public void onDisableLinkMic() {//关闭连麦
            if (mLiveRoomLayout == null) {
                return;
            }
            mLiveRoomLayout.setIsShowLinkMickView(false);
        }

        // Enters RTC through the handler. On success the link-mic view is created once and given
        // the remote and local videos, the layout is rebuilt, and the live stream pauses. An error
        // clears the flag.
        @Override
        public void onRemoteUserAgree(String userId, String streamId, String rtcToken) {
            if (mLivePlusLiveView == null || mLiveRoomStateView == null || mLiveRoomLayout == null) {
                return;
            }
            mLinkMicHandler.startLinkMic(NewLivePlusLivePlayActivity.this, userId, streamId, rtcToken, new OnLivePlusEnterRTCCallback() {
                @Override
                public void onSuccess(View localVideoView, View remoteVideoView, String localStreamId, String remoteStreamId) {
                    // Checked again because the RTC result can arrive after onDestroy has cleared
                    // the state view.
                    if (mLivePlusLiveView == null || mLiveRoomStateView == null || mLiveRoomLayout == null) {
                        return;
                    }
                    isLinkingMic = true;
                    if (mLinkMickView == null) {
                        mLinkMickView = new DLLiveLinkMicView(NewLivePlusLivePlayActivity.this);
                    }
                    mLinkMickView.setLinkMicViews(remoteVideoView, localVideoView);
                    linkMicStart(mLiveRoomLayout.getIsVideoMain());
                    mLiveRoomStateView.styleLinkMicConnecting();
                    mLivePlusLiveView.onPausePlay();
                }

                @Override
                public void onError(int code, String errorMsg) {
                    isLinkingMic = false;
                }
            });
        }

        @Override
        public void onRemoteUserRefuse(String userId, String streamId) {
            if (mLiveRoomStateView == null) {
                return;
            }
            isLinkingMic = false;
            mLiveRoomStateView.styleLinkMicHangUp();
        }

        @Override
        public void onRemoteUserClose(String userId, String streamId) {
            if (mLivePlusLiveView == null || mLiveRoomStateView == null || mLiveRoomLayout == null) {
                return;
            }
            mLinkMicHandler.hangUpLinkMic(false, new OnLivePlusResultCallback<String>() {
                @Override
                public void onSuccess(int code, String broadcast) {
                    if (mLivePlusLiveView == null || mLiveRoomStateView == null || mLiveRoomLayout == null) {
                        return;
                    }
                    isLinkingMic = false;
                    mLiveRoomStateView.switchLinkMicFinish();
                    if (mLinkMickView != null) {
                        mLinkMickView = null;
                    }
                    linkMicEnd(mLiveRoomLayout.getIsVideoMain());
                    mLivePlusLiveView.onStopPlay();
                    mLivePlusLiveView.onStartPlay();
                }

                @Override
                public void onError(int code, String errorMsg) {
                }
            });
        }
    };

    /**
     * Does nothing until both containers and the link-mic view exist. The view is detached from
     * its old parent first so it can be added elsewhere.
     */
    private void prepareLinkMicViews() {
        if (mLiveVideoContainer == null || mLiveRoomLayout == null) {
            return;
        }
        if (mLinkMickView == null) {
            return;
        }
        if (mLinkMickView.getParent() != null) {
            ((ViewGroup) mLinkMickView.getParent()).removeView(mLinkMickView);
        }
        int width = 0;
        int height = 0;
        // With the document main, the view is a third of the popup, e.g. 600x340 gives 200x113.
        // Otherwise it is a quarter of the screen's portrait width or landscape height with a 16:9
        // height. Integer division truncates: 1080 gives 270, then 270 / 16 * 9 = 144.
        if (DLLiveCoreHandler.getInstance().hasPdfView() && !mLiveRoomLayout.getIsVideoMain()) {
            width = mLiveFloatingView.getPopWidth() / 3;
            height = mLiveFloatingView.getPopHeight() / 3;
        } else {
            width = PortraitUtil.isPortrait(this) ? DensityUtil.getWidth(this) : DensityUtil.getHeight(this);
            width = width / 4;
            height = width / 16 * 9;
        }
        mLinkMickView.switchSize(width, height);
    }

    /**
     * 直播全部的CC事件通知
     */
    private DLLiveDialogMessageListener dlLiveCCMessageListener = new DLLiveDialogMessageListener() {
        @Override
        public void onDialogMessage(String message) {
            // Every dialog message from the core handler is converted and handed to onReceiveMsg.
            onReceiveMsg(CCMsgConvertUtil.convert(message));
        }
    };

    /**
     * 解析随堂提问消息
     */
    public void parseDoQuestionCustomMsg(String customMsg) {
        // Parses a question message, copies the paper fields into a PaperCustomMsg and stops when
        // the command type is empty; parse errors are printed.
        try {
            LivePlusIMMessage entity = GsonUtil.getInstance().jsonStringToObject(LivePlusIMMessage.class, customMsg);
            if (entity == null) {
                return;
            }
            LivePlusIMMessage.Message data = entity.getMessage();
            if (data == null) {
                return;
            }
            PaperCustomMsg paperCustomMsg = new PaperCustomMsg();
            paperCustomMsg.setCmd(entity.getType());
            PaperCustomMsg.DataBean dataBean = new PaperCustomMsg.DataBean();
            dataBean.setPaperid(data.getPaperid());
            dataBean.setPaperTitle(data.getPaperTitle());
            dataBean.setCenterid(data.getCenterid());
            dataBean.setCourseid(data.getCourseid());
            dataBean.setEduSubjectid(data.getEduSubjectid());
            dataBean.setDuration(data.getDuration());
            dataBean.setOpenTime(data.getOpenTime());
            paperCustomMsg.setData(dataBean);
            if (TextUtils.isEmpty(paperCustomMsg.getCmd())) {
                return;
            }
            paperCustomMsg.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播随堂提问事件
     */
    private DLLiveDoQuestionListener dlLivePlusDoQuestionListener = new DLLiveDoQuestionListener() {
        @Override
        public void onDoQuestion(String message) {
            parseDoQuestionCustomMsg(message);
        }
    };

    /**
     * 解析秒杀和抽奖消息
     */
    public void parseSecKillAndLuckDrawCustomMsg(String customMsg) {
        // Sec-kill and luck-draw messages take the same conversion path into onReceiveMsg as the
        // CC dialog messages.
        try {
            onReceiveMsg(CCMsgConvertUtil.convert(customMsg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DLLiveSecKillAndLuckDrawListener dlLiveSecKillAndLuckDrawListener = new DLLiveSecKillAndLuckDrawListener() {
        @Override
        public void onSecKill(String message) {
            LPLog.D(TAG, "onSecKill: " + message);
            parseSecKillAndLuckDrawCustomMsg(message);
        }

        @Override
        public void onLuckDraw(String message) {
            LPLog.D(TAG, "onLuckDraw: " + message);
            parseSecKillAndLuckDrawCustomMsg(message);
        }
    };

    /**
     * 赠送礼物事件
     */
    private LivePlusGiftListener livePlusGiftListener = new LivePlusGiftListener() {
        // Shows a loading view and sends the gift with the core handler's user id. An error hides
        // the loading view, shows the raw message and forwards the result. A result forwards the
        // code and shows the success string only for SUCCESS_CODE.
        @Override
        public void givingGifts(String giftId, String giftName, String giftCount, String giftPrice) {
            AppUtil.showLoadView(mContext);
            String userId = DLLiveCoreHandler.getInstance().getUserId();
            DLLiveCoreHandler.getInstance().onSendGift(userId, giftId, giftName, giftCount, giftPrice, new DLLiveResultCallBack() {
                @Override
                public void onError(int code, String msg) {
                    AppUtil.hideLoadView();
                    ToastUtil.show(mContext, msg);
                    if (livePlusGiftHandler != null) {
                        livePlusGiftHandler.onSendGiftResult(mContext, code, msg);
                    }
                }

                @Override
                public void onResult(int code, String msg) {
                    if (livePlusGiftHandler != null) {
                        AppUtil.hideLoadView();
                        livePlusGiftHandler.onSendGiftResult(mContext, code, msg);
                        if (code == LivePlusCode.SUCCESS_CODE) {
                            ToastUtil.show(mContext, getResources().getString(StringIds.giving_gift_success));
                        } else {
                            ToastUtil.show(mContext, msg);
                        }
                    }
                }
            });
        }
    };

    /**
     * 播放器回调
     */
    private OnLivePlusICLiveListener onLivePlusICLiveListener = new OnLivePlusICLiveListener() {
        @Override
        public void onStartPlay(final String streamId, final String rtmpUrl, String extraData) {
            // View changes are posted to mRoot, so they run as messages on the main looper; the
            // stream id is passed to the room layout.
            isLivePlaying = true;
            mRoot.post(new Runnable() {
                @Override
                public void run() {
                    showFloatingDocLayout();
                    mLiveRoomLayout.setCustomData(streamId);
                }
            });
        }

        @Override
        public void onPausePlay(String streamId, String rtmpUrl, String extraData) {
            // Clearing the flag stops the popup's dismiss listener from re-showing it during a
            // pause.
            isLivePlaying = false;
            mRoot.post(new Runnable() {
                @Override
                public void run() {
                    //暂停时隐藏连麦弹窗
                    if (null != mLinkMicHandler) {
                        mLinkMicHandler.hidePopup();
                    }
                }
            });
        }

        @Override
        public void onResumePlay(String streamId, String rtmpUrl, String extraData) {
            // The player is started again only while the page is in the foreground.
            isLivePlaying = true;
            mRoot.post(new Runnable() {
                @Override
                public void run() {
                    showFloatingDocLayout();
                    if (!isPause) {
                        mLivePlusLiveView.onStartPlay();
                    }
                }
            });
        }

        @Override
        public void onStopPlay(final String isNormal, String streamId, String extraData) {
            LPLog.d(TAG, "mLiveVideoView onStreamEnd isNormal: " + isNormal);
            // The flag is cleared before the hide is posted, so the popup's dismiss listener does
            // not bring it back.
            isLivePlaying = false;
            mRoot.post(new Runnable() {
                @Override
                public void run() {
                    if (roomStatusListener != null) {
                        // Leaves full screen unless the layout is locked, then closes the popup,
                        // the function popup and the link-mic popup.
                        roomStatusListener.fullScreen(false);
                    }
                    hideFloatingDocLayout();
                    mFunctionHandler.hideFunPopup();
                    //停止时隐藏连麦弹窗
                    if (null != mLinkMicHandler) {
                        mLinkMicHandler.hidePopup();
                    }
                }
            });
        }

        @Override
        public void onLivePlusPlayEvent(final LPLiveStatus eventCode, final Bundle bundle) {
            mRoot.post(new Runnable() {
                @Override
                public void run() {
                    // Each player status event is forwarded to the room layout on the main looper.
                    mLiveRoomLayout.onLiveStatus(eventCode);
                }
            });
        }
    };
    /**
     * 初始化 摄像头关闭  监听
     */
    private DLLiveTeacherCameraStateListener dlLiveTeacherCameraStateListener = new DLLiveTeacherCameraStateListener() {
        @Override
        public void onTeacherCameraChange(boolean isTeacherCameraOpen) {
            // The camera state is stored on the core handler first, so later layout switches read
            // it. The overlay is then added to or removed from the live view's current parent; if
            // the live view has no parent, only the state is stored.
            DLLiveCoreHandler.getInstance().setTeacherCameraStatus(isTeacherCameraOpen);
            if (mLivePlusLiveView == null || mLivePlusLiveView.getParent() == null) {
                return;
            }
            ViewGroup parent = (ViewGroup) mLivePlusLiveView.getParent();
            if (isTeacherCameraOpen) {
                parent.removeView(getCameraCloseView(mLiveRoomLayout.getIsVideoMain()));
            } else {
                parent.addView(getCameraCloseView(mLiveRoomLayout.getIsVideoMain()));
            }
        }
    };

}
