/*
 * Runs an interactive live class screen: a big area at the top shows either the live video or the
 * courseware document, and when documents are enabled the other one sits in a floating popup.
 * Below it, a tabbed pager holds an introduction page and, when enabled, a chat page.
 * PracticeManager flags decide which parts are built, and callbacks from the room, player,
 * speaking (RTC) and gesture sources are posted through a main-looper handler before they touch
 * views. setContentView creates the gesture objects that initViews uses, findViews builds the
 * views in a fixed order, and setListeners creates the orientation helper that onPause and
 * onResume use. The isFullScreen, wasPaused and isChatJump fields are shared across these
 * callbacks to coordinate rotation and pause/resume playback.
 */
package com.obdera.revenue.newliving.activity.living;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.log.Logger2;
import app.listener.EventCallback;
import app.control.ControlPanel;
import app.control.TouchGestureDetector;
import app.vote.VoteResultListener;
import app.vote.model.VoteResult;
import app.helper.DensityUtil2;
import app.helper.EventTracker;
import app.live.core.room.LiveStatusListener;
import app.live.callback.PracticeManager;
import app.live.core.room.RoomStateListener;
import app.live.core.room.SpeakStatusListener;
import app.floatwindow.FloatingPopupWindow2;
import app.live.core.room.orientation.OrientationHelper;

import com.bokecc.livemodule.live.chat.LiveChatCallback;
import com.bokecc.livemodule.live.chat.barrage.LiveBarrageHandler;
import com.bokecc.livemodule.live.chat.view.LiveChatSendExLayout;
import com.bokecc.livemodule.live.doc.LiveDocComponent;
import com.bokecc.livemodule.live.morefunction.rtc.RTCVideoLayout;
import com.bokecc.livemodule.live.qa.LiveQAComponent;
import com.bokecc.livemodule.live.room.LiveRoomLayout;
import com.bokecc.livemodule.live.video.LiveVideoLoadView;
import com.bokecc.livemodule.live.video.LiveVideoView;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.player.DWBasePlayer;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.dlconfig.util.utils.WeakHandler;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.framework.utils.MyToast;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.coursenew.utils.ResourceUtil;
import com.obdera.revenue.live.LiveHeartBeat;
import com.obdera.revenue.live.LiveRoomLauncher;
import com.obdera.revenue.newliving.adapter.NewLiveMessagePagerAdapter;
import com.obdera.revenue.newliving.fragment.LiveChatFragment;
import com.obdera.revenue.newliving.fragment.LiveIntroduceFragment;
import com.obdera.revenue.phone.ui.ModelApplication;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 互动直播
 */
