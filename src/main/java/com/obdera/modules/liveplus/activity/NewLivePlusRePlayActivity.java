/*
 * Runs a replay player screen that plays a recorded session in two views: the main video view from
 * LivePlusReplayPlayer and an inflated doc view. Both views are registered with the
 * DLReplayCoreHandler singleton and moved between a big and a small container, in a portrait pair
 * or a fullscreen pair. setContentView reads the intent and sets wm, hasDoc and the touch handler,
 * which findViews then relies on as it builds views, player, config, tabs and the function
 * controller in a fixed order. Player callbacks drive the seek bar, loading spinners and menu, and
 * report states through onPlayerStateCallback. HandleTouchEvent gestures adjust progress,
 * brightness and volume, and a WeakHandler hides the menu after a delay.
 */
package com.obdera.modules.liveplus.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.drawableres.LiveDimenIds;
import app.drawableres.DrawableRes2;
import app.drawableres.ViewIds;
import app.drawableres.LiveLayoutIds;
import app.drawableres.StringIds;

import com.obdera.liveplus.DLReplayCoreHandler;
import com.obdera.liveplus.config.LivePlusReplayPageConfig;
import com.obdera.liveplus.constants.LivePlusPlayerState;
import com.obdera.liveplus.func.controller.IReplayFuncController;
import com.obdera.liveplus.live.listener.page.IRecordPageCallback;
import com.obdera.liveplus.utils.ButtonUtil;
import com.obdera.liveplus.utils.DensityUtil;
import com.obdera.liveplus.utils.WeakHandler;
import com.obdera.modules.liveplus.activity.base.BaseFragmentActivity;
import com.obdera.modules.liveplus.adapter.NewLiveMessagePagerAdapter;
import com.obdera.modules.liveplus.fragment.LivePlusIntroduceFragment;
import com.obdera.modules.liveplus.replay.BaseLivePlusReplayPlayer;
import com.obdera.modules.liveplus.replay.LivePlusReplayPlayer;
import com.obdera.modules.liveplus.replay.LivePlusReplayUtil;
import com.obdera.modules.liveplus.utils.AppUtil;
import com.obdera.dlplayer.util.HandleTouchEvent;
import com.obdera.modules.liveplus.utils.LivePlusUpdateDlgUtil;
import com.obdera.modules.liveplus.utils.NewLiveUtil;
import com.obdera.revenue.newliving.weight.DLPlayerLoadingView;
import com.obdera.modules.liveplus.contants.NewLiveConstants;
import com.pritaren.liveplus.log.LPLog;
import com.pritaren.liveplus.video.LivePlusVideoView;
import com.pritaren.liveplus.video.OnLivePlusICVideoListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Timer;

import org.simple.eventbus.Subscriber;

/**
 * Abstract, so only a subclass is launched; one onClick serves every control registered in
 * setListeners, and the gesture callbacks receive events forwarded from HandleTouchEvent in the
 * two big containers.
 */
