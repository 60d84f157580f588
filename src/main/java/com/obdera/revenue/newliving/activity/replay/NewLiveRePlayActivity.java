/*
 * Plays back a recorded live lesson through the replay SDK. The lesson's video and its optional
 * document sit in two swappable slots, and the page handles orientation changes, touch gestures
 * for seeking, brightness and volume, and study-time reporting. setContentView reads the intent
 * and the shared course singletons, then findViews builds the document layout, sizes the main
 * container and calls initPlayer. initPlayer creates the player, wires its listeners and hands it
 * to the SDK. Player events flow into playerCallback, which forwards them to recordListener, and
 * records are uploaded on stop, every five minutes while playing, and before the rewatch list is
 * loaded. The fields docSwapped and screenMode decide which layout sits in which container, and
 * supplementaryStartTime and supplementaryEndTime bound the segment being rewatched.
 */
package com.obdera.revenue.newliving.activity.replay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.control.TouchGestureDetector;
import app.helper.DensityUtil2;
import app.log.Logger2;
import app.log.TagLogger;

import com.bokecc.livemodule.live.intro.LiveIntroduceLayout;
import com.bokecc.livemodule.view.ResizeTextureView;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.ReplayErrorListener;
import com.bokecc.sdk.mobile.live.replay.entity.ReplayLineParams;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.utils.DensityUtils;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordClientManager;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordDBManager;
import com.obdera.dlrecordlibrary.studyrecord.common.IRecordUploadListener;
import com.obdera.dlrecordlibrary.studyrecord.studycore.DLRecordStrategy;
import com.obdera.dlrecordlibrary.studyrecord.studycore.IDLRecordListener;
import com.obdera.dlrecordlibrary.studyrecord.studycore.entity.RecordItem;
import com.obdera.dlconfig.util.utils.ButtonUtil;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.PhoneUtil;
import com.obdera.dlconfig.util.utils.WeakHandler;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.entity.Video;
import com.obdera.revenue.coursenew.utils.AppUtil;
import com.obdera.revenue.live.TimeFormatter;
import com.obdera.revenue.live.LiveRoomLauncher;
import com.obdera.revenue.live.ReplayPlayerController;
import com.obdera.revenue.live.SeatTimeQuery;
import com.obdera.revenue.live.TimeParser;
import com.obdera.revenue.live.callback.ItemClickListener;
import com.obdera.revenue.live.callback.PlayerEventListener;
import com.obdera.revenue.live.callback.UrlArrayCallback;
import com.obdera.revenue.live.player.BaseReplayPlayer;
import com.obdera.revenue.live.player.LiveReplayPlayer;
import com.obdera.revenue.newliving.adapter.NewLiveViewPagerAdapter;
import com.obdera.revenue.newliving.entity.RePlayRecordDataInfo;
import com.obdera.revenue.newliving.entity.RePlayStudyRecordInfo;
import com.obdera.revenue.newliving.weight.DLPlayerLoadingView;
import com.obdera.revenue.newliving.weight.SupplementaryPopupWindow;
import com.obdera.revenue.newliving.weight.TipDialog;
import com.obdera.revenue.phone.entity.PageExtra;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Besides being the screen, the activity is its own surface, player, click, gesture and
 * replay-error listener, so most callbacks arrive here directly rather than through inner classes.
 */