public class NewLiveRtcPlayActivity extends BaseModelFragmentActivity implements SpeakStatusListener, View.OnClickListener
        , TouchGestureDetector.GestureListener, RoomStateListener, app.live.core.callback.LiveStatusListener {

    /**
     * 大屏高度
     */
    private int bigVideoHeight;
    /**
     * 获取每节课的开课时间
     */
    private String startTime;
    /**
     * 界面要绑定的类型
     */
    private List<View> components = new ArrayList<>();
    /**
     * 手势控制
     */
    private ControlPanel gestureController;
    /**
     * 原来的音量
     */
    private int originalVolume;
    /**
     * 原来的亮度
     */
    private int originalBrightness;
    private TouchGestureDetector touchHandler;
    /**
     * Player error handler that picks one of three toast messages from the error code: the SDK
     * timeout code gives the network message, -10000 gives the decoder message, and anything else
     * gives the generic playback message; it returns false, so the error is reported to the player
     * as not handled here.
     */
    IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            Logger2.error(TAG, "onError what:" + what + "  extra:" + extra);
            if (what == DWBasePlayer.MEDIA_ERROR_TIMEOUT) {
                MyToast.show(ModelApplication.getAppContext(), R.string.dl_error_network);
            } else if (what == -10000) {
                MyToast.show(ModelApplication.getAppContext(), R.string.dl_error_video_decoder);
            } else {
                MyToast.show(ModelApplication.getAppContext(), R.string.dl_error_video_play);
            }
            return false;
        }
    };
    private DanmakuView danmakuView;
    /**
     * Set by switchFullScreen and also recomputed from the orientation in onConfigurationChanged;
     * back press and closeRoom use it to leave full screen instead of asking to leave the room.
     */
    private boolean isFullScreen;
    private LiveDocComponent docComponent;
    /**
     * True after the live status last reported PLAYING and false after PREPARING; the popup
     * dismiss listener re-shows the document popup only while this is true.
     */
    private boolean isFloatingDocShown;
    /**
     * Set in onDestroy so the popup dismiss listener stops re-showing the popup once the activity
     * is going away.
     */
    private boolean isDestroyed;
    private LiveIntroduceFragment introduceFragment;
    private LiveRoomLayout roomLayout;
    private RelativeLayout videoContainer;
    private RelativeLayout bigVideoContainer;
    private LiveQAComponent qaComponent;
    private RelativeLayout placeholderLayout;
    private RTCVideoLayout rtcVideoLayout;
    private View rootView;
    private WeakHandler handler;
    private LiveBarrageHandler danmuManager;
    private RelativeLayout contentLayout;
    private OrientationHelper orientationHelper;
    private SlidingTabLayout tabLayout;
    private ArrayList<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    private LiveChatFragment chatFragment;
    private ArrayList<Fragment> fragments;
    /**
     * Marks that onPause really stopped the stream; the delayed task in onResume reads it to
     * restart playback rather than just re-showing the popup, then clears it.
     */
    private boolean wasPaused = false;
    /**
     * Set when the introduction page opens a link or the chat asks for customer service; while
     * set, onPause and onResume skip stopping and restarting playback, and onResume clears it at
     * its end.
     */
    private boolean isChatJump = false;//是否跳转了第三方
    private LiveChatSendExLayout chatSendLayout;
    private FloatingPopupWindow2 floatingDocPopup;
    private final String TAG = NewLiveRtcPlayActivity.class.getSimpleName();
    private LiveVideoView liveVideoView;
    private LiveVideoLoadView videoLoadView;

    /**
     * Only acts for gesture type 2. It adds the swipe distance, scaled to the 0..255 range, to the
     * brightness captured in onGestureBegin and clamps the sum. For example, originalBrightness
     * 100 and distance 0.2 give 100 + 51 = 151, which is 0.59 of full, so the dialog shows 59 of
     * 100.
     */
    private void gestureChangeBrightness(int stateType, float distance) {
        if (stateType == 2) {
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            int index = originalBrightness + (int) (distance * 255);
            if (index < 0) {
                index = 0;
            } else if (index > 255) {
                index = 255;
            }

            float theBrightness = (float) (index) * 1.0f / 255.0f;
            // The window brightness is applied only when the control panel reports that its dialog
            // was shown, so a refused dialog leaves the screen unchanged.
            boolean shown = gestureController.showBrightnessDialog((int) (theBrightness * 100), 100);
            if (shown) {
                params.screenBrightness = theBrightness;
                this.getWindow().setAttributes(params);
            }
        }
    }

    /**
     * 改变声音
     */
    private void gestureChangeVolume(int stateType, float distance) {
        // Only acts for gesture type 3. For example, with a max volume of 15, a distance of 0.3
        // gives an index of 4 after truncation, so a starting volume of 6 becomes 10; a distance
        // of -0.5 gives -7, and 6 - 7 = -1 is clamped to 0.
        if (stateType == 3) {
            AudioManager audioManager = gestureController.getAudioManager();
            // 目标音量= 当前音量+ 改变音量值(音量最大值*手势百分比)
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int index = (int) (maxVolume * distance);
            int volume = originalVolume + index;

            if (volume < 0) {
                volume = 0;
            }
            if (volume > maxVolume) {
                volume = maxVolume;
            }
            boolean shown = gestureController.showVolumeDialog(volume, maxVolume);
            if (shown) {
                // Flags 0 sets the music stream without the system volume UI, because the control
                // panel dialog already shows the level.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            }
        }
    }

    /**
     * Of the three extras written by start(), only startTime is stored in a field; initViews hands
     * it to the load view. A null intent leaves the previous value in place.
     */
    private void getIntentData(Intent intent) {
        if (intent != null) {
            //设置界面跟进界面展示数据
            startTime = intent.getStringExtra("startTime");
            //获取课程code码
            intent.getStringExtra("courseCode");
            //获取房间号
            intent.getStringExtra("roomID");
        }
    }

    /**
     * Does nothing when the popup was never created, when documents are disabled, or when the
     * popup is already hidden.
     */
    private void hideFloatingDocLayout() {
        if (this.floatingDocPopup == null)
            return;
        if (PracticeManager.getInstance().isDocEnabled()) {
            if (floatingDocPopup.isPopupShowing()) {
                floatingDocPopup.dismiss();
                Logger2.debug(TAG, "hideFloatingDocLayout ");
            }
        }

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The token of the big video container is used only to identify this window to the input
        // method; any attached view of the window would serve.
        if (null != imm && bigVideoContainer != null) {
            imm.hideSoftInputFromWindow(bigVideoContainer.getWindowToken(), 0);
        }
    }

    /**
     * Builds the titles and fragments lists in parallel, so index i of one matches index i of the
     * other. The introduction page is always first, and chat is appended only when enabled, which
     * gives one or two tabs. The tab strip width is the per-title dimension multiplied by the page
     * count; for example, two pages make it twice the dimension.
     */
    private void initChatViewData() {
        fragments = new ArrayList<>();
        titles.add(getString(R.string.new_live_message_hint));
        introduceFragment = LiveIntroduceFragment.newInstance();
        introduceFragment.setUrlListener(new LiveIntroduceFragment.OpenUrlListener() {
            @Override
            public void onOpenWebViewPage(String url) {
                // A link opened from the introduction page counts as an inner jump, so the coming
                // onPause will not stop the stream.
                NewLiveRtcPlayActivity.this.isChatJump = true;
            }
        });
        fragments.add(introduceFragment);
        if (PracticeManager.getInstance().isChatEnabled()) {
            titles.add(getString(R.string.new_live_chat_hint));
            chatFragment = LiveChatFragment.newInstance();
            fragments.add(chatFragment);
        }
        NewLiveMessagePagerAdapter pagerAdapter = new NewLiveMessagePagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // The limit of 3 is larger than the page count of one or two, so every page stays alive
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        initViewPager();
        tabLayout.setViewPager(viewPager);
        ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        layoutParams.width = (int) getResources().getDimension(R.dimen.new_live_message_title_width) * pagerAdapter.getCount();
        tabLayout.setLayoutParams(layoutParams);
        // Registers this activity so that onRoomLayoutRefresh can refresh the room title.
        PracticeManager.getInstance().setRoomStateListener(this);
        // All four extra controls start hidden; the send box is turned on later only when the chat
        // tab is selected in onPageSelected.
        chatSendLayout.setIsShowCustomService(false);
        chatSendLayout.setIsShowChatSend(false);
        chatSendLayout.setIsShowSecKill(false);
        chatSendLayout.setIsShowPrize(false);
        PracticeManager.getInstance().setChatCallback(new LiveChatCallback() {
            @Override
            public void hideSoftKeyBord() {
                if (chatSendLayout != null) {
                    chatSendLayout.hideKeyboard();
                    chatSendLayout.hideEmojiPanel();
                    chatSendLayout.initHandler();
                }
            }

            @Override
            public void openCallService() {
                // Customer service only sets the jump flag here, so the next pause is treated as
                // an inner page jump.
                startChatWebActivity();
            }

            @Override
            public void openPrize() {

            }

            @Override
            public void openSecKill() {

            }
        });
    }

    /**
     * The document component has to exist before initVideoAndDoc adds it to the big area, so
     * initDocLayout runs first when documents are enabled.
     */
    private void initComponents() {
        if (PracticeManager.getInstance().isDocEnabled())
            initDocLayout();
        initVideoAndDoc();
        if (PracticeManager.getInstance().isQaEnabled())
            initQaComponent();
    }

    private void initDanmu() {
        danmakuView = (DanmakuView) findViewById(R.id.new_room_danmaku_layout);
        danmuManager = new LiveBarrageHandler(this);
        danmuManager.initDanmu(this, danmakuView);
    }

    /**
     * Listens to the live status to drive the document popup: PLAYING shows it, PREPARING hides
     * it, and stream end hides it without clearing isFloatingDocShown. If the user dismisses the
     * popup while live is playing, the dismiss listener shows it again unless the activity has
     * been destroyed. floatingDocPopup is already created by initViews, which findViews runs
     * before this.
     */
    private void initDocLayout() {
        docComponent = new LiveDocComponent(this);
        PracticeManager.getInstance().setLiveStatusListener(new LiveStatusListener() {

            @Override
            public void onStreamEnd(boolean isNormal) {
                Logger2.debug(TAG, "onStreamEnd " + isNormal);
                // Posted through the main-looper handler so that the popup is touched on the main
                // thread, whatever thread reports the event.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideFloatingDocLayout();
                    }
                });
            }

            @Override
            public void onLiveStatus(final DWLive.PlayStatus status) {
                Logger2.debug(TAG, "onLiveStatus " + status);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (status) {
                            case PLAYING:
                                showFloatingDocLayout();
                                isFloatingDocShown = true;
                                break;
                            case PREPARING:
                                hideFloatingDocLayout();
                                isFloatingDocShown = false;
                                break;
                            default:
                                break;
                        }
                    }
                });
            }

        });
        if (floatingDocPopup != null)
            floatingDocPopup.setDismissListener(new FloatingPopupWindow2.FloatPopupDismissListener() {
                @Override
                public void floatPopupWindowDismiss() {
                    if (isFloatingDocShown && !isDestroyed)
                        showFloatingDocLayout();
                }

            });

    }

    /**
     * 设置直播间流事件监听
     */
    private void initRoomStatusListener() {
        // Returns early when initViews has not yet found the room layout, so the status listener
        // depends on findViews running before setListeners.
        if (roomLayout == null)
            return;
        roomLayout.setLiveRoomStatusListener(roomListener);

    }

    private void initTabLayout() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.new_live_message_tab_layout);
    }

    /**
     * With documents enabled, the document fills the big area and the video goes into the popup;
     * otherwise the video fills the big area and no popup content is set. The room layout receives
     * the inverse of the document flag.
     */
    private void initVideoAndDoc() {
        if (PracticeManager.getInstance().isDocEnabled()) {
            videoContainer.addView(docComponent);
            floatingDocPopup.setView(liveVideoView);
        } else {
            videoContainer.addView(liveVideoView);
        }
        roomLayout.setVideoDocSwitchStatus(!PracticeManager.getInstance().isDocEnabled());

    }

    private void initViewPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                hideKeyboard();
                if (chatSendLayout != null) {
                    chatSendLayout.setIsShowChatSend(isChatTab(position));
                    chatSendLayout.setIsShowCustomService(false);
                    chatSendLayout.setIsShowSecKill(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    /**
     * Creates the main-looper handler used by every posted callback, then sizes the big area to
     * 16:9 of the screen width; for example, a width of 1080 gives 1080 * 9 / 16 = 607 after
     * integer division. It uses gestureController and touchHandler, which setContentView creates,
     * so it must run after that.
     */
    private void initViews() {
        rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        handler = new WeakHandler(Looper.getMainLooper());
        mTitleBar.hideView();
        bigVideoHeight = DensityUtil2.getScreenWidth(this) * 9 / 16;
        bigVideoContainer = findViewById(R.id.new_room_big_video_layout);
        videoContainer = (RelativeLayout) findViewById(R.id.new_play_room_video_container);
        updateBigVideoHeight(true);
        liveVideoView = new LiveVideoView(this);
        liveVideoView.setOnErrorListener(errorListener);
        liveVideoView.setLiveStatusCallback(new LiveVideoView.LiveStatusCallback() {
            @Override
            public void onLiveStatus(final DWLive.PlayStatus status) {
                Logger2.printDebug(TAG, "mLiveVideoView onLiveStatus " + status);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        status.ordinal();
                    }
                });
            }

            @Override
            public void onStreamEnd(boolean isNormal) {
                Logger2.printDebug(TAG, "mLiveVideoView onStreamEnd isNormal: " + isNormal);
                // When the stream ends, the sec-kill and prize entries are hidden in the send
                // layout.
                hideSecKillAndPrize();
            }
        });

        videoLoadView = (LiveVideoLoadView) findViewById(R.id.new_live_video_loadview);
        videoLoadView.setLiveStartTime(startTime);
        videoLoadView.setDwLiveStatusListener(this);
        roomLayout = (LiveRoomLayout) findViewById(R.id.new_live_room_layout);
        roomLayout.setVideoDocShowStatus(PracticeManager.getInstance().isDocEnabled());
        roomLayout.setRtcShowStatus(true);
        gestureController.setAudioEnabled(true);
        roomLayout.setHandleTouchEvent(touchHandler);
        contentLayout = (RelativeLayout) findViewById(R.id.new_live_content_layout);
        viewPager = (ViewPager) findViewById(R.id.new_live_message_view_pager);
        floatingDocPopup = new FloatingPopupWindow2(this);
        rtcVideoLayout = (RTCVideoLayout) findViewById(R.id.new_live_rtc_video_layout);
        placeholderLayout = findViewById(R.id.new_live_content_place_holder);
        chatSendLayout = (LiveChatSendExLayout) findViewById(R.id.new_live_room_chat_layout);
        // PracticeManager is null-checked here before the speaking listener is registered,
        // although other methods call getInstance() without this check.
        PracticeManager roomManager = PracticeManager.getInstance();
        if (roomManager != null) {
            roomManager.setSpeakListener(this);
        }
    }

    /**
     * Returns true only when ListUtils.checkList accepts the position and the title there equals
     * the chat string; otherwise it returns false. Matching by title keeps it correct whether or
     * not chat was added.
     */
    private boolean isChatTab(int position) {
        return ListUtils.checkList(titles, position) ? ResourceUtil.getString(R.string.new_live_chat_hint).equals(titles.get(position)) : false;
    }

    /**
     * 判断当前页面切换，是打开了第三保函的链接，
     */
    private boolean isInnerPageJump() {
        // Counts a pause as an inner jump when either this activity's flag or the room manager's
        // page-jump state is set.
        return isChatJump || PracticeManager.getInstance().isPageJumping();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void quitFullScreen() {
        switchFullScreen(false);
        contentLayout.setVisibility(View.VISIBLE);
        if (chatSendLayout != null) chatSendLayout.setVisibility(View.VISIBLE);
        placeholderLayout.setVisibility(View.VISIBLE);
        roomLayout.quitFullScreen();
    }

    /**
     * 直播关闭和离开直播间 dialog
     */
    LiveRoomLayout.LiveRoomStatusListener roomListener = new LiveRoomLayout.LiveRoomStatusListener() {

        @Override
        public void clickSkillView() {
        }

        @Override
        public void fullScreen() {
            // Entering full screen locks landscape and hides the tabbed content, send box and
            // placeholder so the big area can take the screen.
            handler.post(new Runnable() {
                @SuppressLint("SourceLockedOrientationActivity")
                @Override
                public void run() {
                    switchFullScreen(true);
                    contentLayout.setVisibility(View.GONE);
                    if (chatSendLayout != null) chatSendLayout.setVisibility(View.GONE);
                    placeholderLayout.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void closeRoom() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // In full screen, close only returns to portrait; the leave confirmation
                    // appears only from portrait.
                    if (!isFullScreen) {
                        LiveRoomLauncher.showMessageDialog(NewLiveRtcPlayActivity.this, "确定离开直播？");
                    } else {
                        quitFullScreen();
                    }
                }
            });
        }

        @Override
        public void kickOut() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Being kicked out shows a message and finishes the activity without a
                    // confirmation.
                    MyToast.show(NewLiveRtcPlayActivity.this, R.string.live_is_kick_out_message);
                    finish();
                }
            });
        }

        @Override
        public void switchVideoDoc(boolean isVideo) {
            switchVideoAndDoc(isVideo);
        }

    };

    /**
     * Mirrors hideFloatingDocLayout: it shows the popup anchored to the content root only when the
     * popup exists, documents are enabled and the popup is not already showing.
     */
    private void showFloatingDocLayout() {
        if (floatingDocPopup == null)
            return;
        if (PracticeManager.getInstance().isDocEnabled()) {
            if (!floatingDocPopup.isPopupShowing()) {
                floatingDocPopup.show(rootView);
                Logger2.debug(TAG, "showFloatingDocLayout ");
            }
        }
    }

    /**
     * Does not open a page itself; it only marks the next pause as an inner jump.
     */
    private void startChatWebActivity() {
        isChatJump = true;
        Logger2.debug(TAG, "openCallService isChatJump: " + isChatJump);
    }

    /**
     * 切换横竖屏
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void switchFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        if (this.isFullScreen) {
            // 全屏幕
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (chatSendLayout != null) chatSendLayout.hideKeyboard();
    }

    /**
     * The video view is detached from any parent first, because an Android view with a parent
     * cannot be added elsewhere. Then both holders are emptied, the video moves into the popup,
     * and the document is stretched to fill the big area and centered.
     */
    private void switchToDoc() {
        liveVideoView.removeFromParent();
        videoContainer.removeAllViews();
        floatingDocPopup.clearViews();
        floatingDocPopup.setView(liveVideoView);
        ViewGroup.LayoutParams params = docComponent.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        docComponent.setLayoutParams(params);
        docComponent.setGravity(Gravity.CENTER);
        videoContainer.addView(docComponent);
    }

    /**
     * Mirror of switchToDoc. The document leaves the big area through removeAllViews and is placed
     * in the popup, and the video view takes the big area.
     */
    private void switchToVideo() {
        liveVideoView.removeFromParent();
        videoContainer.removeAllViews();
        floatingDocPopup.clearViews();
        floatingDocPopup.setView(docComponent);
        videoContainer.addView(liveVideoView);
    }

    /**
     * 切换大屏的视频和课件
     *
     * @param isVideo 是否设置为大屏视频
     */
    private void switchVideoAndDoc(final boolean isVideo) {
        // Returns when documents are disabled, because docComponent is only created by
        // initDocLayout when they are enabled, and both swap methods use it.
        if (!PracticeManager.getInstance().isDocEnabled()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isVideo) {//大屏是视频
                    switchToVideo();
                } else {//大屏是课件
                    switchToDoc();
                }
            }
        });
    }


    /**
     * 更新大屏高度，全屏时高度为match_parent，否则为16：9
     */
    private void updateBigVideoHeight(boolean isOldOrientation) {
        // Passing true restores the 16:9 height computed in initViews, and passing false fills the
        // parent. If the container has no layout params yet, nothing changes.
        ViewGroup.LayoutParams params = bigVideoContainer.getLayoutParams();
        if (params != null) {
            params.height = isOldOrientation ? bigVideoHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            bigVideoContainer.setLayoutParams(params);
        }
    }

    /**
     * Only a landscape configuration toggles the barrage; rotating back to portrait leaves it as
     * it is.
     */
    private void updateDanmu(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            danmuManager.showAndHideDanMu();
        }
    }

    /**
     * 更新悬浮窗口位置
     */
    private void updatePopupPos(Configuration newConfig) {
        // The popup is repositioned only while showing, and the orientation helper is told about
        // every configuration change.
        if (floatingDocPopup != null && floatingDocPopup.isPopupShowing()) {
            floatingDocPopup.updatePosition(rootView);
        }
        if (orientationHelper != null) {
            orientationHelper.applyConfiguration(newConfig);
        }
    }

    @Override
    protected void findViews() {
        initViews();
        initTabLayout();
        initDanmu();
        initChatViewData();
        initComponents();
    }

    @Override
    protected void init() {
        // On Android O and later, any picture-in-picture window is closed before the live room
        // starts.
        getIntentData(getIntent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PIPManager.getInstance().finishPip();
        }
    }

    @Override
    public void onBackPressed() {
        if (isFullScreen) {
            quitFullScreen();
            return;
        }
        if (chatSendLayout != null && chatSendLayout.handleBackPress()) return;

        LiveRoomLauncher.showMessageDialog(this, mContext.getString(R.string.new_live_player_back_alert_message));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait counts as full screen here, and the big area takes
        // the 16:9 height only in portrait.
        boolean isPortrait = Configuration.ORIENTATION_PORTRAIT == newConfig.orientation;
        this.isFullScreen = !isPortrait;
        updateBigVideoHeight(isPortrait);
        updatePopupPos(newConfig);
        updateDanmu(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isSetBar = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        Logger2.debug(TAG, "onDestroy");
        super.onDestroy();
        isDestroyed = true;
        if (chatSendLayout != null) chatSendLayout.release();
        floatingDocPopup.dismiss();
        liveVideoView.destroy();
        PracticeManager.getInstance().release();
        gestureController.setAudioEnabled(false);
        //释放eventTracker
        EventTracker.setListener((EventCallback) null);
    }

    @Override
    public void onDisconnectSpeak() {
        // The RTC layout and the video view both leave speaking mode on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rtcVideoLayout != null) rtcVideoLayout.disconnectSpeak();
                if (liveVideoView != null) liveVideoView.exitRtc();
            }
        });
    }

    @Override
    public void onEnterSpeak(final boolean hasAudio, final boolean hasVideo, final String userId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The video view is switched first, using only the audio flag; the RTC layout
                // receives audio, video and the user id.
                if (liveVideoView != null) liveVideoView.enterRtc(hasAudio);
                if (rtcVideoLayout != null)
                    rtcVideoLayout.enterSpeak(hasAudio, hasVideo, userId);
            }
        });
    }

    // 手势类型：2 为亮度，3 为音量，5 由直播间布局处理
    @Override
    public void onGestureBegin(int stateType, MotionEvent e) {
        if (!gestureController.canOperate()) {
            return;
        }
        // The window brightness defaults to -1 (no override), which makes the scaled value
        // negative; in that case the baseline falls back to the system setting on its 0..255
        // scale, and to 0 if that setting is missing.
        if (stateType == 2) {
            originalBrightness = (int) (getWindow().getAttributes().screenBrightness * 255);
            if (originalBrightness < 0) {
                try {
                    originalBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e1) {
                    e1.printStackTrace();
                    originalBrightness = 0;
                }
            }
        }
        // The volume baseline is read once per gesture, so gestureChangeVolume adds the swipe to
        // the level from the start of the swipe, not to the last value set.
        if (stateType == 3) {
            originalVolume = gestureController.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public void onGestureChange(int stateType, float distance, MotionEvent e) {
        if (!gestureController.canOperate()) {
            return;
        }
        // Both handlers run for every change; each one ignores the gesture type that is not its
        // own.
        gestureChangeBrightness(stateType, distance);
        gestureChangeVolume(stateType, distance);
    }

    @Override
    public void onGestureEnd(int stateType, float distance, MotionEvent e) {
        if (!gestureController.canOperate()) {
            return;
        }
        switch (stateType) {
            case 2:
                gestureController.dismissBrightnessDialog();
                break;
            case 3:
                gestureController.dismissVolumeDialog();
                break;
            // Type 5 carries no level; ending it only toggles the room layout's controls.
            case 5:
                roomLayout.toggleControls();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored start time is refreshed; views built earlier keep the value they were
        // given.
        getIntentData(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.debug(TAG, "onPause isChatJump: " + isChatJump);
        // The stream and the orientation helper are stopped only for a real pause. A jump to
        // another page keeps them running and leaves wasPaused unchanged.
        if (!isInnerPageJump()) {
            wasPaused = true;
            orientationHelper.stop();
            liveVideoView.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The heartbeat starts on every resume and is stopped in onStop.
        LiveHeartBeat.getInstance().start();
        Logger2.debug(TAG, "onResume isChatJump: " + isChatJump);
        if (!isInnerPageJump()) {
            orientationHelper.start(rootView);
            // After a 1000 ms delay, a resume that follows a real pause restarts the stream;
            // otherwise, for example on the first resume after creation, it only shows the
            // document popup.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (wasPaused) {
                        liveVideoView.start();
                        Logger2.debug(TAG, "onResume start");
                    } else {
                        Logger2.debug(TAG, "onResume showFloatingDocLayout");
                        showFloatingDocLayout();
                    }
                    wasPaused = false;
                }
            }, 1000);
        }
        // The jump flag is cleared after it has been checked, so the next pause is treated as real
        // unless another jump sets it again.
        isChatJump = false;
    }

    @Override
    public void onSpeakError(final Exception e) {
        // A speaking error is shown in the RTC layout, and the video view also leaves RTC mode.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rtcVideoLayout != null) rtcVideoLayout.speakError(e);
                if (liveVideoView != null) liveVideoView.exitRtc();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        LiveHeartBeat.getInstance().stop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_new_live_rtc_play);
        touchHandler = new TouchGestureDetector(this);
        gestureController = new ControlPanel(this);
        gestureController.updateState(true, 10);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void setListeners() {
        // The room listener is attached here, after findViews has found the room layout. The
        // orientation helper is created here, and onPause and onResume use it without a null
        // check.
        initRoomStatusListener();
        orientationHelper = new OrientationHelper();
        orientationHelper.setOrientationListener(this);
        orientationHelper.setVoteListener(new VoteResultListener() {
            @Override
            public void onResult(VoteResult voteResult) {
            }
        });
    }

    private void hideSecKillAndPrize() {
        // Used when the stream ends; it does nothing if the send layout was not found.
        if (chatSendLayout != null) {
            chatSendLayout.setIsShowSecKill(false);
            chatSendLayout.setIsShowPrize(false);
        }
    }

    @Override
    protected void updateUI() {

    }

    private void initQaComponent() {
        // The Q&A component is only created and kept in the components list; it is built only when
        // Q&A is enabled.
        qaComponent = new LiveQAComponent(this);
        components.add(qaComponent);
    }

    @Override
    public void onRoomLayoutRefresh() {
        // Called through the room state listener registered in initChatViewData.
        if (roomLayout != null) roomLayout.refreshTitle();
    }

    @Override
    public void onPreparing() {

    }

    @Override
    public void onPlaying() {

    }


    @Override
    public void onStopped() {

    }

    /**
     * A null context shows a toast and starts nothing. The extra keys written here are the ones
     * read by getIntentData.
     */
    public static void start(Context context, String startTime, String courseCode, String roomID, boolean hasPaper) {
        if (context == null) {
            MyToast.show(ModelApplication.getAppContext(), R.string.dl_error_app_context);
            return;
        }

        Intent intent = new Intent(context, NewLiveRtcPlayActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("courseCode", courseCode);
        intent.putExtra("roomID", roomID);
        intent.putExtra("hasPaper", hasPaper);
        context.startActivity(intent);
    }
}