public abstract class NewLivePlusRePlayActivity extends BaseFragmentActivity implements View.OnClickListener,
        HandleTouchEvent.GestureEvent, IRecordPageCallback {

    private static String TAG = NewLivePlusRePlayActivity.class.getSimpleName();
    // 点击锁屏相关
    private ImageView ivBack;//返回
    /**
     * Passed with replaySeekbarLayout, ivBack and ivLock to replayUtil's lock-screen methods,
     * which decide their visibility when the lock is toggled or the orientation changes.
     */
    private LinearLayout replayToolsLayout;//原视频播放器控制器 LinearLayout
    private LinearLayout replaySeekbarLayout;//原视频进度控制器LinearLayout
    // 播放器相关
    protected String replayId; // 回放id
    protected String roomId; // 房间号
    /**
     * Created once in initPlayer and stopped and released in onDestroy; most callers check it for
     * null before use.
     */
    private LivePlusReplayPlayer videoPlayer; // 播放器
    private DLPlayerLoadingView mPortraitProgressBar; // 菊花(竖屏)
    private DLPlayerLoadingView mFullScreenProgressBar; // 菊花(全屏)
    private ImageView ivPlayIcon; // 视频播放按钮
    private LivePlusReplayUtil replayUtil; // 回放工具类
    private SeekBar replaySeekBar;//视频进度条
    private TextView tvNowTime; // 现在时间
    private TextView tvAllTime; // 总时间
    private RelativeLayout replayMenuLayout; // 菜单栏
    /**
     * The main video view taken from the player; where it sits depends on docSwitchPlayerFlag, so
     * it may be in a big or a small container.
     */
    private LivePlusVideoView protraitSmallVideoView; // 右下角视频
    public TextView replaySupplementary;//补充信息
    /**
     * Read only when switching to fullscreen: if true, replaySupplementary is made visible there,
     * and it is always hidden again on return to portrait.
     */
    public boolean showReplaySupplementary = false;//补充信息
    // 回调
    private LivePlusReplayPageConfig mConfig;
    /**
     * Filled on the first onResume from DLReplayCoreHandler.getReplayDurationTime(), right after
     * mStartPlay.
     */
    private long replayDurationTime;
    //在线客服
    private FloatingActionButton ivCustomer;
    //播放器中关闭按钮和课程列表
    private ImageView ivCouserList; // 回放课程列表按钮
    private TextView tvPortraitVideoCut;// 视频全屏/竖屏切换按钮
    private TextView tvPortraitSiteCut;//切换视频位置按钮
    /**
     * The four containers form a portrait pair and a fullscreen pair, and only one pair is shown
     * at a time; each video view must be removed from its current container before it is added to
     * another, because a view can have just one parent.
     */
    private LinearLayout fullBigVideoContainer; // 视频View 大
    private LinearLayout fullSmallVideoContainer; // 视频View 小
    private LinearLayout portraitSmallVideoContainer; // 右下角视频容器(竖屏小)
    private LinearLayout protraitBigVideoContainer; // 右下角视频容器(竖屏大)
    //开关标志
    private boolean hasDoc; // 是否有doc
    private boolean isLocalReplay = false;//是否是本地回放
    private RelativeLayout playerMarketing;
    // 记录直播/回放播放器是否切换(true: 点击了切换按钮)
    private boolean docSwitchPlayerFlag = false;
    //播放器悬浮入口 doc
    private LivePlusVideoView docVideoView;
    // 动态改变视频layout尺寸
    private ViewGroup.LayoutParams docLayoutParams;
    // 音量变量
    private int tempVolume;
    // 记录中途切换横竖屏changFlag(1: 竖屏 2: 全屏)
    private int portraitOrFullScreenFlag = 1;
    //记录是否是手动调整横竖屏
    private boolean cutSomehowScreen;
    private boolean cutScreenFlag;
    private long cutScreenCurrentPosition;
    /**
     * Obtained in setContentView and passed to replayUtil's container-size calculations, so it
     * must be set before findViews calls initPlayer.
     */
    private WindowManager wm;
    // 触摸手势处理
    private HandleTouchEvent handleTouchEvent;
    // 标记用户是否触发了发左右手势
    boolean isGesture = false;
    // 视频宽高
    private int initialHeight, initialWidth;
    // 判断是否是聊天/扫一扫跳页
    private boolean isChatJump = false;
    /**
     * Becomes true on the first onPrepared; it gates end-of-play handling, restarting the timer in
     * onResume, and makes setStartTime run only once.
     */
    private boolean isPrepared = false;
    /**
     * True after the user pauses or playback ends; it stops onPlayLoadingEnd and onResume from
     * resuming playback on their own.
     */
    private boolean clickPause;
    private LayoutInflater inflater;
    // 根布局
    private RelativeLayout rootView;
    private TextView tvShowSpeed;// 手动选择播放速度
    private TextView tvSpeed;// 速度
    private ImageView ivSpeedRetreat; // 减慢
    private ImageView ivSspeedAdvance;// 加快
    private ImageView ivLock;// 锁屏按钮
    private LinearLayout speedLayout;
    /**
     * true means the menu is hidden, so the next single tap shows it; showMenu and hideMenu keep
     * it in step with replayMenuLayout's visibility.
     */
    private boolean PortraitMenuFlag = false;
    /**
     * Gesture seek start point in seconds, captured in onGestureBegin, moved and clamped in
     * onGestureEnd, then reset to 0.
     */
    private int tempPosition;
    /**
     * Shared with replayUtil.startTimerTask on every start or resume and cancelled in onDestroy.
     */
    private Timer timer = new Timer();
    /**
     * True only while the user drags the seek bar, so onProgressChanged updates the time label
     * during a drag.
     */
    private boolean seekBarTimeFlag = false;
    //是否处于OnPause 状态
    private boolean isOnPause = false;
    //拖动播放时seekbar
    private BaseLivePlusReplayPlayer.SeekBarInterface mSeekBarInterface = new BaseLivePlusReplayPlayer.SeekBarInterface() {
        @Override
        public long getSeekBarProgress() {
            if (replaySeekBar != null) {
                return replaySeekBar.getProgress();
            } else {
                return 0;
            }
        }
    };
    /**
     * Resume point from the config, compared in onPrepared as seconds against a duration in
     * milliseconds; stays 0 when initConfig had no config.
     */
    private long seekPosition;

    /**
     * Set true on any multi-window change, entering or leaving, and never reset, so every later
     * orientation change rebuilds the containers.
     */
    private boolean isUseMuiltiWidown;

    /**
     * Layout params taken from the view leaving the small slot during a swap and given to the view
     * entering it.
     */
    private ViewGroup.LayoutParams smallLiveParams;

    /**
     * 消息区域布局
     */
    private RelativeLayout mLiveMsgLayout;

    private ViewPager mViewPager;           //mViewPager
    private SlidingTabLayout slidingTabLayout;//顶部导航栏
    private ArrayList<Fragment> tabViews;//Fragment 页面数据
    private ArrayList<String> tabNames = new ArrayList<>();//头部Tab 标题
    private ImageView mIvVideoShade;  //视频阴影
    private int shadeHeight;           //阴影高度
    /**
     * Created by initFunctionController and handed over through getFuncController so that other
     * code can control playback and the menu.
     */
    private IReplayFuncController mFuncController; //功能控制器

    // 屏幕亮度变量
    private int tempBrightness;
    private int MIN_SEEK_LAST_TIME = 5;

    /**
     * Order matters here: the doc view is inflated before initPlayer registers it and adds it to a
     * container; initPlayer creates replayUtil, which initConfig needs; initConfig sets mConfig,
     * which the introduce tab reads; initViewPagerData sets mLiveMsgLayout, which the layout
     * rebuilds later use.
     */
    @Override
    protected void findViews() {
        inflater = LayoutInflater.from(this);
        rootView = (RelativeLayout) findViewById(ViewIds.activity_new_live_play);
        protraitBigVideoContainer = (LinearLayout) findViewById(ViewIds.replay_portrait_big_container);
        portraitSmallVideoContainer = (LinearLayout) findViewById(ViewIds.replay_portrait_small_container);
        fullBigVideoContainer = (LinearLayout) findViewById(ViewIds.replay_fullscreen_big_container);
        fullSmallVideoContainer = (LinearLayout) findViewById(ViewIds.replay_fullscreen_small_container);
        ivBack = (ImageView) findViewById(ViewIds.new_live_replay_back_iv);
        tvNowTime = (TextView) findViewById(ViewIds.tv_replay_now_time);
        ivPlayIcon = (ImageView) findViewById(ViewIds.replay_on_off_iv);
        TextView ivCircuitCut = (TextView) findViewById(ViewIds.full_tv_circuit_cut);
        // Replay has no line switching, so the circuit button is hidden.
        ivCircuitCut.setVisibility(View.GONE); //回放没有线路切换，默认隐藏
        tvAllTime = (TextView) findViewById(ViewIds.tv_all_time);
        replaySeekBar = (SeekBar) findViewById(ViewIds.replay_progressbar);
        mPortraitProgressBar = (DLPlayerLoadingView) findViewById(ViewIds.new_live_replay_portrait_progressBar);
        mFullScreenProgressBar = (DLPlayerLoadingView) findViewById(ViewIds.new_live_replay_full_screen_progressBar);
        tvPortraitVideoCut = (TextView) findViewById(ViewIds.full_tv_portrait_cut);
        replaySupplementary = (TextView) findViewById(ViewIds.replay_supplementary);
        tvPortraitSiteCut = (TextView) findViewById(ViewIds.full_tv_video_cut);
        // menu
        replayMenuLayout = (RelativeLayout) findViewById(ViewIds.replay_menu_layout);
        ivCouserList = (ImageView) findViewById(ViewIds.replay_menu_couser_list_iv);
        ivCustomer = (FloatingActionButton) findViewById(ViewIds.new_live_customer_iv_docView);
        tvShowSpeed = (TextView) findViewById(ViewIds.replay_speed_tv);
        speedLayout = (LinearLayout) findViewById(ViewIds.new_live_replay_speed_layout);
        ivSpeedRetreat = (ImageView) findViewById(ViewIds.speed_retreat_iv);
        ivSspeedAdvance = (ImageView) findViewById(ViewIds.speed_advance_iv);
        tvSpeed = (TextView) findViewById(ViewIds.speed_Times_tv);
        ivLock = (ImageView) findViewById(ViewIds.new_live_lock_iv);
        replaySeekbarLayout = (LinearLayout) findViewById(ViewIds.replay_seekBar_layout);
        replayToolsLayout = (LinearLayout) findViewById(ViewIds.replay_big_full_screen_rootView);
        playerMarketing = (RelativeLayout) findViewById(ViewIds.dlplayer_marketing);
        mIvVideoShade = (ImageView) findViewById(ViewIds.iv_video_shade);
        initDocLayout();//初始化 动态doc布局
        // Needs mIvVideoShade, found just above, because it also sizes the shade image.
        updateBigVideoHeight(true);//视频改为动态Height
        initPlayer();
        initConfig();
        initTabLayout();
        initViewPagerData();
        // Starts the 5-second auto-hide of the menu as soon as the screen is built.
        portraitHideMenu();
        if (replayUtil != null) {
            replayUtil.setTinyGesture(true, NewLiveConstants.MODE_TINY_WINDOW);
        }
        // Without a doc, the swap puts the main video in the big portrait container and leaves
        // docVideoView detached; the site-cut button and both small containers are hidden so they
        // never show.
        if (!hasDoc) {
            tvPortraitSiteCut.setVisibility(View.GONE);
            docAndVideoSiteCut();
            portraitSmallVideoContainer.setVisibility(View.GONE);
            fullSmallVideoContainer.setVisibility(View.GONE);
        }
        initFunctionController();//创建功能调用的公共类
    }

    //=================================================================================
    //                                player init                                     ||
    //=================================================================================

    public void initPlayer() {
        videoPlayer = new LivePlusReplayPlayer(this); // 播放器
        videoPlayer.isLocalReplay = isLocalReplay;
        videoPlayer.setSeekBarInterface(mSeekBarInterface);
        // Resets the singleton's speed to 1.0 each time a player is created, so a speed left over
        // from an earlier replay does not carry over.
        DLReplayCoreHandler.getInstance().setSpeedLevel(1.0f);
        protraitSmallVideoView = videoPlayer.getReplayVideoView(); // 主要视频
        // Any exception while configuring the singleton is printed, and setup carries on to the
        // container code below.
        try {
            DLReplayCoreHandler.getInstance().isLocalReplay(isLocalReplay);
            DLReplayCoreHandler.getInstance().setOnLivePlusICCVideoListener(onLivePlusICVideoListener);
            DLReplayCoreHandler.getInstance().setReplayParams(protraitSmallVideoView, docVideoView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (videoPlayer != null) {
            // Uses the player's own util when it has one, otherwise a new one; either way the seek
            // bar, time labels and play icon are bound to it.
            replayUtil = videoPlayer.getReplayUtil();
            if (replayUtil == null) {
                replayUtil = new LivePlusReplayUtil(this);
            }
            replayUtil.configPlayerWeight(replaySeekBar, tvNowTime, tvAllTime, ivPlayIcon);
        }
        // Paired with registerSystemService(false) in onDestroy.
        replayUtil.registerSystemService(true);
        // docVideoView starts in the big portrait container at the size from
        // initBigPlayerContainerSize, and the main video in the small container with its own
        // params.
        protraitBigVideoContainer.addView(docVideoView, replayUtil.initBigPlayerContainerSize(wm, this));
        docLayoutParams = docVideoView.getLayoutParams();
        portraitSmallVideoContainer.addView(protraitSmallVideoView);
        // Initial width and height come from the params just applied, so a later portrait rebuild
        // can restore this size.
        initialHeight = docLayoutParams.height;
        initialWidth = docLayoutParams.width;
    }

    protected boolean isLocalReplay() {
        return isLocalReplay;
    }

    /**
     * Returns false when no player has been created.
     */
    public boolean isPlaying() {
        if (videoPlayer != null) {
            return videoPlayer.isPlaying();
        }
        return false;
    }

    @Override
    protected void init() {

    }

    /**
     * 播放器回调
     */
    private OnLivePlusICVideoListener onLivePlusICVideoListener = new OnLivePlusICVideoListener() {
        @Override
        public void onError(int what, String errinfo) {
            // The player handles the error first, then the error code and text go to
            // onPlayerErrorCallback.
            LPLog.e(TAG, "录播在线回看 doc error:" + what + "-" + errinfo);
            videoPlayer.onError(NewLivePlusRePlayActivity.this);
            onPlayerErrorCallback(what, errinfo);
        }

        @Override
        public void onPlayEnd() {
            LPLog.d(TAG, "---onPlayStop");
            // End handling runs only after a prepare; it marks the replay as paused, shows the
            // play icon, moves the seek bar to the player's real position and shows the menu. END
            // is reported either way.
            if (isPrepared) {
                try {
                    if (videoPlayer != null) {
                        LPLog.I("accmobile_dlplayer", "播放完成");
                        clickPause = true;
                        ivPlayIcon.setSelected(false);// 暂停按钮
                        videoPlayer.configRealPosition(replaySeekBar);
                        showMenu();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            onPlayerStateCallback(LivePlusPlayerState.END);
        }

        @Override
        public void onPlayLoading() {
            // show Loading
            if (replayUtil != null) {
                // Shows the spinner that matches the current orientation flag.
                replayUtil.onBuffering(mPortraitProgressBar, // 竖
                        mFullScreenProgressBar, // 全
                        true, // 显示
                        portraitOrFullScreenFlag // 竖Or全
                );
            }
            if (videoPlayer != null) {
                // Pauses while buffering; onPlayLoadingEnd resumes only if the user had not
                // paused, which is what clickPause tracks.
                videoPlayer.mPausePlay();
            }
            onPlayerStateCallback(LivePlusPlayerState.LOADING);
        }

        @Override
        public void onPlayLoadingEnd() {
            // hide Loading
            if (replayUtil != null) {
                replayUtil.onBuffering(mPortraitProgressBar, // 竖
                        mFullScreenProgressBar, // 全
                        false, // 关闭
                        portraitOrFullScreenFlag // 竖Or全
                );
            }
            if (videoPlayer != null && !clickPause) {
                videoPlayer.mResumePlay();
            }
            onPlayerStateCallback(LivePlusPlayerState.LOADING_END);
        }

        @Override
        public void onPlayPause() {
            onPlayerStateCallback(LivePlusPlayerState.PAUSE);
        }

        @Override
        public void onPlayProgress(long currentPosition, long duration, long bufferPosition) {
            // Max and progress are reset on every report, so the bar follows the duration the
            // player reports.
            replaySeekBar.setMax((int) duration);
            replaySeekBar.setProgress((int) currentPosition);
            if (replayUtil != null) {
                replayUtil.setBufferPercent(bufferPosition);
                replayUtil.configPlayerTime(tvNowTime, tvAllTime, currentPosition, duration);
                // The last position is saved only while playback is before the end, so the final
                // report at the end does not overwrite it.
                if (currentPosition < duration) {
                    replayUtil.setLastPosition(currentPosition);
                }
            }
            onPlayerProgressCallback(currentPosition, duration, bufferPosition);
        }

        @Override
        public void onPlaying() {
            onPlayerStateCallback(LivePlusPlayerState.PLAYING);
        }

        @Override
        public void onPrepared() {
            LPLog.D(TAG, "onPrepared");
            // Runs only when both the player and replayUtil exist; otherwise PREPARED is not
            // reported.
            if (videoPlayer != null && replayUtil != null) {
                // 播放器准备完成
                ivPlayIcon.setSelected(true);// 播放按钮
                videoPlayer.setPrepared(true); // 准备完成
                mPortraitProgressBar.setVisibility(View.GONE);
                // 设置回放时长和总时间
                replayUtil.setDurationTextView(videoPlayer.getDuration());
                // 拖动播放相关
                if (seekPosition > 0 && (videoPlayer.getDuration() - (seekPosition * 1000)) > 3000) {
                    videoPlayer.setSeekTo(seekPosition);
                } else {
                    videoPlayer.setSeekTo(0);
                }
                // 设置定时器
                replayUtil.startTimerTask(videoPlayer, timer);
                // hideLoadView
                AppUtil.hideLoadView();
                //标记播放状态
                replayUtil.setPlayerState(NewLiveConstants.STATE_PLAYING);
                // Reapplies a non-default speed, since preparing a new stream may not keep it.
                if (videoPlayer.getCurSpeed() != 1.0f) {
                    videoPlayer.setSpeedReal(videoPlayer.getCurSpeed());
                }
                // setStartTime runs only on the first prepare.
                if (!isPrepared) {
                    videoPlayer.setStartTime();
                }
                isPrepared = true;
                onPlayerStateCallback(LivePlusPlayerState.PREPARED);
            }
        }

        @Override
        public void onSeek(int seek) {
            onPlayerStateCallback(LivePlusPlayerState.SEEK_END);
        }
    };

    //================================================================================
    //                                    menu                                        ||
    //================================================================================
    /**
     * 隐藏menu
     */
    private void hideMenu() {
        // Also marks the menu as hidden so the next single tap shows it.
        replayMenuLayout.setVisibility(View.GONE);
        PortraitMenuFlag = true;
    }

    /**
     * 显示menu
     */
    private void showMenu() {
        replayMenuLayout.setVisibility(View.VISIBLE);
        PortraitMenuFlag = false;
    }

    /**
     * 停留5秒隐藏
     */
    private void portraitHideMenu() {
        // Clears every pending callback and message on the handler, including a queued single-tap
        // toggle, before scheduling the hide. Calling it again restarts the 5 s, so a call at 3 s
        // moves the hide to 8 s.
        handler.removeCallbacksAndMessages(null); // 避免重复触发
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideMenu();
            }
        }, 5 * 1000);
    }

    //================================================================================
    //                                    setListener                                 ||
    //================================================================================
    @Override
    protected void setListeners() {
        // 播放器各控制按钮
        ivCustomer.setOnClickListener(this);
        // Both big containers take taps for play/pause and menu toggling, and touches for
        // gestures.
        protraitBigVideoContainer.setOnClickListener(this);
        fullBigVideoContainer.setOnClickListener(this);
        ivPlayIcon.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvPortraitSiteCut.setOnClickListener(this);
        tvPortraitVideoCut.setOnClickListener(this);
        tvShowSpeed.setOnClickListener(this);
        speedLayout.setOnClickListener(this);
        ivSpeedRetreat.setOnClickListener(this);
        ivSspeedAdvance.setOnClickListener(this);
        ivLock.setOnClickListener(this);
        // 左右手势触摸
        protraitBigVideoContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTouchEvent.handleEvent(v, event);
            }
        });
        fullBigVideoContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTouchEvent.handleEvent(v, event);
            }
        });
        replaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Only updates the time label while the user drags; the seek itself waits for the
                // finger to lift.
                if (seekBarTimeFlag) {
                    replayUtil.setReplayTime(tvNowTime, seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar mSeekBar) {
                // Stops the menu from hiding mid-drag and reports PRE_SEEK.
                seekBarTimeFlag = true;
                handler.removeCallbacksAndMessages(null);//清除消息队列
                onPlayerStateCallback(LivePlusPlayerState.PRE_SEEK);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBarTimeFlag = false;
                // 跳转到点击位置播放
                setSeekPosition(seekBar.getProgress());
                portraitHideMenu();
            }
        });
    }

    /**
     * 拖动进度 跳转到点击位置播放
     */
    public void setSeekPosition(int position) {
        LPLog.d(TAG, "---setSeekPosition " + position);
        videoPlayer.mSeekTo(position);
    }

    /**
     * 播放器控制
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == ViewIds.new_live_customer_iv_docView) {
            if (mConfig != null) {
                mConfig.executeOnlineServiceClick();
            }
        } else if (vid == ViewIds.replay_portrait_big_container || vid == ViewIds.replay_fullscreen_big_container) {
            // A single tap posts the menu toggle 200 ms late, so a second tap reported by
            // isFrequentClick(200) can remove that message and toggle play/pause instead. When the
            // screen is locked the double tap does nothing.
            if (ButtonUtil.isFrequentClick(200)) { // 双击
                if (replayUtil.isLockScreen()) { // 锁屏无反应
                    return;
                }
                // 播放暂停
                handler.removeMessages(CONTROL_VIEW_GONE);
                play();
            } else { // 单击
                // 显示或隐藏菜单
                handler.removeMessages(CONTROL_VIEW_GONE);
                handler.sendEmptyMessageDelayed(CONTROL_VIEW_GONE, 200);
            }
        } else if (vid == ViewIds.replay_on_off_iv) {// 播放暂停
            play();
        } else if (vid == ViewIds.new_live_replay_back_iv) {// 返回按钮
            // In fullscreen, back returns to portrait and asks for a rebuild (cutSomehowScreen
            // false); in portrait it shows the score dialog if the config wants one, otherwise an
            // exit confirmation.
            if (portraitOrFullScreenFlag == 2) {
                // 全屏时点击返回按钮回到竖屏模式
                if (videoPlayer != null) {
                    cutScreenCurrentPosition = videoPlayer.getCurrentPosition();
                }
                cutSomehowScreen = false;
                cutScreenFlag = true;
                fullScreenToPortrait();
            } else {
                if (mConfig != null && mConfig.isShowScoreDlg()) {
                    mConfig.executeShowScoreDlg();
                } else {
                    NewLiveUtil.setFinashDialog(NewLivePlusRePlayActivity.this, getString(StringIds.is_sure_exit_replay));
                }
            }
        } else if (vid == ViewIds.full_tv_video_cut) {//录播切换视频播放器按钮位置
            if (videoPlayer != null) {
                try {
                    docAndVideoSiteCut();//切换右下角video位置
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (vid == ViewIds.full_tv_portrait_cut) {//切换横竖屏
            // Flag 1 goes to fullscreen and 2 to portrait; cutSomehowScreen is cleared so
            // onConfigurationChanged rebuilds the containers.
            cutScreenFlag = true;
            cutSomehowScreen = false;
            cutScreenCurrentPosition = videoPlayer.getCurrentPosition();
            if(portraitOrFullScreenFlag == PORTRAIT_FULL){
                portraitToFullScreen();
            }else if(portraitOrFullScreenFlag == PORTRAIT_SMALL){
                fullScreenToPortrait();
            }
        } else if (vid == ViewIds.replay_speed_tv) {
            speedLayout.setVisibility(View.VISIBLE);
            // Shows the speed picker with the singleton's current level followed by the suffix 倍速.
            tvSpeed.setText(DLReplayCoreHandler.getInstance().getSpeedLevel() + "倍速");
        } else if (vid == ViewIds.new_live_replay_speed_layout) {
            speedLayout.setVisibility(View.GONE);
        } else if (vid == ViewIds.speed_retreat_iv) {
            if (replayUtil != null) {//设置速度
                // changePlaySpeed steps down here and up in the next branch; the level it returns
                // is passed to onPlayerSpeedChange.
                onPlayerSpeedChange(replayUtil.changePlaySpeed(videoPlayer, tvSpeed, mContext, false));
            }
        } else if (vid == ViewIds.speed_advance_iv) {
            if (replayUtil != null) {
                onPlayerSpeedChange(replayUtil.changePlaySpeed(videoPlayer, tvSpeed, mContext, true));
            }
        } else if (vid == ViewIds.new_live_lock_iv) {//增加锁屏操作
            clickLockScreen();
        }
    }

    /**
     * 锁屏按钮点击
     */
    private void clickLockScreen() {
        if (replayUtil != null) {
            replayUtil.clickLockScreen(
                    this,
                    ivBack,
                    ivLock,
                    replaySeekbarLayout,
                    replayToolsLayout
            );
        }
    }

    //================================================================================
    //                                    动态doc布局                                  ||
    //================================================================================
    /**
     * 初始化 动态doc布局
     */
    private void initDocLayout() {
        if (docVideoView == null) {
            docVideoView = (LivePlusVideoView) inflater.inflate(LiveLayoutIds.liveplus_drag_doc_view, null);
        }
    }

    /**
     * 切换按钮
     */
    private void docAndVideoSiteCut() {
        if ((protraitBigVideoContainer != null)
                && (fullBigVideoContainer != null)
                && (portraitSmallVideoContainer != null)
                && (fullSmallVideoContainer != null)
                && docVideoView != null) {
            // 动态doc布局
            if (docSwitchPlayerFlag) {// 原doc在大屏 切换小屏
                // Params are read before the removals because each view keeps its own params
                // object after it leaves a container.
                smallLiveParams = docVideoView.getLayoutParams();
                docLayoutParams = protraitSmallVideoView.getLayoutParams();
                if (portraitOrFullScreenFlag == 1) { // 竖屏
                    portraitSmallVideoContainer.removeView(docVideoView);
                    protraitBigVideoContainer.removeView(protraitSmallVideoView);
                    if (replayUtil != null) {
                        protraitBigVideoContainer.addView(docVideoView, replayUtil.initBigPlayerContainerSize(wm, NewLivePlusRePlayActivity.this)); // 设置视频大小
                    }
                    if (hasDoc) { // 有doc
                        portraitSmallVideoContainer.addView(protraitSmallVideoView, smallLiveParams);
                    }
                } else if (portraitOrFullScreenFlag == 2) {
                    fullSmallVideoContainer.removeView(docVideoView);// 全屏
                    fullBigVideoContainer.removeView(protraitSmallVideoView);
                    if (replayUtil != null) {
                        fullBigVideoContainer.addView(docVideoView, replayUtil.initBigPlayerContainerSize(wm, NewLivePlusRePlayActivity.this)); // 设置视频大小
                    }
                    if (hasDoc) { // 有doc
                        fullSmallVideoContainer.addView(protraitSmallVideoView, smallLiveParams);
                    }
                }
                docSwitchPlayerFlag = false;
            } else {// 原doc在小屏切到大屏
                // Here docVideoView is in the big slot and the main video in the small slot, so
                // the main video's params end up on the doc view in the small slot.
                smallLiveParams = docVideoView.getLayoutParams();
                docLayoutParams = protraitSmallVideoView.getLayoutParams();
                if (portraitOrFullScreenFlag == 1) { // 竖屏
                    portraitSmallVideoContainer.removeView(protraitSmallVideoView);
                    protraitBigVideoContainer.removeView(docVideoView);
                    if (replayUtil != null) {
                        protraitBigVideoContainer.addView(protraitSmallVideoView, replayUtil.initSamllPlayerContainerSize(wm, NewLivePlusRePlayActivity.this)); // 设置视频大小
                    }
                    if (hasDoc) { // 有doc
                        portraitSmallVideoContainer.addView(docVideoView, docLayoutParams);
                    }
                } else if (portraitOrFullScreenFlag == 2) {
                    fullSmallVideoContainer.removeView(protraitSmallVideoView);// 全屏
                    fullBigVideoContainer.removeView(docVideoView);
                    if (replayUtil != null) {
                        fullBigVideoContainer.addView(protraitSmallVideoView, replayUtil.initSamllPlayerContainerSize(wm, NewLivePlusRePlayActivity.this)); // 设置视频大小
                    }
                    if (hasDoc) { // 有doc
                        fullSmallVideoContainer.addView(docVideoView, docLayoutParams);
                    }
                }
                docSwitchPlayerFlag = true;
            }
        }
    }

    //================================================================================
    //                                    播放控制                                     ||
    //================================================================================

    // pause or resume
    private void play() {
        if (replayUtil != null) {
            if (ivPlayIcon.isSelected()) {// pause
                clickPause = true;
                ivPlayIcon.setSelected(false);// 暂停按钮
                replayUtil.setPlayerStatus(false, videoPlayer);
            } else {// reStart
                clickPause = false;
                ivPlayIcon.setSelected(true);// 播放按钮
                replayUtil.setPlayerStatus(true, videoPlayer);
                replayUtil.startTimerTask(videoPlayer, timer);
            }
        }
    }

    //================================================================================
    //                                    横竖屏切换                                   ||
    //================================================================================
    @SuppressLint("SourceLockedOrientationActivity")
    private void portraitToFullScreen() {
        // 全屏播放
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        onScreenOrientationChange(false);
    }

    /**
     * 切换竖屏
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void fullScreenToPortrait() {
        // 竖屏播放
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        onScreenOrientationChange(true);
    }

    /**
     * Sets the orientation flag and rebuilds the containers only when cutSomehowScreen is false or
     * multi-window was used; it then restarts the menu hide, refreshes lock views and gesture
     * mode, toggles the fullscreen window flag and resizes the big portrait container.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int ori = newConfig.orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            portraitOrFullScreenFlag = 2;
            // After the first rebuild cutSomehowScreen stays true, so further rotations skip the
            // rebuild unless a button or back press cleared it, or multi-window mode has been
            // used.
            if (!cutSomehowScreen || isUseMuiltiWidown) {
                setPortraitToFullScreenVideoSize(); // 设置播放器尺寸
                cutSomehowScreen = true;
            }
            portraitHideMenu();
            if (replayUtil != null) {
                replayUtil.updateLockView(
                        this,
                        ivBack,
                        ivLock,
                        replaySeekbarLayout,
                        replayToolsLayout
                );
                replayUtil.setTinyGesture(true, NewLiveConstants.MODE_FULL_WINDOW);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            updateBigVideoHeight(false);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            portraitOrFullScreenFlag = PORTRAIT_FULL;
            if (!cutSomehowScreen || isUseMuiltiWidown) {
                setFullSceenToProtraitVideoSizi();
                cutSomehowScreen = true;
            }
            portraitHideMenu();
            if (replayUtil != null) {
                replayUtil.updateLockView(
                        this,
                        ivBack,
                        ivLock,
                        replaySeekbarLayout,
                        replayToolsLayout
                );
                replayUtil.setTinyGesture(true, NewLiveConstants.MODE_TINY_WINDOW);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            updateBigVideoHeight(true);
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
        }
    }

    /**
     * 把大屏切换到小屏
     */
    private void setFullSceenToProtraitVideoSizi() {
        if (docSwitchPlayerFlag) {
            docLayoutParams = protraitSmallVideoView.getLayoutParams();
        } else {
            docLayoutParams = docVideoView.getLayoutParams();
        }
        docLayoutParams.height = initialHeight;
        docLayoutParams.width = initialWidth;
        fullBigVideoContainer.removeAllViews();
        fullSmallVideoContainer.removeAllViews();
        protraitBigVideoContainer.removeAllViews();
        portraitSmallVideoContainer.removeAllViews();
        if (docSwitchPlayerFlag) {
            if (replayUtil != null) {
                protraitBigVideoContainer.addView(protraitSmallVideoView, replayUtil.initSamllPlayerContainerSize(wm, NewLivePlusRePlayActivity.this)); // 设置视频大小
            }
            if (hasDoc) { // 有doc
                portraitSmallVideoContainer.addView(docVideoView);
            }
        } else {
            if (replayUtil != null) {
                protraitBigVideoContainer.addView(docVideoView, replayUtil.initBigPlayerContainerSize(wm, NewLivePlusRePlayActivity.this)); // 设置视频大小
            }
            if (hasDoc) { // 有doc
                portraitSmallVideoContainer.addView(protraitSmallVideoView);
            }
        }

        // Shows the portrait pair and the message tabs and hides the fullscreen pair; the small
        // portrait container becomes visible only when there is a doc.
        fullBigVideoContainer.setVisibility(View.GONE);
        protraitBigVideoContainer.setVisibility(View.VISIBLE);
        mLiveMsgLayout.setVisibility(View.VISIBLE);
        if (hasDoc) { // 有doc
            portraitSmallVideoContainer.setVisibility(View.VISIBLE);
        }
        fullSmallVideoContainer.setVisibility(View.GONE);
        portraitOrFullScreenFlag = PORTRAIT_FULL;
        // The toggle icon shows the zoom-in image in portrait; the supplementary text and course
        // list are hidden and the customer button shown.
        tvPortraitVideoCut.setBackgroundResource(DrawableRes2.zhibo_zoomin);
        replaySupplementary.setVisibility(View.GONE); //补充信息
        ivCouserList.setVisibility(View.GONE);
        ivCustomer.show();
    }

    /**
     * 把小屏切换到大屏
     */
    private void setPortraitToFullScreenVideoSize() {
        fullBigVideoContainer.removeAllViews();
        fullSmallVideoContainer.removeAllViews();
        protraitBigVideoContainer.removeAllViews();
        portraitSmallVideoContainer.removeAllViews();
        if (docSwitchPlayerFlag) {
            if (replayUtil != null) {
                fullBigVideoContainer.addView(protraitSmallVideoView, replayUtil.initSamllPlayerContainerSize(wm, NewLivePlusRePlayActivity.this)); // 设置视频大小
            }
            if (hasDoc) { // 有doc
                fullSmallVideoContainer.addView(docVideoView);
            }
        } else {
            if (replayUtil != null) {
                fullBigVideoContainer.addView(docVideoView, replayUtil.initSamllPlayerContainerSize(wm, NewLivePlusRePlayActivity.this)); // 设置视频大小
            }
            if (hasDoc) { // 有doc
                fullSmallVideoContainer.addView(protraitSmallVideoView);
            }
        }
        // Hides the portrait pair and message tabs; the small fullscreen container is shown only
        // when there is a doc.
        fullBigVideoContainer.setVisibility(View.VISIBLE);
        protraitBigVideoContainer.setVisibility(View.GONE);
        mLiveMsgLayout.setVisibility(View.GONE);
        portraitSmallVideoContainer.setVisibility(View.GONE);
        if (hasDoc) { // 有doc
            fullSmallVideoContainer.setVisibility(View.VISIBLE);
        }
        portraitOrFullScreenFlag = PORTRAIT_SMALL;//大屏
        // Shows the zoom-out icon, shows the supplementary text only if showReplaySupplementary is
        // set, and hides the customer button.
        tvPortraitVideoCut.setBackgroundResource(DrawableRes2.zhibo_zoomout);
        if (showReplaySupplementary) {
            replaySupplementary.setVisibility(View.VISIBLE); //补充信息
        }
        ivCouserList.setVisibility(View.GONE);
        ivCustomer.hide();
    }

    /**
     * 根据横竖屏 更新视频宽高
     *
     * @param isPortrait 是否是竖屏 true：竖屏 false：横屏
     */
    private void updateBigVideoHeight(boolean isPortrait) {
        int width = DensityUtil.getWidth(this);
        int height = width * 9 / 16;
        ViewGroup.LayoutParams params = protraitBigVideoContainer.getLayoutParams();
        if (params != null) {
            params.height = isPortrait ? height : ViewGroup.LayoutParams.MATCH_PARENT;
            protraitBigVideoContainer.setLayoutParams(params);
        }
        shadeHeight = height / 18;//阴影高度
        params = mIvVideoShade.getLayoutParams();//视频阴影
        params.height = DensityUtil.dp2px(mContext, shadeHeight);
        mIvVideoShade.setLayoutParams(params);
    }

    //=================================================================================
    //                                    相关回调                                      ||
    //=================================================================================

    @Override
    protected void updateUI() {
        // 判断回放版本
        if (mConfig != null && mConfig.isShowLivePlusUploadDlg()) {
            LivePlusUpdateDlgUtil.updateCheck(this, roomId, replayId);
        }
    }

    //=================================================================================
    //                                    生命周期                                      ||
    //=================================================================================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the introduce tab has just opened a web page, isChatJump is true, so leaving the
        // page for it does not pause playback here. Only onPagePause still runs. onResume clears
        // the flag.
        if (!isChatJump) {
            isOnPause = true;
            if (videoPlayer != null) {
                videoPlayer.mPausePlay();
                if (replayUtil != null) {
                    replayUtil.stopTimerTask();
                }
            }
        }
        if (videoPlayer != null) {
            videoPlayer.onPagePause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isChatJump) {
            if (clickPause) {
                return;
            }
            if (videoPlayer != null) {
                if (replayUtil != null && isPrepared) {
                    replayUtil.startTimerTask(videoPlayer, timer);
                }
                if (isOnPause) {
                    videoPlayer.mResumePlay();
                } else {
                    videoPlayer.mStartPlay();
                    replayDurationTime = DLReplayCoreHandler.getInstance().getReplayDurationTime();
                }
            }
        }
        // Cleared on every resume, so a web-page jump affects only one pause/resume pair.
        isChatJump = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        try {
            if (videoPlayer != null) {
                if (videoPlayer.isPlaying()) {
                    videoPlayer.mPausePlay();
                }
                videoPlayer.mStopPlay();
                videoPlayer.onRelease();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (replayUtil != null) {
                replayUtil.registerSystemService(false);
                replayUtil.onRelease();
                replayUtil = null;
            }
        } catch (Exception e) {
        }
    }

    //================================================================================
    //                                    页面初始化                                   ||
    //================================================================================
    @Override
    protected void setContentView() {
        setContentView(LiveLayoutIds.activity_live_plus_re_play);
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Intent intent = getIntent();
        if (intent != null) {
            getIntentData(intent);
            AppUtil.showLoadView(mContext);
            handleTouchEvent = new HandleTouchEvent(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentData(intent);
    }

    /**
     * 获取intent里面的参数
     */
    private void getIntentData(Intent intent) {
        if (intent != null) {
            hasDoc = DLReplayCoreHandler.getInstance().hasPdfView();
            isLocalReplay = intent.getBooleanExtra("isLocalReplay", false);
        }
    }

    /**
     * Speed levels and the resume point are applied only when both the config and replayUtil
     * exist; otherwise seekPosition stays 0 and onPrepared starts from 0.
     */
    private void initConfig() {
        mConfig = createConfig();//初始化mConfig
        if (mConfig != null && replayUtil != null) { // 配置播放器配置速度选项
            // 播放速度
            replayUtil.setSupportSpeedLevel(mConfig.getPlayerSpeedArr()); // 各个版本速度
            seekPosition = mConfig.getSeekPosition();
        }
    }

    //=================================================================================
    //                                    公用控制方法                                  ||
    //=================================================================================
    @Override
    public void onGestureBegin(int orientation) {
        if (replayUtil == null) {
            return;
        }
        if (!replayUtil.isResponseGesture()) {
            return;
        }
        //当前用户正触发左右手势
        isGesture = true;
        // 进度调节
        if (orientation == TOUCH_FULL_X & replayUtil.isReadyTouch()) {
            // The start position is kept in seconds. The single & means isReadyTouch() is called
            // even when orientation is not TOUCH_FULL_X.
            tempPosition = replayUtil.getPosition(videoPlayer) / 1000;//转换为s
        }
        // 亮度调节
        if (orientation == TOUCH_LEFT_Y) {
            // screenBrightness is negative when the window follows the system setting, so -1 * 255
            // gives a negative value and the system brightness, 0 to 255, is read instead; 0 is
            // used if the setting is missing.
            tempBrightness = (int) (getWindow().getAttributes().screenBrightness * 255);
            if (tempBrightness < 0) {
                try {
                    tempBrightness = Settings.System.getInt(getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    tempBrightness = 0;
                }
            }
        }
        //音量调节
        if (orientation == TOUCH_RIGHT_Y) {
            // Volume at gesture start on the music stream, used as the base for
            // gestureChangeVolume.
            tempVolume = replayUtil.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);//当前系统的音量
        }
    }

    @Override
    public void onGestureChange(int orientation, float progress) {
        if (replayUtil == null) {
            return;
        }
        if (!replayUtil.isResponseGesture()) {
            return;
        }
        // 进度调节
        gestureChangeProgress(orientation, progress);
        // 屏幕亮度
        gestureChangeBrightness(orientation, progress);
        // 声音
        gestureChangeVolume(orientation, progress);
    }

    /**
     * 音量调节
     */
    private void gestureChangeVolume(int orientation, float progress) {
        if (orientation != TOUCH_RIGHT_Y) {//方向不是音量
            return;
        }
        if (replayUtil == null) {
            return;
        }
        // 当前系统的音量
        int streamMaxVolume = replayUtil.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);//系统音量最大值
        int tmpSystemVolume = (tempVolume + (int) (streamMaxVolume * progress)); //新的当前音量值
        if (tmpSystemVolume < 0) {//说明不够抵消了
            tmpSystemVolume = 0;
        } else if (tmpSystemVolume > streamMaxVolume) {//超出最大值了
            tmpSystemVolume = streamMaxVolume;
        }
        if (replayUtil.showVolumeDialog(tmpSystemVolume, streamMaxVolume)) {
            replayUtil.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, tmpSystemVolume, 0);
        }
    }

    /**
     * 屏幕亮度调节
     */
    private void gestureChangeBrightness(int orientation, float progress) {
        if (orientation != TOUCH_LEFT_Y) {//方向不是预期
            return;
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        int brightness = (int) (tempBrightness + (int) (progress * 255));
        if (brightness < 0) {
            brightness = 0;
        }
        if (brightness > 255) {
            brightness = 255;
        }
        float tempScreenBrightness = brightness / 255f;
        if (replayUtil != null && replayUtil.showBrightnessDialog((int) (tempScreenBrightness * 100), 100)) {
            attributes.screenBrightness = tempScreenBrightness;
            getWindow().setAttributes(attributes);
        }
    }

    /**
     * 进度调节
     */
    private void gestureChangeProgress(int orientation, float progress) {
        if (replayUtil == null) {
            return;
        }
        if (!(orientation == TOUCH_FULL_X & replayUtil.isReadyTouch())) {//方向不对；
            return;
        }
        int duration = replayUtil.getDuration(videoPlayer) / 1000;//转为秒
        if (duration <= 1) {
            return;
        }
        float delta = progress * duration;
        int newPosition = (int) delta;
        if (newPosition < -tempPosition) {//超出开头
            newPosition = -tempPosition;
        } else if (newPosition > duration - tempPosition) {//超出尾部
            newPosition = duration - tempPosition;
        }
        // 手动控制seek滑动
        replayUtil.showProgressDialog(rootView, replaySeekBar, newPosition, tempPosition, duration);
    }

    /**
     * 停止手势滑动
     */
    @Override
    public void onGestureEnd(int orientation, float progress) {
        if (replayUtil == null) {
            return;
        }
        if (!replayUtil.isResponseGesture()) {
            return;
        }
        isGesture = false;
        if (orientation == 4) {
            replayUtil.dobuleClick(videoPlayer);//双击事件
            LPLog.D(TAG, "双击屏幕");
        }
        // 进度调节
        if (orientation == TOUCH_FULL_X & replayUtil.isReadyTouch()) {
            int duration = replayUtil.getDuration(videoPlayer) / 1000;//转为秒
            if (duration <= 0) return;
            if (!replayUtil.dismissProgressDialog()) return;
            int delta = (int) (progress * duration);
            tempPosition += delta;
            if (tempPosition > duration) {
                tempPosition = duration;
            }
            if (tempPosition < 0) {
                tempPosition = 0;
            }
            videoPlayer.mSeekTo(tempPosition);
            LPLog.e("--->", "mSeekTo --tempPosition :" +tempPosition);
            tempPosition = 0;
        }
        // 亮度调节
        if (orientation == TOUCH_LEFT_Y) {
            replayUtil.dismissBrightnessDialog();
        }
        // 声音
        if (orientation == TOUCH_RIGHT_Y) {
            replayUtil.dismissVolumeDialog();
        }
    }

    //================================================================================
    //                                    返回键                                       ||
    //================================================================================
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (portraitOrFullScreenFlag == 2) {
                // 锁屏 点击回退无反应
                if (replayUtil != null && replayUtil.isLockScreen()) {
                    return true;
                }
                if (videoPlayer != null) {
                    cutScreenCurrentPosition = videoPlayer.getCurrentPosition();
                }
                cutSomehowScreen = false;
                cutScreenFlag = true;
                fullScreenToPortrait();
            } else {
                if (mConfig != null && mConfig.isShowScoreDlg()) {
                    mConfig.executeShowScoreDlg();
                } else {
                    NewLiveUtil.setFinashDialog(NewLivePlusRePlayActivity.this, getString(StringIds.is_sure_exit_replay));
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    //===============================================================================
    //                                    多窗口模式                                  ||
    //===============================================================================

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        isUseMuiltiWidown = true;
    }

    private void initTabLayout() {
        /**************************头部的TabLayout*****************************/
        slidingTabLayout = (SlidingTabLayout) findViewById(ViewIds.newLive_tablayout_view);
    }

    /**
     * Builds a single introduce tab, shown by default when there is no config. Its callback marks
     * web-page jumps so the next pause and resume leave playback alone. The tab strip width is the
     * item width times the page count, one item here.
     */
    private void initViewPagerData() {
        mLiveMsgLayout = (RelativeLayout) findViewById(ViewIds.ll_pc_live_msg_layout);
        mViewPager = (ViewPager) findViewById(ViewIds.live_portrait_container_viewpager);
        tabViews = new ArrayList<>();
        tabNames.add(getString(StringIds.liveplus_intro_title));
        LivePlusIntroduceFragment introduceFragment = LivePlusIntroduceFragment.newInstance(1,
                mConfig == null ? true : mConfig.isShowIntroduce());
        introduceFragment.setCallBack(new LivePlusIntroduceFragment.IIntroduceCallBack() {
            @Override
            public void onOpenWebViewPage(String path) {
                // Marks the page so that the next onPause and onResume skip pausing and resuming
                // the player.
                isChatJump = true;
            }
        });
        tabViews.add(introduceFragment);
        NewLiveMessagePagerAdapter adapter = new NewLiveMessagePagerAdapter(getSupportFragmentManager(), tabViews, tabNames);
        mViewPager.setAdapter(adapter);
        // Keeps up to three pages on each side alive; with one tab this has no visible effect.
        mViewPager.setOffscreenPageLimit(3);
        slidingTabLayout.setViewPager(mViewPager);
        ViewGroup.LayoutParams slidingTabLayoutLayoutParams = slidingTabLayout.getLayoutParams();
        slidingTabLayoutLayoutParams.width = (int) getResources().getDimension(LiveDimenIds.live_msg_tab_item_width) * adapter.getCount();
        slidingTabLayout.setLayoutParams(slidingTabLayoutLayoutParams);
    }

    private static final int PORTRAIT_FULL = 1;       //竖屏
    /**
     * The only message the handler acts on; it is posted 200 ms after a single tap and removed by
     * a double tap.
     */
    private static final int CONTROL_VIEW_GONE = 1002;//显示 Or 隐藏Menu
    private static final int PORTRAIT_SMALL = 2;//全屏
    /**
     * 显示和隐藏菜单栏
     */
    private void changeMeanu() {
        if (PortraitMenuFlag) {
            showMenu();
            portraitHideMenu();
        } else {
            hideMenu();
            handler.removeCallbacksAndMessages(null);//清除消息队列
        }
    }

    /**
     * Event bus entry that drops every pending hide or toggle, so the menu stays as it is until
     * something reschedules.
     */
    @Subscriber(tag = "cancel_hide_handler")
    public void cancelHideHandle(String message) {
        //注销自动隐藏UI的handler
        LPLog.D(TAG, "cancelHideHandle");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null); // 避免重复触发
        }
    }

    /**
     * 显示工具栏
     */
    @Subscriber(tag = "show_toolbar")
    public void showToolBar(int position) {
        if (replayMenuLayout != null) {
            replayMenuLayout.setVisibility(View.VISIBLE);
            PortraitMenuFlag = false;
            portraitHideMenu();
        }
    }

    /**
     * 当前类用到的handler
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case CONTROL_VIEW_GONE: // 显示或隐藏菜单
                    changeMeanu();
                    break;
            }
            return false;
        }
    });

    /**
     * 配置相关函数接口的实现类
     */

    class FunctionController implements IReplayFuncController {
        @Override
        public long getPlayerCurrentPosition() {
            if (videoPlayer != null) {
                // Position in seconds, or -1 when no player exists.
                return videoPlayer.getCurrentPosition() / 1000;
            }
            return -1;
        }

        @Override
        public long getPlayerDuration() {
            if (videoPlayer == null) {
                return -1;
            }
            // Returns the player's duration as it reports it, or -1 without a player.
            return videoPlayer.getPlayerDuration();
        }

        @Override
        public boolean isLocalReplay() {
            return isLocalReplay;
        }

        @Override
        public float getPlayerCurrentSpeed() {
            // Speed comes from the singleton, not from the player.
            return DLReplayCoreHandler.getInstance().getSpeedLevel();
        }

        @Override
        public void playerPause() {
            if (videoPlayer != null) {
                videoPlayer.pauseReal();
            }
        }

        @Override
        public void playerResume() {
            if (videoPlayer != null) {
                videoPlayer.resumeReal();
            }
        }

        @Override
        public void menuShowImmediately() {
            // Cancels any pending hide or toggle first, so the menu stays shown until
            // menuHideDelay is called.
            handler.removeCallbacksAndMessages(null);//清除消息队列
            showMenu();
        }

        @Override
        public void menuHideDelay() {
            portraitHideMenu();
        }

        @Override
        public void playerSeek(long seconds) {
            if (videoPlayer != null) {
                // Uses setSeekTo, the same call onPrepared uses for the resume point.
                videoPlayer.setSeekTo(seconds);
            }
        }
    }

    /**
     * 控制器实例初始化
     */
    private void initFunctionController() {
        mFuncController = new FunctionController();
        getFuncController(mFuncController);
    }
}