public class NewLiveRePlayActivity extends BaseModelFragmentActivity
        implements TextureView.SurfaceTextureListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnCompletionListener, View.OnClickListener,
        TouchGestureDetector.GestureListener, ReplayErrorListener {

    /**
     * When true, onPause leaves playback running and onResume skips restarting it. Both lifecycle
     * methods read only this flag and userPaused to decide.
     */
    private boolean keepPlaying = false;
    /**
     * Becomes true after the first onPrepared. Until then, onResume starts the player without
     * starting the progress task, and setStartTime runs on the first prepare only.
     */
    private boolean prepared = false;

    // 播放核心
    private LiveReplayPlayer mediaPlayer;
    /**
     * Taken from the player's getPlayRecord, or created when that returns null. Most callers
     * null-check it because onDestroy sets it to null.
     */
    private ReplayPlayerController playerControl;

    // 录播相关数据
    private Video video;
    /**
     * Both cware and video come from the RePlayStudyRecordInfo singleton in setContentView. They
     * supply the ids for the saved-position lookup, the record item and every upload call.
     */
    private ClassWareBean.Cware cware;
    /**
     * The surface wraps the first SurfaceTexture the TextureView delivers. That texture is kept so
     * a re-created view can be handed the same texture, and both are released in onDestroy.
     */
    private Surface surface;
    private SurfaceTexture surfaceTexture;
    /**
     * Frame grabbed from the TextureView just before a full-screen toggle; recycled in onDestroy.
     */
    private Bitmap snapshot;
    /**
     * Resume position in milliseconds. initPlayer fills it from the local database (seconds times
     * 1000) or, when that is 0, from the video's own value. onPause updates it and
     * playerCallback.onResume zeroes it.
     */
    private long lastPosition;
    /**
     * Receives touches from both the portrait and the full-screen containers and reports them back
     * through onGestureBegin, onGestureChange and onGestureEnd.
     */
    private TouchGestureDetector touchHandler;

    // 视图组件
    private ResizeTextureView textureView;
    private TextView currentTimeText, totalTimeText;
    private ImageView backButton, playButton, lockScreenButton;
    private ImageView supplementaryIcon, docToggleIcon, noDocIcon;
    private ImageView speedDownButton, speedUpButton;
    private TextView docSwitchButton, fullScreenButton, supplementaryButton;
    private TextView speedButton, speedText;
    private LinearLayout bottomLeftPanel, bottomRightPanel;
    private LinearLayout speedPanel, portraitContainer, fullScreenContainer;
    private LinearLayout portraitSideContainer, landscapeSideContainer;
    private RelativeLayout menuBar, popupAnchor, portraitPanel;
    private ConstraintLayout videoLayout, docLayout;
    private SeekBar seekBar;
    private ViewPager viewPager;
    private DLPlayerLoadingView mainLoadingView;
    private DLPlayerLoadingView secondaryLoadingView;
    private DocView docView;
    private WindowManager windowManager;
    private LayoutInflater inflater;

    // 状态标志
    private boolean hasDoc;
    /**
     * When false, docLayout is in the main container and videoLayout in the side container; when
     * true it is the reverse. docAndVideoSiteCut flips it, and the orientation layouts read it to
     * rebuild the same arrangement.
     */
    private boolean docSwapped = false;
    /**
     * Mirrors the orientation. It is set as soon as a change is requested and again in
     * onConfigurationChanged, so back handling sees the new mode before the configuration callback
     * arrives.
     */
    private int screenMode = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Holds one title for the single intro page built in initIntroPages; the adapter pairs titles
     * with pageViews by index.
     */
    private String[] tabTitles = {"介绍"};
    private ArrayList<View> pageViews;
    /**
     * True after hideMenu; changeMeanu reads it to decide whether a tap shows or hides the
     * toolbar.
     */
    private boolean menuHidden = false;
    /**
     * A new dialog is built each time message 1003 is handled. onProgress checks isShowing so a
     * second dialog is not queued while one is open.
     */
    private TipDialog replayDialog;
    /**
     * Segment to rewatch, given as a start and end time joined by timeSeparator.
     * parseSupplementaryTimes turns it into the two millisecond fields.
     */
    private String traceResult;
    /**
     * End of the rewatch segment in milliseconds. 0 turns the end check in onProgress off, and the
     * dialog's button resets it to 0 once the user confirms.
     */
    private int supplementaryEndTime;
    private SeatTimeQuery supplementaryManager;
    private SupplementaryPopupWindow supplementaryPopup;

    // 播放控制
    private boolean userPaused;
    /**
     * Computed in updateBigVideoHeight as the 16:9 video height divided by 20, then passed to
     * dip2px as a dp count for the toggle icon and the no-document placeholder.
     */
    private int docBarHeight;

    // 手势
    private int startVolume;
    private int startBrightness;
    private int gestureStartPosition;
    // 记录竖屏时视屏的尺寸和文档一致
    private ViewGroup.LayoutParams videoLayoutParams;
    /**
     * Read again just before each swap in docAndVideoSiteCut, so the layout moving into the side
     * slot can reuse the other layout's previous params.
     */
    private ViewGroup.LayoutParams docLayoutParams;
    /**
     * Size of the main slot as first placed by initPlayer. setFullSceenToProtraitVideoSizi
     * restores it when returning to portrait.
     */
    private int savedVideoHeight;
    private int savedVideoWidth;

    private int supplementaryStartTime;
    /**
     * Result of the last split of traceResult; index 0 is the start and index 1 the end.
     */
    private String[] timeParts;
    /**
     * True while the seek bar thumb is dragged. onProgressChanged updates the time label only
     * then, since normal progress updates come from the controller.
     */
    private boolean isSeeking = false;
    private String timeSeparator = "-";

    /**
     * Study-time recorder from DLRecordStrategy. It is fed by playerCallback, ended before each
     * upload and released in onDestroy.
     */
    protected IDLRecordListener recordListener;
    /**
     * Single timer shared by every startProgressTask call and cancelled in onDestroy; it cannot be
     * scheduled again after that.
     */
    private Timer timer = new Timer();
    // 头部等控件隐藏显示handler
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Sent 200 ms after a single tap, so a second tap inside that window can cancel it
                // in onClick.
                case 1002:
                    changeMeanu();
                    break;
                case 1003:
                    // A selected play button means playing (play() selects it when starting), so
                    // the video is paused before the end-of-segment dialog appears.
                    if (playButton.isSelected()) {
                        play();
                    }
                    replayDialog = new TipDialog(NewLiveRePlayActivity.this);
                    // The dialog's action ends the current study record and uploads it, then
                    // resumes playback if it is still paused.
                    replayDialog.showWithAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (recordListener != null) {
                                recordListener.onDisposeEnd();
                            }
                            uploadRecordsNow();
                            replayDialog.dismiss();
                            // Zeroing the end time stops onProgress from sending 1003 again for
                            // the same segment.
                            supplementaryEndTime = 0;
                            if (!playButton.isSelected()) {
                                play();
                            }
                        }
                    });
                    break;

            }
            return false;
        }
    });


    @Override
    protected void updateUI() {

    }

    @Override
    protected void findViews() {
        // The base title bar is hidden because this layout draws its own toolbar.
        mTitleBar.hideView();
        inflater = LayoutInflater.from(this);

        portraitContainer = findViewById(R.id.container_portrait);
        videoLayout = findViewById(R.id.video_container);
        textureView = findViewById(R.id.replay_texture);
        fullScreenContainer = findViewById(R.id.container_fullscreen);
        popupAnchor = findViewById(R.id.lay_quality);
        portraitSideContainer = findViewById(R.id.container_portrait_side);
        landscapeSideContainer = findViewById(R.id.container_landscape_side);
        backButton = findViewById(R.id.btn_back);
        currentTimeText = findViewById(R.id.tv_current_time);
        TextView liveLabel = findViewById(R.id.tv_live_label);
        playButton = findViewById(R.id.btn_play);
        liveLabel.setVisibility(View.GONE);
        totalTimeText = findViewById(R.id.tv_total_time);
        seekBar = findViewById(R.id.seekbar);
        portraitPanel = findViewById(R.id.layout_portrait_panel);
        viewPager = findViewById(R.id.viewpager);
        mainLoadingView = findViewById(R.id.main_loading);
        secondaryLoadingView = findViewById(R.id.secondary_loading);
        fullScreenButton = findViewById(R.id.btn_fullscreen);
        supplementaryButton = findViewById(R.id.btn_supplement);
        docSwitchButton = findViewById(R.id.btn_switch_doc);
        menuBar = findViewById(R.id.rl_toolbar);
        supplementaryIcon = findViewById(R.id.iv_supplement);
        speedButton = findViewById(R.id.tv_speed);
        speedPanel = findViewById(R.id.ll_speed_option);
        speedDownButton = findViewById(R.id.iv_speed_minus);
        speedUpButton = findViewById(R.id.iv_speed_plus);
        speedText = findViewById(R.id.tv_speed_value);
        lockScreenButton = findViewById(R.id.btn_lock_screen);
        bottomLeftPanel = findViewById(R.id.layout_bottom_left);
        bottomRightPanel = findViewById(R.id.layout_bottom_right);
        noDocIcon = findViewById(R.id.iv_no_doc);

        // initDocLayout must run first: updateBigVideoHeight sizes docToggleIcon, and initPlayer
        // adds docLayout to the portrait container.
        initDocLayout();
        updateBigVideoHeight(true);
        initPlayer();
        initIntroPages();
        // Starts the five-second window after which the toolbar hides.
        portraitHideMenu();

        if (playerControl != null) {
            playerControl.setDisplayMode(true, 10);
        }

        // Without a document, the swap moves the video into the main container and sets docSwapped
        // to true. Because hasDoc is false, the document is not re-added to any side slot, and
        // both side containers are hidden.
        if (!hasDoc) {
            docSwitchButton.setVisibility(View.GONE);
            docAndVideoSiteCut();
            portraitSideContainer.setVisibility(View.GONE);
            landscapeSideContainer.setVisibility(View.GONE);
            noDocIcon.setVisibility(View.VISIBLE);
        } else {
            noDocIcon.setVisibility(View.GONE);
        }

        TagLogger.debug("historyCC", "NewLiveRePlayActivity findViews end");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_play_back_room);
        // Keeps the screen awake for the whole time the window is shown, not only while playing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Intent intent = getIntent();
        // The intent, the singleton course data and the record strategy are all read here, before
        // findViews, because initPlayer needs cware, video, hasDoc and supplementaryStartTime.
        if (intent != null) {
            getIntentData(intent);
            AppUtil.showLoadView(this);
            touchHandler = new TouchGestureDetector(this);
            cware = RePlayStudyRecordInfo.getInstence().getCware();
            video = RePlayStudyRecordInfo.getInstence().getVideo();
            recordListener = new DLRecordStrategy(100).getRecord(false);
            // Tells EventBus subscribers on the "close_his" tag that this screen has opened, with
            // 0 as the payload.
            EventBus.getDefault().post(0, "close_his");
        } else {
            finish();
        }

    }


    @Override
    protected void setListeners() {
        portraitContainer.setOnClickListener(this);
        fullScreenContainer.setOnClickListener(this);
        playButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        docSwitchButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        supplementaryButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
        speedPanel.setOnClickListener(this);
        speedDownButton.setOnClickListener(this);
        speedUpButton.setOnClickListener(this);
        lockScreenButton.setOnClickListener(this);
        // Both containers send raw touches to touchHandler, which turns them into the typed
        // gestures handled further down.
        portraitContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touchHandler.onTouch(v, event);
            }
        });
        fullScreenContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touchHandler.onTouch(v, event);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Caches the last progress value so onStopTrackingTouch seeks to where the thumb was
            // released.
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress = progress;
                if (isSeeking) {
                    currentTimeText.setText(TimeFormatter.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
                // Clears the pending auto-hide (and any queued tap or end messages) so the toolbar
                // stays visible while dragging.
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                // After seeking, restarts the hide timer and reports the seek through
                // playerCallback.onPrepared, which tells recordListener that the user seeked.
                setSeekPosition(progress);
                portraitHideMenu();
                if (playerCallback != null) {
                    playerCallback.onPrepared();
                }
            }
        });

    }

    /**
     * The value is passed to seekTo unchanged, so callers must use the player's time units
     * (milliseconds here, as the seek bar is driven by the player's duration).
     */
    public void setSeekPosition(int position) {
        Logger.d(TAG, "---setSeekPosition " + position);
        mediaPlayer.seekTo(position);
    }


    @Override
    protected void init() {
        // Marks recording as active in the shared RePlayRecordDataInfo; onResume sets it again and
        // onDestroy clears it. On Android O and later, any picture-in-picture player is closed
        // first.
        RePlayRecordDataInfo.getInstances().setRecord(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PIPManager.getInstance().finishPip();
        }
    }

    public void initPlayer() {
        if (cware != null && video != null) {
            // The database stores seconds, so a stored 95 becomes 95000 ms.
            lastPosition = CommonRecordDBManager.getInstance().getLastPositionByVideo(cware.getCwareId(), video.getVideoID(), PageExtra.getUid()) * 1000;
            Logger2.debug(TAG, "db lastPosition: " + lastPosition);
            // 0 means the local database has no position, so the value from the video entity is
            // used, also converted from seconds.
            if (lastPosition == 0) {
                lastPosition = video.getLastPosition() * 1000;
                Logger2.debug(TAG, "net lastPosition: " + lastPosition);

            }
            Logger2.debug(TAG, "lastPosition: " + lastPosition);
        }

        mediaPlayer = new LiveReplayPlayer(this);
        // playerCallback is a field initialiser, so it already exists when this runs, even though
        // it is declared further down.
        mediaPlayer.setEventListener(playerCallback);

        textureView.setSurfaceTextureListener(this);
        mediaPlayer.setPreparedListener(this);
        mediaPlayer.setInfoListener(this);
        mediaPlayer.setVideoSizeChangedListener(this);
        mediaPlayer.setCompletionListener(this);
        mediaPlayer.setBufferingListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                if (playerControl != null) {
                    playerControl.setBufferProgress(percent);
                }
            }
        });
        // Lets the player read the seek bar's current progress; the provider returns 0 if the bar
        // is gone.
        mediaPlayer.setProgressProvider(seekBarProvider);

        // A failure here is only printed, and the player setup below continues without the SDK
        // link.
        try {
            DWLiveReplay.getInstance().setReplayParams(replayListener, this, mediaPlayer.getPlayer(),
                    docView);
            DWLiveReplay.getInstance().setReplayErrorListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != mediaPlayer) {
            // A rewatch segment start (ms) takes precedence over the saved resume position.
            if (supplementaryStartTime > 0) {
                mediaPlayer.setLastPosition2(supplementaryStartTime);
                Logger2.debug(TAG, "startPosition === " + supplementaryStartTime);
            } else {
                mediaPlayer.setLastPosition2(lastPosition);
            }

            playerControl = mediaPlayer.getPlayRecord();
            if (playerControl == null) {
                playerControl = new ReplayPlayerController(this);
            }
            playerControl.bindViews(seekBar, currentTimeText, totalTimeText, playButton);
        }

        playerControl.enableAudio(true);

        // At start the document goes into the main portrait slot, matching docSwapped being false.
        portraitContainer.addView(docLayout, playerControl.createPlayerLayoutParams(windowManager, this));

        // Captures the main slot's size once, for setFullSceenToProtraitVideoSizi to restore
        // later.
        videoLayoutParams = docLayout.getLayoutParams();
        savedVideoHeight = videoLayoutParams.height;
        savedVideoWidth = videoLayoutParams.width;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_portrait:
            case R.id.container_fullscreen:
                // A first tap schedules the menu toggle 200 ms later. A tap that ButtonUtil counts
                // as frequent within 200 ms cancels that toggle and switches play/pause, so a
                // double tap controls playback and a single tap controls the menu.
                if (!ButtonUtil.isFrequentClick(200)) {
                    handler.removeMessages(1002);
                    handler.sendEmptyMessageDelayed(1002, 200);
                } else {
                    handler.removeMessages(1002);
                    play();
                }
                break;
            case R.id.btn_play:
                play();
                break;
            case R.id.btn_back:
                // In landscape, back returns to portrait; in portrait it asks for confirmation
                // before leaving.
                if (screenMode == Configuration.ORIENTATION_LANDSCAPE) {
                    fullScreenToPortrait();
                } else {
                    LiveRoomLauncher.showMessageDialog(this, mContext.getString(R.string.back_message));
                }
                break;

            case R.id.btn_switch_doc:
                // The slots are swapped only while the player is playing; exceptions from the view
                // moves are printed and ignored.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    try {
                        docAndVideoSiteCut();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.btn_fullscreen:
                // A frame is grabbed before the orientation request. The actual re-layout happens
                // later in onConfigurationChanged.
                captureSnapshot();
                if (screenMode == Configuration.ORIENTATION_PORTRAIT) {
                    portraitToFullScreen();
                } else if (screenMode == Configuration.ORIENTATION_LANDSCAPE) {
                    fullScreenToPortrait();
                }
                break;

            case R.id.btn_supplement:
                uploadRecordsAndSupplement();
                break;

            case R.id.tv_speed:
                speedPanel.setVisibility(View.VISIBLE);
                // The panel opens showing the speed currently reported by the replay SDK, followed
                // by a suffix.
                speedText.setText(DWLiveReplay.getInstance().getSpeed() + "倍速");
                break;

            case R.id.ll_speed_option:
                speedPanel.setVisibility(View.GONE);
                break;

            case R.id.iv_speed_minus:
                if (playerControl != null) {
                    // The controller updates the player's speed and the label together; false
                    // steps down and true steps up.
                    playerControl.changeSpeed(mediaPlayer, speedText, this, false);
                }
                break;

            case R.id.iv_speed_plus:
                if (playerControl != null) {
                    playerControl.changeSpeed(mediaPlayer, speedText, this, true);
                }
                break;

            case R.id.btn_lock_screen:
                clickLockScreen();
                break;
        }
    }

    /**
     * The play button's selected state is the source of truth. A selected button pauses, and an
     * unselected one plays and restarts the progress task on the shared timer.
     */
    private void play() {
        if (playerControl == null) {
            return;
        }
        if (playButton.isSelected()) {
            userPaused = true;
            playButton.setSelected(false);
            playerControl.setPlaying(false, mediaPlayer);
        } else {
            userPaused = false;
            playButton.setSelected(true);
            playerControl.setPlaying(true, mediaPlayer);
            playerControl.startProgressTask(mediaPlayer, timer);
        }
    }

    private void clickLockScreen() {
        if (playerControl != null) {
            playerControl.toggleLock(this, backButton, lockScreenButton, bottomLeftPanel, bottomRightPanel);
        }
    }

    /**
     * Before removing the views, each layout's current params are saved. The view moving into the
     * side slot then takes the params the other view had there, so the side slot keeps its size,
     * while the main slot always gets fresh params from the controller. Nothing happens if any
     * container or the document layout is missing.
     */
    private void docAndVideoSiteCut() {
        if (portraitContainer == null || fullScreenContainer == null || portraitSideContainer == null
                || landscapeSideContainer == null || docLayout == null) {
            return;
        }
        if (docSwapped) {
            docLayoutParams = docLayout.getLayoutParams();
            videoLayoutParams = videoLayout.getLayoutParams();

            if (screenMode == Configuration.ORIENTATION_PORTRAIT) {
                portraitSideContainer.removeView(docLayout);
                portraitContainer.removeView(videoLayout);
                if (playerControl != null) {
                    portraitContainer.addView(docLayout, playerControl.createPlayerLayoutParams(windowManager, this));
                }
                // Without a document, the side slot is left empty rather than receiving the
                // outgoing view.
                if (hasDoc) {
                    portraitSideContainer.addView(videoLayout, docLayoutParams);
                }
            } else if (screenMode == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeSideContainer.removeView(docLayout);
                fullScreenContainer.removeView(videoLayout);
                if (playerControl != null) {
                    fullScreenContainer.addView(docLayout, playerControl.createPlayerLayoutParams(windowManager, this));
                }
                if (hasDoc) {
                    landscapeSideContainer.addView(videoLayout, docLayoutParams);
                }
            }

            docSwapped = false;
        } else {
            docLayoutParams = docLayout.getLayoutParams();
            videoLayoutParams = videoLayout.getLayoutParams();
            if (screenMode == Configuration.ORIENTATION_PORTRAIT) {
                portraitSideContainer.removeView(videoLayout);
                portraitContainer.removeView(docLayout);
                if (playerControl != null) {
                    portraitContainer.addView(videoLayout, playerControl.createPlayerLayoutParams(windowManager, this));
                }
                if (hasDoc) {
                    portraitSideContainer.addView(docLayout, videoLayoutParams);
                }
            } else if (screenMode == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeSideContainer.removeView(videoLayout);
                fullScreenContainer.removeView(docLayout);
                if (playerControl != null) {
                    fullScreenContainer.addView(videoLayout, playerControl.createPlayerLayoutParams(windowManager, this));
                }
                if (hasDoc) {
                    landscapeSideContainer.addView(docLayout, videoLayoutParams);
                }
            }

            docSwapped = true;

        }
        // The toggle icon is 18 dp tall while swapped and docBarHeight dp otherwise;
        // updateBigVideoHeight applies the same rule.
        ViewGroup.LayoutParams lps = docToggleIcon.getLayoutParams();

        if (docSwapped) {
            lps.height = DensityUtils.dip2px(mContext, 18);
        } else {
            lps.height = DensityUtils.dip2px(mContext, docBarHeight);
        }
        docToggleIcon.setLayoutParams(lps);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void fullScreenToPortrait() {
        // Only requests the orientation. The layout rebuild for portrait runs in
        // onConfigurationChanged.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        screenMode = Configuration.ORIENTATION_PORTRAIT;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void portraitToFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        screenMode = Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        Logger.d(TAG, "---onCompletion");
        try {
            if (mediaPlayer != null) {
                // On completion the seek bar position is pushed back to the player and the stored
                // start position is cleared. The toolbar is shown, and playerCallback.onResume
                // zeroes lastPosition and ends the current study record.
                mediaPlayer.seekBySeekBar(seekBar);
                mediaPlayer.setLastPosition2(0);
                showMenu();
                if (playerCallback != null) {
                    playerCallback.onResume();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        TagLogger.debug("historyCC", "NewLiveRePlayActivity onPrepared");
        if (mediaPlayer == null || playerControl == null) {
            return;
        }
        // Once prepared, the loading view is hidden, the duration is set, progress tracking starts
        // and any non-1.0 speed is applied again to the new stream.
        mediaPlayer.setSkipSeek(true);
        mainLoadingView.setVisibility(View.GONE);
        playerControl.setTotalDuration(mediaPlayer.getDuration());
        playerControl.startProgressTask(mediaPlayer, timer);
        AppUtil.hideLoadView();
        playerControl.setPlayState(2);

        if (mediaPlayer.getSpeed() != 1.0f) {
            mediaPlayer.applySpeed(mediaPlayer.getSpeed());
        }
        // setStartTime runs only on the first prepare, tracked by the prepared flag.
        if (!prepared) {
            mediaPlayer.setStartTime();
        }
        if (playerCallback != null) {
            // playerCallback.onStop opens a study record at the current position and subscribes a
            // new five-minute upload interval each time it is called.
            playerCallback.onStop();
        }
        prepared = true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        switch (what) {
            // Buffering start and end show and hide the loading views; the controller chooses
            // which view based on screenMode.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (playerControl != null) {
                    playerControl.updateLoadingViews(mainLoadingView, secondaryLoadingView, true, screenMode);
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (playerControl != null) {
                    playerControl.updateLoadingViews(mainLoadingView, secondaryLoadingView, false, screenMode);
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (screenMode == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape with the screen locked, back is swallowed entirely. Every back
                // press is consumed here, so the activity never finishes through the default path.
                if (playerControl != null && playerControl.isLocked()) {
                    return true;
                }
                fullScreenToPortrait();
                return true;
            }
            LiveRoomLauncher.showMessageDialog(this, mContext.getString(R.string.back_message));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
        // Size reports with a zero width or height are skipped so the view does not resize to
        // nothing.
        if (width != 0 && height != 0) {
            if (textureView != null) {
                textureView.setVideoSize(width, height);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // When the view is given a new texture after the first one, the stored texture is put back
        // instead. The player's Surface then stays valid without being reset.
        if (this.surfaceTexture != null) {
            textureView.setSurfaceTexture(this.surfaceTexture);
        } else {
            this.surfaceTexture = texture;

            this.surface = new Surface(texture);

            mediaPlayer.setSurface(this.surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {

        // Returning false tells the TextureView not to release the texture itself; onDestroy
        // releases it.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each branch rebuilds the containers for the new orientation, restarts the hide timer,
        // refreshes the lock controls and the display mode, toggles full-screen window flags and
        // resizes the main container.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                screenMode = Configuration.ORIENTATION_PORTRAIT;
                setFullSceenToProtraitVideoSizi();
                // In portrait, the side container is pinned to the parent's right edge when its
                // params are RelativeLayout params.
                alignVideoRight();
                portraitHideMenu();

                if (playerControl != null) {
                    playerControl.updateLockState(this, backButton, lockScreenButton, bottomLeftPanel, bottomRightPanel);
                    playerControl.setDisplayMode(true, 10);
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                updateBigVideoHeight(true);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                screenMode = Configuration.ORIENTATION_LANDSCAPE;
                applyLandscapeLayout();
                portraitHideMenu();

                if (playerControl != null) {
                    playerControl.updateLockState(this, backButton, lockScreenButton, bottomLeftPanel, bottomRightPanel);
                    playerControl.setDisplayMode(true, 11);
                }
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                updateBigVideoHeight(false);
                break;
            default:
                break;
        }
        // setBar receives true for portrait and false for landscape; it is only called above
        // KitKat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            setBar(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Showing the menu also starts the five-second auto-hide. Hiding it clears every pending
     * message and runnable so nothing re-shows or re-hides it.
     */
    private void changeMeanu() {
        if (menuHidden) {
            showMenu();
            portraitHideMenu();
        } else {
            hideMenu();
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void hideMenu() {
        menuBar.setVisibility(View.GONE);
        menuHidden = true;
    }

    private void showMenu() {
        menuBar.setVisibility(View.VISIBLE);
        menuHidden = false;
    }

    @Subscriber(tag = "cancel_hide_handler")
    public void cancelHideHandle(String info) {
        Logger2.debug(TAG, "cancelHideHandle");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Subscriber(tag = "show_toolbar")
    public void showToolBar(int time) {
        if (menuBar != null) {
            menuBar.setVisibility(View.VISIBLE);
            menuHidden = false;
            portraitHideMenu();
        }
    }

    private void portraitHideMenu() {
        // Clearing first means each call restarts the window instead of stacking hides. It also
        // drops any queued 1002 or 1003 message.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideMenu();
            }
        }, 5000);
    }

    private void initDocLayout() {
        // Inflated only once and with no parent, so the same instance can be moved between the
        // main and side containers. The document view is made non-scrollable.
        if (docLayout == null) {
            docLayout = (ConstraintLayout) inflater.inflate(R.layout.doc_root_layout, null);
            docView = docLayout.findViewById(R.id.doc_view);
            docToggleIcon = docLayout.findViewById(R.id.iv_doc_toggle);
            docView.setScrollable(false);

        }
    }


    private void getIntentData(Intent intent) {
        if (null != intent) {
            // Missing extras give hasDoc false and traceResult null; times are parsed only for a
            // non-empty trace.
            hasDoc = intent.getBooleanExtra("has_doc", false);
            traceResult = intent.getStringExtra("traceResult");
        }

        if (!TextUtils.isEmpty(traceResult)) {
            parseSupplementaryTimes(traceResult);
            Logger2.debug(TAG, "trackResult: " + traceResult);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent updates hasDoc and the segment times only; the player is not re-seeked
        // here.
        getIntentData(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses, keeps the current position when it is non-zero, and stops progress updates,
        // unless keepPlaying is set.
        if (!keepPlaying) {
            if (null != mediaPlayer) {

                mediaPlayer.mPausePlay();
                if (mediaPlayer.getCurrentPosition() != 0) {
                    lastPosition = mediaPlayer.getCurrentPosition();
                }
            }
            if (playerControl != null) {
                playerControl.cancelProgressTask();
            }
        }
        // disposeUpdate is called on every pause, whatever keepPlaying is.
        if (null != mediaPlayer) {
            mediaPlayer.disposeUpdate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RePlayRecordDataInfo.getInstances().setRecord(true);

        TagLogger.debug("historyCC", "NewLiveRePlayActivity onResume");
        // Playback resumes only if the user had not paused it. The progress task restarts only
        // after the first prepare, because it needs the duration set in onPrepared.
        if (!keepPlaying && !userPaused) {
            if (null != mediaPlayer) {
                if (null != playerControl) {
                    if(prepared) {
                        playerControl.startProgressTask(mediaPlayer, timer);
                    }
                }
                mediaPlayer.mStartPlay();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Logged-in users cause an "updata_his" event carrying isBuy. The study record is then
        // ended and uploaded on every stop.
        if (PageExtra.isLogin()) {
            EventBus.getDefault().post(PageExtra.isBuy(), "updata_his");
        }
        if (recordListener != null) {
            recordListener.onDisposeEnd();
        }
        uploadRecordsNow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TagLogger.flushTag("historyCC");
        // Teardown order: stop the player, destroy the SDK, cancel the timer, then release the
        // Surface before its texture, clear the handler and release the controller, snapshot and
        // recorder. An exception skips the rest of the block, but recording is still marked
        // inactive afterwards.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.mPausePlay();
                }
                mediaPlayer.stopPlay();
                mediaPlayer.startUpdateRecordInfo();
            }
            DWLiveReplay.getInstance().onDestroy();
            timer.cancel();
            if (surface != null) {
                surface.release();
                surface = null;
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (playerControl != null) {
                playerControl.enableAudio(false);
                playerControl.release();
                playerControl = null;
            }
            if (snapshot != null && !snapshot.isRecycled()) {
                snapshot.recycle();
                snapshot = null;
            }
            if (recordListener != null) {
                recordListener.onRelease();
                recordListener = null;
            }
        } catch (Exception e) {
        }
        RePlayRecordDataInfo.getInstances().setRecord(false);
    }

    /**
     * Every callback is empty. The listener exists because setReplayParams requires one; chat,
     * Q&A, pages and lines are not shown on this screen.
     */
    private DWLiveReplayListener replayListener = new DWLiveReplayListener() {

        @Override
        public void onQuestionAnswer(TreeSet<ReplayQAMsg> arg0) {
        }

        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> arg0) {
        }

        @Override
        public void onPageChange(String arg0, String arg1, int arg2, int arg3, int arg4, int arg5) {
        }

        @Override
        public void onInitFinished() {
        }

        @Override
        public void onException(DWLiveException arg0) {
        }

        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> arg0) {
        }

        @Override
        public void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> arg0) {
        }

        @Override
        public void numberOfReceivedLinesWithVideoAndAudio(List<ReplayLineParams> arg0,
                                                           List<ReplayLineParams> arg1) {
        }

        @Override
        public void numberOfReceivedLines(int arg0) {
        }

    };

    @Override
    public void onError(ErrorCode errorCode, String msg) {
        Logger.e(TAG, "录播在线回看 doc error:" + msg);
    }

    // 手势类型：1 进度，2 亮度，3 音量，4 切换播放暂停
    @Override
    public void onGestureBegin(int type, MotionEvent e) {
        // Gestures are ignored when the controller is gone or reports that controls can't be
        // shown.
        if (playerControl == null) {
            return;
        }
        if (!playerControl.canShowControls()) {
            return;
        }
        if (type == 1 & playerControl.isSpecialState()) {
            gestureStartPosition = playerControl.getPlayerPosition(mediaPlayer);
        }
        if (type == 2) {
            // screenBrightness is -1 when the window follows the system setting, giving -255. The
            // negative value triggers a fallback to the system brightness (0–255), or 0 if that
            // setting can't be read.
            startBrightness = (int) (getWindow().getAttributes().screenBrightness * 255f);
            if (startBrightness < 0) {
                try {
                    startBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException ex) {
                    ex.printStackTrace();
                    startBrightness = 0;
                }
            }
        }
        if (3 == type) {
            startVolume = playerControl.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public void onGestureChange(int type, float percent, MotionEvent e) {
        if (playerControl == null) {
            return;
        }
        if (!playerControl.canShowControls()) {
            return;
        }
        // All three helpers are called, and each checks the type itself, so only the one matching
        // this gesture acts.
        gestureChangeProgress(type, percent);
        gestureChangeBrightness(type, percent);
        gestureChangeVolume(type, percent);
    }

    private void gestureChangeVolume(int type, float percent) {
        if (type == 3) {
            if (playerControl == null) {
                return;
            }
            int mMaxSound = playerControl.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Adds the swipe fraction of the maximum volume to the starting volume. Example:
            // maximum 15, start 5, percent 0.4 gives 5 + 6 = 11, which is then clamped to 0–15.
            int volume = startVolume + (int) (mMaxSound * percent);
            if (volume < 0) {
                volume = 0;
            }
            if (volume > mMaxSound) {
                volume = mMaxSound;
            }
            // The stream volume changes only when the controller agrees to show its volume dialog.
            if (playerControl.showGestureDialog(volume, mMaxSound)) {
                playerControl.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            }
        }
    }

    private void gestureChangeBrightness(int type, float percent) {
        if (type == 2) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Example: start 128 and percent 0.25 give 128 + 63 = 191 after clamping to 0–255.
            // That becomes a window brightness of 0.749, and the dialog shows 74 out of 100.
            int progress = startBrightness + (int) (percent * 255);
            if (progress < 0) {
                progress = 0;
            }
            if (progress > 255) {
                progress = 255;
            }
            float brightness = (float) progress / 255.0f;
            if (playerControl != null && playerControl.showBrightnessDialog((int) (brightness * 100), 100)) {
                lp.screenBrightness = brightness;
                getWindow().setAttributes(lp);
            }
        }
    }

    private void gestureChangeProgress(int type, float percent) {
        if (playerControl == null) {
            return;
        }
        // The seek is only previewed here; the real seek happens in onGestureEnd. Durations of 1
        // or less skip the preview.
        if (type == 1 & playerControl.isSpecialState()) {
            int duration = playerControl.getPlayerDuration(mediaPlayer);
            if (duration <= 1) {
                return;
            }
            int tempPosition = (int) (percent * duration);
            // The offset is clamped so the start plus the offset stays between 0 and the duration.
            // Example: duration 600000, start 100000, percent -0.3 gives -180000, which is clamped
            // to -100000.
            if (tempPosition < -gestureStartPosition) {
                tempPosition = -gestureStartPosition;
            }
            if (tempPosition > duration - gestureStartPosition) {
                tempPosition = duration - gestureStartPosition;
            }
            playerControl.showSeekPreview(popupAnchor, seekBar, tempPosition, gestureStartPosition, duration);
        }
    }

    @Override
    public void onGestureEnd(int type, float v, MotionEvent e) {
        if (playerControl == null) {
            return;
        }
        if (!playerControl.canShowControls()) {
            return;
        }
        if (4 == type) {
            // Type 4 hands the play/pause toggle to the controller, which also updates the play
            // button.
            playerControl.togglePlayPause(mediaPlayer, playButton);
        }
        if (type == 1 & playerControl.isSpecialState()) {
            int duration = playerControl.getPlayerDuration(mediaPlayer);
            if (duration <= 0) {
                return;
            }
            // The seek only happens if the controller confirms a preview was showing and is now
            // hidden.
            if (!playerControl.hideSeekPreview()) {
                return;
            }
            // Example: start 100000, final fraction 0.1 and duration 600000 give 160000, which is
            // then clamped to 0 through the duration.
            gestureStartPosition += (int) (v * duration);
            if (gestureStartPosition > duration) {
                gestureStartPosition = duration;
            }
            if (gestureStartPosition < 0) {
                gestureStartPosition = 0;
            }
            mediaPlayer.seekTo(gestureStartPosition);
            Logger.e("--->", "mSeekTo --tempPosition :" + gestureStartPosition);
            // The start is reset after use. playerCallback.onPrepared then reports the user seek
            // to the recorder.
            gestureStartPosition = 0;
            if (playerCallback != null) {
                playerCallback.onPrepared();
            }
        }

        if (type == 2) {
            playerControl.hideBrightnessDialog();
        }
        if (type == 3) {
            playerControl.hideGestureDialog();
        }
    }

    public void captureSnapshot() {
        // Replaces the stored frame with the TextureView's current bitmap.
        snapshot = this.textureView.getBitmap();
    }

    /**
     * Opens this screen with the rewatch segment and the document flag as extras; getIntentData
     * reads them back under the same keys.
     */
    public static void start(Context context, String traceResult, boolean hasDoc) {
        Intent intent = new Intent(context, NewLiveRePlayActivity.class);
        intent.putExtra("traceResult", traceResult);
        intent.putExtra("has_doc", hasDoc);
        context.startActivity(intent);
    }

    private BaseReplayPlayer.ProgressProvider seekBarProvider = new BaseReplayPlayer
            .ProgressProvider() {

        @Override
        public long getSeekBarProgress() {
            if (seekBar != null) {
                return seekBar.getProgress();
            }
            return 0;
        }

    };

    /**
     * Converts player events into recorder calls. onStop opens a record, onResume, onPause and
     * onError end it, onPrepared reports a user seek, and onProgress also watches the segment end.
     */
    private PlayerEventListener playerCallback = new PlayerEventListener() {

        @Override
        public void onSeekTo(int seekTime) {
            if (recordListener != null) {
                // Reports the seek target together with the current speed so the recorder can
                // split the time it counts.
                recordListener.onDisposeSeekComplete(seekTime, mediaPlayer.getSpeed());
            }
        }

        @Override
        public void onStop() {
            if (recordListener != null) {
                RecordItem item = buildRecordItem();
                // Position and duration are cast to int for the recorder, so values above
                // Integer.MAX_VALUE ms would wrap.
                long currentPlayerTime = mediaPlayer.getCurrentPosition();//当前播放时间
                long totalTime = mediaPlayer.getDuration();//总时间
                float speed = mediaPlayer.getSpeed();//播放速度
                recordListener.onDisposeVideoStart(item, (int) currentPlayerTime, (int) totalTime, speed);
                startRecordTimer();
            }
        }

        @Override
        public void onResume() {
            lastPosition = 0;
            if (recordListener != null) {
                recordListener.onDisposeEnd();
            }
        }

        @Override
        public void onPause() {
            if (recordListener != null) {
                recordListener.onDisposeEnd();
            }

        }

        @Override
        public void onProgress(long currentPosition, long duration) {
            Logger2.debug(TAG, "current = " + supplementaryEndTime + " endSupplementaryTime =" + supplementaryEndTime);
            // Once progress passes the segment end, message 1003 pauses playback and asks the user
            // to confirm. While the dialog is showing, no further messages are sent.
            if (supplementaryEndTime != 0 && currentPosition >= supplementaryEndTime) {
                if (replayDialog != null && replayDialog.isShowing()) {
                    return;
                }
                handler.sendEmptyMessage(1003);
            }
            // Position updates reach the recorder only while playing, so paused time is not
            // counted.
            if (recordListener != null && mediaPlayer.isPlaying()) {
                recordListener.onDisposePositionUpdate(currentPosition, mediaPlayer.getSpeed());
            }
        }

        @Override
        public void onPrepared() {
            if (recordListener != null) {
                recordListener.onUserSeekTo(true);
            }
        }

        @Override
        public void onSpeedChanged(float rate) {
            if (recordListener != null) {
                recordListener.onDisposeSpeedSet((int) mediaPlayer.getCurrentPosition(), rate);
            }
        }

        @Override
        public void onError(int errorCode, String errorDesc) {
            if (recordListener != null) {
                recordListener.onDisposeEnd();
            }
        }
    };


    private void initIntroPages() {
        // Builds a single intro page showing the room info, paired with the one title in
        // tabTitles.
        pageViews = new ArrayList<>();
        LiveIntroduceLayout introLayout = new LiveIntroduceLayout(this);
        introLayout.showRoomInfo();
        pageViews.add(introLayout);
        NewLiveViewPagerAdapter adapter = new NewLiveViewPagerAdapter(pageViews, tabTitles);
        viewPager.setAdapter(adapter);
    }

    private void setFullSceenToProtraitVideoSizi() {
        // The layout that will return to the main slot has its size reset to what initPlayer
        // saved.
        if (docSwapped) {
            videoLayoutParams = videoLayout.getLayoutParams();
        } else {
            videoLayoutParams = docLayout.getLayoutParams();
        }
        videoLayoutParams.height = savedVideoHeight;
        videoLayoutParams.width = savedVideoWidth;
        // All four containers are emptied before re-adding. Android's addView throws if a child
        // still has a parent, and each layout may sit in any of them.
        fullScreenContainer.removeAllViews();
        landscapeSideContainer.removeAllViews();
        portraitContainer.removeAllViews();
        portraitSideContainer.removeAllViews();
        if (docSwapped) {
            if (playerControl != null) {
                portraitContainer.addView(videoLayout, playerControl.createPlayerLayoutParams(windowManager, this));
            }
            if (hasDoc) {
                // The side view is added without params, so it takes the container's default
                // layout params.
                portraitSideContainer.addView(docLayout);
            }
        } else {
            if (playerControl != null) {
                portraitContainer.addView(docLayout, playerControl.createPlayerLayoutParams(windowManager, this));
            }
            if (hasDoc) {
                portraitSideContainer.addView(videoLayout);
            }
        }
        // 隐藏横屏的下布点，显示竖屏的下布点
        fullScreenContainer.setVisibility(View.GONE);
        portraitContainer.setVisibility(View.VISIBLE);
        portraitPanel.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        if (hasDoc) {
            portraitSideContainer.setVisibility(View.VISIBLE);
        }
        landscapeSideContainer.setVisibility(View.GONE);
        screenMode = Configuration.ORIENTATION_PORTRAIT;
        fullScreenButton.setBackgroundResource(R.drawable.close_fullscreen);
        // The rewatch controls are hidden in portrait; applyLandscapeLayout may show the button
        // again.
        supplementaryButton.setVisibility(View.GONE);
        supplementaryIcon.setVisibility(View.GONE);
    }

    private void applyLandscapeLayout() {
        // Mirror of the portrait rebuild, moving the same two layouts into the full-screen and
        // landscape side containers.
        fullScreenContainer.removeAllViews();
        landscapeSideContainer.removeAllViews();
        portraitContainer.removeAllViews();
        portraitSideContainer.removeAllViews();
        if (docSwapped) {
            if (playerControl != null) {
                fullScreenContainer.addView(videoLayout, playerControl.createPlayerLayoutParams(windowManager, this));
            }
            if (hasDoc) {
                landscapeSideContainer.addView(docLayout);
            }
        } else {
            if (playerControl != null) {
                fullScreenContainer.addView(docLayout, playerControl.createPlayerLayoutParams(windowManager, this));
            }
            if (hasDoc) {
                landscapeSideContainer.addView(videoLayout);
            }
        }
        // 显示横屏的下布点，隐藏竖屏的下布点
        fullScreenContainer.setVisibility(View.VISIBLE);
        portraitContainer.setVisibility(View.GONE);
        portraitPanel.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        portraitSideContainer.setVisibility(View.GONE);
        if (hasDoc) {
            landscapeSideContainer.setVisibility(View.VISIBLE);
        }
        screenMode = Configuration.ORIENTATION_LANDSCAPE;
        fullScreenButton.setBackgroundResource(R.drawable.open_fullscreen);
        // The rewatch button appears in landscape only when the video entity's isShow returns
        // true.
        if (video.isShow()) {
            supplementaryButton.setVisibility(View.VISIBLE);
        }
        supplementaryIcon.setVisibility(View.GONE);
    }

    private void parseSupplementaryTimes(String traceResult) {
        if (!TextUtils.isEmpty(traceResult)) {
            // The string must contain the separator, since both index 0 and index 1 are read.
            // Example: if the two halves parse to 90 and 180 seconds, the start becomes 90000 ms
            // and the end 180000 ms.
            timeParts = traceResult.split(timeSeparator);
            supplementaryStartTime = TimeParser.toSeconds(timeParts[0]) * 1000;
            supplementaryEndTime = TimeParser.toSeconds(timeParts[1]) * 1000;
            Logger2.debug(TAG, "startPosition:" + supplementaryStartTime + "--endSupplementaryTime:" + supplementaryEndTime);
        }
    }

    private void uploadRecordsAndSupplement() {
        // A new query object is built on every tap. Without a network connection the method only
        // shows a toast and returns, before any record is ended.
        supplementaryManager = new SeatTimeQuery();
        if (mContext != null && !NetUtil.detectAvailable(mContext)) {
            MyToast.show(mContext, mContext.getString(R.string.no_net_work));
            return;
        }
        if (recordListener != null) {
            recordListener.onDisposeEnd();
        }
        // The list is loaded whether the upload succeeds, fails or finds nothing, so the server
        // has the latest study time before it is queried.
        CommonRecordClientManager.getInstance().immediatelyUploadStudyRecords(PageExtra.getUid(), PageExtra.getAppId()
                , cware.getCwareId(), new IRecordUploadListener() {

                    @Override
                    public void noRecord() {
                        loadSupplementaryList(cware.getCwareId(), video.getVideoID());
                    }

                    @Override
                    public void onFail() {
                        loadSupplementaryList(cware.getCwareId(), video.getVideoID());

                    }

                    @Override
                    public void onSuccess() {
                        loadSupplementaryList(cware.getCwareId(), video.getVideoID());
                    }
                });
    }

    private RecordItem buildRecordItem() {
        // Collects the user, video, course-ware and device fields the recorder needs for each
        // record session.
        return new RecordItem(PageExtra.getUid(), video.getVideoID(),
                cware.getCwareId(), cware.getCwId(), cware.getCwURL(),
                PhoneUtil.getDeviceUniqueID(mContext), cware.getEduSubjectId(), video.getVideoName(),
                cware.getCwName(), String.valueOf(cware.getCwareType()),
                cware.getRefType(), cware.getSource());
    }

    private void loadSupplementaryList(String cwareId, String videoId) {
        // A missing query object or an empty id shows a load-failed toast instead of querying.
        if (supplementaryManager == null || TextUtils.isEmpty(cwareId) || TextUtils.isEmpty(videoId)) {
            if (null != mContext) {
                MyToast.show(mContext, mContext.getString(R.string.load_failed));
            }
        } else {
            supplementaryManager.querySeatTime(cwareId, videoId, new UrlArrayCallback() {
                @Override
                public void onSuccessCallBack(String[] trackResult) {
                    if (trackResult != null && trackResult.length > 0) {
                        // Playback is paused while the list is open; the popup is created once and
                        // re-bound with new data on later taps.
                        if (playButton.isSelected()) {
                            play();
                        }
                        if (null == supplementaryPopup) {
                            supplementaryPopup = new SupplementaryPopupWindow(mContext, new ItemClickListener() {
                                @Override
                                public void onItemClick(String trackResult) {
                                    Logger2.debug("Supplementary", "trackResult   " + trackResult);
                                    if (supplementaryPopup != null) {
                                        supplementaryPopup.dismiss();
                                    }
                                    // Picking an item parses its range into the segment fields,
                                    // seeks to the start and resumes playback. The end check in
                                    // onProgress then watches the new end time.
                                    parseSupplementaryTimes(trackResult);
                                    mediaPlayer.seekTo(supplementaryStartTime);
                                    if (!playButton.isSelected()) {
                                        play();
                                    }
                                }
                            });
                        }
                        supplementaryPopup.bindData(trackResult);
                        supplementaryPopup.showAt(popupAnchor);
                    } else {
                        onFailCallBack();
                    }
                }

                @Override
                public void onFailCallBack() {
                    if (null != mContext) {
                        MyToast.show(mContext, mContext.getString(R.string.supplementary_locaion));
                    }
                }
            });
        }
    }

    private void startRecordTimer() {
        // The first tick comes five minutes after subscribing; ticks are handled on the main
        // thread, and the subscription is handed to the base activity through addDisposable.
        Observable
                .interval(5, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Long number) {
                        Logger2.debug(TAG, "定时number： " + number);
                        // Records are ended and uploaded only while playing, so a paused player
                        // produces no empty uploads.
                        if (mediaPlayer.isPlaying()) {
                            if (recordListener != null) {
                                recordListener.onDisposeEnd();
                            }
                            uploadRecordsNow();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void alignVideoRight() {
        if (portraitSideContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) portraitSideContainer.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            portraitSideContainer.setLayoutParams(lp);
        }
    }

    private void uploadRecordsNow() {
        // The outcome is only logged; nothing is retried and playback is not affected.
        CommonRecordClientManager.getInstance().immediatelyUploadStudyRecords(PageExtra.getUid(), PageExtra.getAppId()
                , cware.getCwareId(), new IRecordUploadListener() {

                    @Override
                    public void noRecord() {
                    }

                    @Override
                    public void onFail() {
                        Logger2.debug(TAG, "上传计时失败");
                    }

                    @Override
                    public void onSuccess() {
                        Logger2.debug(TAG, "上传计时成功");
                    }
                });
    }

    private void updateBigVideoHeight(boolean portrait) {
        int screenWidth = DensityUtil2.getScreenWidth(this);
        // Example: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607 px, and docBarHeight becomes
        // 607 / 20 = 30. In landscape the container fills its parent, but docBarHeight is still
        // taken from the current width.
        int videoHeight = screenWidth * 9 / 16;
        ViewGroup.LayoutParams lp = portraitContainer.getLayoutParams();
        if (lp != null) {
            lp.height = portrait ? videoHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            portraitContainer.setLayoutParams(lp);
        }
        docBarHeight = videoHeight / 20;
        // 设置无文档时占位图的高；
        ViewGroup.LayoutParams noDocIconLp = noDocIcon.getLayoutParams();
        noDocIconLp.height = DensityUtils.dip2px(mContext, docBarHeight);
        noDocIcon.setLayoutParams(noDocIconLp);
        // 设置切换按钮的高；
        ViewGroup.LayoutParams docToggleIconLp = docToggleIcon.getLayoutParams();
        // Uses the same 18 dp or docBarHeight rule as the swap, so the icon keeps its height
        // across orientation changes.
        docToggleIconLp.height = DensityUtils.dip2px(mContext, docSwapped ? 18 : docBarHeight);
        docToggleIcon.setLayoutParams(docToggleIconLp);
    }

    /**
     * 打开回放页面：回放已登录，traceResult 为要补看的片段（可为空），hasDoc 为回放是否有文档
     */
    public static void launch(Context context, String traceResult, boolean hasDoc) {
        // Builds the same intent as start, with the same extras under the same keys.
        Intent intent = new Intent(context, NewLiveRePlayActivity.class);
        intent.putExtra("traceResult", traceResult);
        intent.putExtra("has_doc", hasDoc);
        context.startActivity(intent);
    }
}
