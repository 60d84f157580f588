/*
 * Extends the base video player view with course features: a chapter list popup, a speed popup,
 * definition and play-line choices, a notes panel over the video, corner and full-screen shade
 * images, a moving watermark, an error screen with a feedback link, and a teacher-hint toggle.
 * createPlayer fixes the item's media type before the base builds the player. preparedMedia may
 * rewrite the play URL's host through an HTTP DNS lookup before the base prepares. onPrepared then
 * syncs the stored definition and the speed label. Business actions are sent to listeners and
 * helpers held by the BizVideoPlayerManager and BizPrecisionMarketingHelper singletons, and
 * release() clears this view's popups and listeners.
 */
package com.obdera.dlbizplayer.video;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.log.Logger2;
import app.log.TagLogger;

import com.obdera.dlbizplayer.R;
import com.obdera.dlbizplayer.base.WaterMarkView;
import com.obdera.dlbizplayer.util.DLPlayerSetting;
import com.obdera.dlbizplayer.util.DLVideoDefinitionUtil;
import com.obdera.dlbizplayer.video.chapter.IChapter;
import com.obdera.dlbizplayer.video.chapter.IChapterItemListener;
import com.obdera.dlbizplayer.video.chapter.VideoChapterPop;
import com.obdera.dlbizplayer.video.dialog.BizSwitchVideoSpeedPop;
import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.framework.utils.UiUtil;
import com.obdera.dlpaperlibrary.paper.PaperUtil;
import com.obdera.dlpaperlibrary.paper.listener.DLPaperListener;
import com.obdera.dlpaperlibrary.paper.weight.DLPaperView;
import com.obdera.dlplayer.PlayerSetting;
import com.obdera.dlplayer.base.video.IVideoChangeListener;
import com.obdera.dlplayer.base.video.VideoPlayerView;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.util.RxJavaUtils;
import com.obdera.dlplayer.widget.dialog.BaseDialog;
import com.obdera.player.PlayerConstant;
import com.obdera.player.baseplayer.BasePlayerListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * <pre>
 *     desc   : 公用视频播放器
 * </pre>
 */
public class BizVideoPlayerView extends VideoPlayerView implements IBizVideoSettingListener, IBizVideoTopBarListener, IChapterItemListener, BizSwitchVideoSpeedPop.IChangeSpeedListener {
    private static final String TAG = BizVideoPlayerView.class.getSimpleName();
    protected RelativeLayout dlPlayerVideoLayout;
    public RelativeLayout mPaperRoot;
    public RelativeLayout mPaperLayout;
    public RelativeLayout mExpandLayout;
    public TextView bottomNoteIv;
    public IBizVideoView iBizVideoView;
    protected StrokeTextView mSrtText;
    public BizSwitchVideoSpeedPop mVideoSpeedPop;
    public VideoChapterPop chapterPop;
    public boolean mIsHintTeacher;
    /**
     * Holds the notes view made by the latest getVideoPaperView call; switchPager forces it to
     * refresh each time the notes panel opens.
     */
    private DLPaperView mPaperForFullScreen;
    /**
     * Text shown while buffering. Any non-empty value also stops the network notice in
     * isShowNetWorkNotify, and it is cleared whenever buffering ends.
     */
    private String changeMsg;
    protected TextView videoCurrentSpeed;
    private ImageView showToolbar;//笔记、视频切换按钮
    private WaterMarkView waterMarkView;
    /**
     * Built when the instance fields are set up. release() releases it and sets it to null, after
     * which showHintTeacherDialog returns without showing anything.
     */
    protected BaseDialog.Builder mShowTeacherHintDialog = BaseDialog.Builder.getInstance(getContext());
    /**
     * Watermark updates in changeWatermarkState run only while this is true; setShowWaterMarkView
     * changes it, and the change takes effect on the next state or mode change.
     */
    private boolean isShowWaterMarkView = false;
    private TextView keFuView;
    private ImageView errorIcon;
    /**
     * When set and it intercepts auto-next, onCompletion hands the end of playback to it instead
     * of the base class.
     */
    private IBizEvaluationVideoView mEvaluationVideoView;
    /**
     * Gates initShadeLayout. setShowShade and showShadeFull can set it to true, but no code here
     * sets it back to false.
     */
    private boolean isShowShade;//是否展示水印
    private boolean isShowLt;
    private boolean isShowLb;
    private boolean isShowRt;
    private boolean isShowRb;//是否显示右下角 视频

    public BizVideoPlayerView(Context context) {
        super(context);
    }

    /**
     * getChildAt returns null when the shade container has no children, so a null result tells the
     * callers that the shade layout has not been inflated yet.
     */
    private ConstraintLayout getShadeVideLayoutChild() {
        return (ConstraintLayout) getShadeVideLayout().getChildAt(0);
    }


    /**
     * Stores the four corner flags. isShowShade becomes true when any flag is true and is
     * otherwise left as it was, so calling with all false after an earlier true leaves the shade
     * enabled. For example, (false, true, false, false) sets only isShowRt and turns the shade on.
     */
    public void setShowShade(boolean showLt, boolean showRt, boolean showLb, boolean showRb) {
        this.isShowLt = showLt;
        this.isShowLb = showLb;
        this.isShowRt = showRt;
        this.isShowRb = showRb;
        if (this.isShowLb || this.isShowLt || this.isShowRb || this.isShowRt) {
            this.isShowShade = true;
        }

    }

    public BizVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BizVideoPlayerView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        // The temporary teacher-hint status is read before super.initView runs, so the field
        // already holds it during the base initialisation.
        mIsHintTeacher = PlayerSetting.getInstance().getTmpHintTeacherStatus();
        super.initView(context);
    }


    public void setErrorBtnText(String text) {
        // The restart button may not exist in the inflated layout; in that case the text is
        // dropped.
        if (tvErrorRestart != null) {
            tvErrorRestart.setText(text);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.biz_dlplayer_video_layout;
    }

    @Override
    protected void initVideoTopBar() {
        // The chapter popup is created here, before the top bar, because the top bar's chapter
        // button opens it through onChapterClick.
        chapterPop = new VideoChapterPop(getContext());
        chapterPop.setChapterItemListener(this);
        chapterPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss the system navigation bar is hidden again, so the full-screen look
                // returns after the popup closes.
                chapterPop.dismiss();
                PlayerUtil.setNavigationBarShow(getContext(), false);

            }
        });
        // The top bar is attached to controlContainer. This view is registered as its base
        // listener, its business listener and its intercept listener, so top-bar clicks reach the
        // onXxxClick methods below.
        mVideoTopBar = new BizVideoTopBar(getContext(), controlContainer);
        mVideoTopBar.setVideoTopBarListener(this);
        ((BizVideoTopBar) mVideoTopBar).setBizVideoTopBarListener(this);
        ((BizVideoTopBar) mVideoTopBar).setBizVideoTopBarListener(this);
        mVideoTopBar.setInterceptListener(this);
    }


    @Override
    protected void initVideoSettingView() {
        // This view is both the base and the business listener of the settings popup, so font,
        // background, play-line and audio choices come back through the overrides below.
        mVideoSettingPop = new BizVideoSettingPop(getContext());
        mVideoSettingPop.setVideoSettingListener(this);
        ((BizVideoSettingPop) mVideoSettingPop).setBizVideoSettingListener(this);
        mVideoSettingPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mVideoSettingPop != null) {
                    mVideoSettingPop.dismiss();
                }
                PlayerUtil.setNavigationBarShow(getContext(), false);

            }
        });
        // Each progress change is passed to setVolumeProgress with the shared audio manager,
        // whether it came from the user or from code.
        mVideoSettingPop.volumeProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mVideoSettingPop != null) {
                    mVideoSettingPop.setVolumeProgress(mAudioManager, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * 初始化帮助view
     *
     * @param context 上下文
     */
    @Override
    protected void initHelpView(Context context) {
        super.initHelpView(context);
        // These lookups need controlContainer to be inflated, which is why super.initHelpView runs
        // first; switchPager and others later assume these fields are non-null.
        mPaperRoot = controlContainer.findViewById(R.id.dlplayer_paper_root);
        mPaperLayout = controlContainer.findViewById(R.id.dlplayer_paper_layout);
        mExpandLayout = controlContainer.findViewById(R.id.dlplayer_expand_layout);
        bottomNoteIv = controlContainer.findViewById(R.id.dlplayer_video_note);
        showToolbar = controlContainer.findViewById(R.id.dlplayer_video_paper_show_toolbar);
        waterMarkView = controlContainer.findViewById(R.id.dlplayer_water_view);
        dlPlayerVideoLayout = controlContainer.findViewById(R.id.dlplayer_video_layout);
        videoCurrentSpeed = controlContainer.findViewById(R.id.dlplayer_video_current_speed);
        imgFastForward = controlContainer.findViewById(R.id.dlplayer_video_fast_forward);
        imgGoBack = controlContainer.findViewById(R.id.dlplayer_video_go_back);
        ivReplaySupplementary = controlContainer.findViewById(R.id.replay_supplementary);
        mSrtText = controlContainer.findViewById(R.id.dlplayer_srt_text);
        // Registers this view as the click handler for these buttons, so their clicks go through
        // onClick below.
        setClick(bottomNoteIv, showToolbar, videoDefinition,
                videoCurrentSpeed, imgFastForward, imgGoBack, ivReplaySupplementary);
        // The definition popup is tied to the definition button, and speed choices come back
        // through onChangeSpeed.
        videoDefinitionPop = new BizVideoDefinitionPop(context);
        mVideoSpeedPop = new BizSwitchVideoSpeedPop(context);
        videoDefinitionPop.setView(videoDefinition);
        videoDefinitionPop.setVideoDefinitionListener(this);
        mVideoSpeedPop.setChangeSpeedListener(this);
        // A failure while widening the touch area is only printed, so the rest of the setup still
        // runs.
        try {
            if (videoCurrentSpeed != null) {
                //扩大点击区域
                UiUtil.expandViewTouchDelegate(videoCurrentSpeed, 10, 3, 2, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        errorIcon = controlContainer.findViewById(R.id.biz_video_error_icon);
        keFuView = controlContainer.findViewById(R.id.dlplayer_video_error_kefu);
        setClick(keFuView);

        // Both the first size report and later size changes resize the corner shade images to the
        // current video size.
        setiVideoChangeListener(new IVideoChangeListener() {
            @Override
            public void onSizeChange(int videoWidth, int videoHeight) {
                Logger2.debug(TAG, "onSizeChange:" + videoWidth + "   " + videoHeight);
                onShadeSizeChange(videoWidth, videoHeight);
            }

            @Override
            public void onSizeCreated(int videoWidth, int videoHeight) {
                Logger2.debug(TAG, "onSizeCreated:" + videoWidth + "   " + videoHeight);
                onShadeSizeChange(videoWidth, videoHeight);
            }
        });
    }

    /**
     * Returns when the base layout has no shade container. Otherwise it makes sure the shade root
     * exists, then sizes the corner images.
     */
    private void onShadeSizeChange(int videoWidth, int videoHeight) {
        if (getShadeVideLayout() == null) {
            return;
        }
        initShadeLayout();
        updateShadeImage(videoWidth, videoHeight);
    }

    /**
     * 初始化 视频全屏水印布局
     */
    private void initShadeLayout() {
        // Inflation happens only when the shade is enabled and the container has no child yet, so
        // repeated size callbacks never add a second copy of the shade layout.
        if (!isShowShade) {
            return;
        }
        ConstraintLayout shadeVideLayoutChild = getShadeVideLayoutChild();
        if (shadeVideLayoutChild == null) {
            ConstraintLayout shadeRoot = (ConstraintLayout) View.inflate(getContext(), R.layout.biz_video_shade_layout, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            getShadeVideLayout().addView(shadeRoot, layoutParams);
            getShadeVideLayout().setVisibility(VISIBLE);
        }
    }

    /**
     * Each enabled corner image is sized as a fraction of the video size. For 1920 by 1080, the
     * top-left, top-right and bottom-right images get 422 by 140, and the bottom-left one gets 729
     * by 172 with margins of 76 left and 32 bottom. The work is posted to the image view's message
     * queue.
     */
    private void updateShadeImage(int vWidth, int vHeight) {

        ConstraintLayout shadeChild = getShadeVideLayoutChild();
        if (shadeChild == null) {
            return;
        }
        if (isShowLt) {
            ImageView iv = shadeChild.findViewById(R.id.iv_shade_lt);
            iv.setImageResource(R.drawable.icon_video_shade);
            iv.setVisibility(VISIBLE);
            // Only the size is applied inside the post; the image and visibility are set at once.
            iv.post(new Runnable() {
                @Override
                public void run() {
                    int width = (int) (vWidth * 0.22f);
                    int height = (int) (vHeight * 0.13f);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    iv.setLayoutParams(layoutParams);
                }
            });

        }
        if (isShowRt) {
            ImageView iv = shadeChild.findViewById(R.id.iv_shade_rt);
            // Unlike the other corners, the image, visibility and size are all applied inside the
            // posted runnable.
            iv.post(new Runnable() {
                @Override
                public void run() {
                    iv.setImageResource(R.drawable.dl_right_logo);
                    iv.setVisibility(VISIBLE);
                    int width = (int) (vWidth * 0.22f);
                    int height = (int) (vHeight * 0.13f);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    iv.setLayoutParams(layoutParams);

                }
            });
        }

        if (isShowLb) {
            ImageView iv = shadeChild.findViewById(R.id.iv_shade_lb);
            iv.setImageResource(R.drawable.icon_video_shade_name);
            iv.setVisibility(VISIBLE);
            iv.post(new Runnable() {
                @Override
                public void run() {
                    int width = (int) (vWidth * 0.38f);
                    int height = (int) (vHeight * 0.16f);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    // Only the bottom-left image gets margins, set as 4 percent of the video width
                    // and 3 percent of the height.
                    layoutParams.leftMargin = (int) (vWidth * 0.04f);
                    layoutParams.bottomMargin = (int) (vHeight * 0.03f);
                    iv.setLayoutParams(layoutParams);

                }
            });
        }
        if (isShowRb) {
            ImageView iv = shadeChild.findViewById(R.id.iv_shade_rb);
            iv.setImageResource(R.drawable.icon_video_shade);
            iv.setVisibility(VISIBLE);
            iv.post(new Runnable() {
                @Override
                public void run() {
                    int width = (int) (vWidth * 0.22f);
                    int height = (int) (vHeight * 0.13f);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    iv.setLayoutParams(layoutParams);

                }
            });
        }

    }

    /**
     * Shows an empty title when there is no current item, so a stale title never stays after the
     * item is cleared.
     */
    private void refreshVideoTitle() {
        if (mVideoTopBar != null) {
            String title = mPlayerItem != null ? mPlayerItem.getPlayTitle() : "";
            if (mVideoTopBar.titleTv != null) {
                mVideoTopBar.titleTv.setText(title);
            }
        }
    }

    /**
     * The manager's listener gets the chosen chapter first; the title and chapter list are
     * refreshed after it, so they reflect any item change that the listener made.
     */
    @Override
    public void onItemClick(PlayerItem item) {
        if (BizVideoPlayerManager.getInstance().mVideoListener != null) {
            BizVideoPlayerManager.getInstance().mVideoListener.clickChapter(item);
        }
        refreshVideoTitle();
        if (chapterPop != null) {
            chapterPop.notifyData();
            chapterPop.dismiss();
        }
    }

    public void notifyChapterPop() {
        if (chapterPop != null) {
            chapterPop.notifyData();
        }
    }

    /**
     * The raw list goes to the generic setter unchecked. Nothing happens once release() has
     * cleared the popup.
     */
    public void setChapters(List list) {
        if (chapterPop != null) {
            setChapterData(list);
        }
    }

    private <T extends IChapter> void setChapterData(List<T> list) {
        if (chapterPop != null) {
            chapterPop.setChapterData(list);
        }
    }

    /**
     * Updates whether the play-line option is visible for the current item before the base class
     * handles the more button.
     */
    @Override
    public boolean onTopMoreClick() {
        if (mVideoSettingPop instanceof BizVideoSettingPop) {
            ((BizVideoSettingPop) mVideoSettingPop).isShowPlayLineFunction(configIsShowPlayLine());
        }
        return super.onTopMoreClick();
    }

    /**
     * Returns false when there is no item or the manager turns play lines off. For a local item it
     * needs media type "flash_c" and a target source type of at most 3 or between 6 and 7: type 6
     * gives true, type 5 gives false. A non-local item needs only a target source type of at most
     * 3.
     */
    protected boolean configIsShowPlayLine() {
        PlayerItem playerItem = getPlayerItem();
        if (playerItem == null) {
            return false;
        }
        if (!BizVideoPlayerManager.getInstance().isShowPlayLine()) {
            return false;
        }
        if (getPlayerItem().isLocal()) {
            return "flash_c".equals(getPlayerItem().getMediaType()) &&
                    (getPlayerItem().getTargetSourceType() <= 3 || (getPlayerItem().getTargetSourceType() <= 7
                            && getPlayerItem().getTargetSourceType() >= 6));
        }
        return getPlayerItem().getTargetSourceType() <= 3;
    }

    @Override
    public void createPlayer(PlayerItem playerItem, int playerType) {
        // Marketing state is reset for every new player, so a pause or completion recorded for the
        // previous video does not carry over.
        if (BizPrecisionMarketingHelper.getInstance().isBizPrecisionMarketing()) {
            BizPrecisionMarketingHelper.getInstance().reset();//重置状态
        }
        if (playerItem != null) {
            // A local item uses its own stored definition, or "flash_g" when none is stored. The
            // choice is also saved as the global setting, and the definition popup is marked for a
            // refresh.
            if (playerItem.isLocal()) {
                if (!TextUtils.isEmpty(playerItem.getLocalDefinition())) {
                    playerItem.setMediaType(playerItem.getLocalDefinition());
                    DLPlayerSetting.getInstance().setMediaDefinition(playerItem.getLocalDefinition());
                } else {
                    playerItem.setMediaType("flash_g");
                    DLPlayerSetting.getInstance().setMediaDefinition("flash_g");
                }

                if (videoDefinitionPop instanceof BizVideoDefinitionPop) {
                    ((BizVideoDefinitionPop) videoDefinitionPop).isNeedRefresh();
                }
            } else {
                // A streamed item takes the saved definition when DLVideoDefinitionUtil supports
                // it; otherwise both the setting and the item fall back to "flash_g".
                String mediaDefinition = DLPlayerSetting.getInstance().getMediaDefinition();
                if (DLVideoDefinitionUtil.isSupport(mediaDefinition)) {
                    playerItem.setMediaType(mediaDefinition);
                } else {
                    DLPlayerSetting.getInstance().setMediaDefinition("flash_g");
                    playerItem.setMediaType("flash_g");
                }
            }
        } else {
            // A null item is only logged here and is still passed to the base class.
            Logger2.error(TAG, "method createPlayer playerItem is null");
        }
        // In picture-in-picture on API 26 and above, subtitles are hidden before the new player
        // starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PIPManager.getInstance().isPictureInPictureMode()) {
            onShowSrtText(false);
        }
        super.createPlayer(playerItem, playerType);
    }



    @Override
    protected void portraitView() {
        super.portraitView();
        // The chapter popup is closed when switching to portrait.
        if (chapterPop != null && chapterPop.isShowing()) {
            chapterPop.dismiss();
        }
    }

    @Override
    public void onViewClick() {
        // Any tap on the video area closes an open chapter popup.
        if (chapterPop != null) {
            chapterPop.dismiss();
        }
    }

    @Override
    protected void changeUiWithStateAndMode(int state, int mode) {
        super.changeUiWithStateAndMode(state, mode);
        // The watermark is updated after the base has applied the new state and mode.
        changeWatermarkState(state, mode);
        // In the tiny window the notes panel is closed and the button label goes back to its notes
        // text, so it matches the state that switchPager expects.
        if (mode == PlayerConstant.PlayerWindowMode.MODE_TINY_WINDOW && bottomNoteIv != null && mPaperRoot != null) {//如果当前界面是竖屏
            bottomNoteIv.setText(R.string.dlplayer_video_paper);
            mPaperRoot.setVisibility(View.GONE);
        }
        if (iBizVideoView != null) {
            iBizVideoView.onTouchScreen();
        }

    }

    /**
     * 根据状态改变水印状态
     *
     * @param state 播放状态
     * @param mode  窗口模式
     */
    private void changeWatermarkState(int state, int mode) {
        if (waterMarkView != null && isShowWaterMarkView) {
            waterMarkView.setVisibility(mode == PlayerConstant.PlayerWindowMode.MODE_FULL_WINDOW ? View.VISIBLE : View.GONE);
            switch (state) {
                case PlayerConstant.PlayerStatus.STATE_PREPARING:
                    configWaterMarkView();
                    waterMarkView.prepare();
                    break;
                case PlayerConstant.PlayerStatus.STATE_PLAYING:
                    waterMarkView.setVideoDuration(PaperUtil.msTos(getDuration()));
                    waterMarkView.play();
                    break;
                case PlayerConstant.PlayerStatus.STATE_PAUSED:
                    if (waterMarkView.isPlaying()) {
                        waterMarkView.pause();
                    }
                    break;
                default:
                    waterMarkView.stop();
                    break;
            }
        }
    }

    /**
     * 设置水印
     */
    private void configWaterMarkView() {
        // The watermark shows the item's uid, or the app name when there is no item or the uid is
        // empty. The margin is 20 dp converted to pixels.
        waterMarkView.setWaterMarkString((getPlayerItem() == null || TextUtils.isEmpty(getPlayerItem().getUid())) ?
                        getContext().getString(R.string.dlplayer_app_name) : getPlayerItem().getUid())
                .setWaterMarkTextColor(R.color.dlplayer_color_white)
                .setWaterMarkMargin(PlayerUtil.dp2px(getContext(), 20F));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Ids claimed by the intercept check are not handled here or by the base class.
        if (isInterceptClick(viewId)) {
            return;
        }
        if (viewId == R.id.dlplayer_video_note) {
            // The pending dismiss message is replaced with one sent with 0 instead of
            // MSG_DISMISS_CONTROL_VIEW_TIME, which the seek buttons use, before the notes panel is
            // toggled.
            removeMsg(MSG_DISMISS_CONTROL_VIEW);
            sendMsg(MSG_DISMISS_CONTROL_VIEW, 0);
            switchPager();
        } else if (viewId == R.id.dlplayer_video_paper_show_toolbar) {
            switchPager();
        } else if (viewId == R.id.dlplayer_video_evaluate) {
            BizFunctionInterface mVideoListener = BizVideoPlayerManager.getInstance().mVideoListener;
            if (mVideoListener != null) {
                mVideoListener.evaluate(getPlayerItem());
            }
        } else if (viewId == com.obdera.dlplayer.R.id.dlplayer_video_center_start) {
            // Hides the resume-record prompt and rebuilds the player for the current item and
            // media type. The early return keeps the base class from also handling this click.
            setShowLastRecord(false);
            centerRecordContainer.setVisibility(GONE);
            createPlayer(mPlayerItem, mMediaType);
            return;
        } else if (viewId == R.id.dlplayer_video_definition) {//点击清晰度
            // The state listener is told about every definition click, including the case where no
            // definition is supported; in that case the click stops here.
            boolean isNotSupported = !DLVideoDefinitionUtil.isHasSupportDefinition();
            if (BizVideoPlayerManager.getInstance().mICurrentStateListener != null) {
                BizVideoPlayerManager.getInstance().mICurrentStateListener.onClickDefinitionView(v, isNotSupported);
            }
            if (isNotSupported) {//现有清晰度都不支持的视频
                return;
            }
            // On a non-Wi-Fi network with mobile playback not allowed and a local item, playback
            // pauses and the data-use dialog opens. Its continue button calls definitionClick,
            // which hands the click to the base class without these checks again.
            if (!PlayerUtil.isWifiConnected(ConfigManager.getApplicationContext()) &&
                    !PlayerSetting.getInstance().isAllowNotWifiPlay() && mPlayerItem.isLocal()) {
                if (isPlaying()) {
                    pause();
                }
                showHintTeacherDialog(v1 -> {
                    definitionClick(v1);
                });
                return;
            }
        } else if (viewId == R.id.dlplayer_video_current_speed) {
            //当前视频速度
            if (mVideoSpeedPop != null && dlPlayerVideoLayout != null) {
                removeMsg(MSG_DISMISS_CONTROL_VIEW);
                mVideoSpeedPop.setModeWindow(playerWindowMode);
                // The popup width depends on the window mode: 3/13 of the view width in full
                // window and 3/10 otherwise. For a 1300 px full-window view that is 300 px; for a
                // 1080 px view otherwise it is 324 px. The height always matches the view.
                mVideoSpeedPop.setWidth(isModeFullWindow() ? getMeasuredWidth() * 3 / 13 : getMeasuredWidth() * 3 / 10);
                mVideoSpeedPop.setHeight(getMeasuredHeight());
                mVideoSpeedPop.show(dlPlayerVideoLayout, isModeFullWindow());
                sendMsg(MSG_DISMISS_CONTROL_VIEW, 0);
            }
        } else if (viewId == R.id.dlplayer_video_fast_forward) {//快进15秒
            fastForward(15000);
        } else if (viewId == R.id.dlplayer_video_go_back) {//快退15秒
            goBack(15000);
        } else if (viewId == R.id.dlplayer_video_error_kefu) {
            if (BizVideoPlayerManager.getInstance().mVideoListener != null) {
                BizVideoPlayerManager.getInstance().mVideoListener.feedback();
            }
        }
        super.onClick(v);
    }

    /**
     * The argument is ignored; the base class always gets the definition button as the clicked
     * view.
     */
    private void definitionClick(View v) {
        super.onClick(videoDefinition);
    }

    /**
     * 快进
     *
     * @param times 快进的毫秒数
     */
    private void fastForward(int times) {
        // Seeking happens only while playing. The dismiss message is cancelled before the seek and
        // sent again afterwards, so the controls stay up for their full time after each jump.
        if (isPlaying()) {
            removeMsg(MSG_DISMISS_CONTROL_VIEW);
            int duration = getDuration();
            int position = getPosition();
            // This is the room left after the jump. When it is negative, the seek stops at the
            // end. For example, duration 600000 and position 590000 give remaining = -5000, so the seek
            // goes to 600000.
            int remaining = duration - position - times;
            if (remaining >= 0) {
                seekTo(position + times);
            } else {
                seekTo(duration);
            }
            sendMsg(MSG_DISMISS_CONTROL_VIEW, MSG_DISMISS_CONTROL_VIEW_TIME);
        }
    }

    /**
     * 快退
     *
     * @param times 快退的毫秒数
     */
    private void goBack(int times) {
        // The target is clamped at 0, so going back 15000 ms from position 10000 seeks to 0.
        if (isPlaying()) {
            removeMsg(MSG_DISMISS_CONTROL_VIEW);
            seekTo(Math.max(getPosition() - times, 0));
            sendMsg(MSG_DISMISS_CONTROL_VIEW, MSG_DISMISS_CONTROL_VIEW_TIME);
        }
    }


    /**
     * 切换笔记和视频页面
     */
    public void switchPager() {
        // Requires initHelpView to have found mPaperRoot and bottomNoteIv. Opening shows the notes
        // layout and hides any expanded view. Closing hides the whole root, including an expanded
        // view.
        if (mPaperRoot.getVisibility() == VISIBLE) {
            bottomNoteIv.setText(R.string.dlplayer_video_paper);
            mPaperRoot.setVisibility(View.GONE);
        } else {
            bottomNoteIv.setText(R.string.dlplayer_video_video);
            mExpandLayout.setVisibility(View.GONE);
            mPaperLayout.setVisibility(View.VISIBLE);
            mPaperRoot.setVisibility(View.VISIBLE);
            if (mPaperForFullScreen != null) {
                mPaperForFullScreen.setForceRefresh(true);
            }
            showChangeViews();
            try {
                if (null != mPaperRoot && mPaperRoot.getVisibility() == VISIBLE) {
                    if (showToolbar != null) {
                        // The toolbar is shown in a post, after the current layout pass, once the
                        // panel is visible.
                        showToolbar.post(() -> showToolbar.setVisibility(VISIBLE));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces any earlier expanded content with the given view. It is shown in place of the notes
     * layout, using the same root.
     */
    public void expandView(View view) {
        if (mPaperRoot != null && mExpandLayout != null) {
            mExpandLayout.removeAllViews();
            mExpandLayout.addView(view);
            mExpandLayout.setVisibility(View.VISIBLE);
            mPaperLayout.setVisibility(View.GONE);
            mPaperRoot.setVisibility(View.VISIBLE);
            // Consuming every touch keeps taps on the expanded view from reaching the player
            // beneath it.
            mExpandLayout.setOnTouchListener((v, event) -> {
                //拦截事件的分发,防止透传
                return true;
            });
            showChangeViews();
        }
    }

    /**
     * Hiding mPaperRoot closes the notes layout as well, not only the expanded view.
     */
    public void removeExpandView() {
        if (mExpandLayout != null) {
            mExpandLayout.removeAllViews();
            mPaperRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onPaperFontSetClick(int size) {
        // Returning true reports the click as handled after the size is applied to the notes
        // views.
        setFontSize(size);
        return true;
    }

    @Override
    public boolean onPaperBackgroundSetClick(boolean bStyle) {
        setStyleType(bStyle);
        return true;
    }

    /**
     * 设置笔记字体的大小
     */
    private void setFontSize(int size) {
        // Applies the size to each DLPaperView in the manager's paper listener list; other
        // listener types are skipped, and an empty or null list does nothing.
        List<DLPaperListener> listPaperListener = BizVideoPlayerManager.getInstance().getListPaperListener();
        if (listPaperListener == null || listPaperListener.size() == 0) {
            return;
        }
        for (DLPaperListener imageListener : listPaperListener) {
            if (imageListener instanceof DLPaperView) {
                ((DLPaperView) imageListener).setFontSize(size);
            }
        }
    }

    private void setStyleType(boolean bStyle) {
        // Same pattern as setFontSize: only DLPaperView entries in the manager's list get the
        // background style.
        List<DLPaperListener> listPaperListener = BizVideoPlayerManager.getInstance().getListPaperListener();
        if (listPaperListener == null || listPaperListener.size() == 0) {
            return;
        }
        for (DLPaperListener imageListener : listPaperListener) {
            if (imageListener instanceof DLPaperView) {
                ((DLPaperView) imageListener).setStyleType(bStyle);
            }
        }
    }

    /**
     * 播放 下一个
     */
    @Override
    public void playNextMediaFile() {
        // After the base moves on, the chapter list and title are refreshed so they show the new
        // item.
        super.playNextMediaFile();
        notifyChapterPop();
        refreshVideoTitle();
    }

    @Override
    public void dismissControlView(boolean isLandscape) {
        super.dismissControlView(isLandscape);
        // While notes are open, the notes toggle stays visible even when the controls hide;
        // showContainer hides it again when the controls come back.
        if (mPaperRoot != null && mPaperRoot.getVisibility() == VISIBLE) {//笔记中
            showToolbar.setVisibility(VISIBLE);
        }
    }

    @Override
    public void dismissControlView(int sourceType, int playerState, boolean bottomVisible) {
        super.dismissControlView(sourceType, playerState, bottomVisible);
        // Same rule as the landscape variant: open notes keep their toggle visible after the
        // controls hide.
        if (mPaperRoot != null && mPaperRoot.getVisibility() == VISIBLE) {//笔记中
            showToolbar.setVisibility(VISIBLE);
        }
    }

    /**
     * Each call makes a new DLPaperView, adds it to the notes layout and keeps it as
     * mPaperForFullScreen, so calling twice adds two views. Returns null when the notes layout is
     * missing.
     */
    public DLPaperView getVideoPaperView(Context context) {
        if (mPaperLayout == null) {
            return null;
        }
        if (BizVideoPlayerManager.getInstance() != null) {
            mPaperForFullScreen = new DLPaperView(context);
            mPaperForFullScreen.setSupportOperation(3);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mPaperLayout.addView(mPaperForFullScreen, layoutParams);
            return mPaperForFullScreen;
        } else {
            return null;
        }
    }


    @Override
    public boolean onSwitchToAudioClick() {
        // The switch-to-audio choice is saved only when a change-line address is stored; the base
        // class handles the click either way.
        if (!TextUtils.isEmpty(DLPlayerSetting.getInstance().getChangePlayUrlAddress())) {
            DLPlayerSetting.getInstance().saveChangeLineSwitchAudio(true);
        }
        return super.onSwitchToAudioClick();
    }

    @Override
    protected void showContainer() {
        super.showContainer();
        // 横屏显示笔记切换按钮
        if (showToolbar != null) {
            // INVISIBLE keeps the toggle's space in the layout while the controls are shown.
            showToolbar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public float getCurrentSpeed() {
        // Lets the speed popup read the speed that is actually applied in the player.
        return getSpeed();
    }

    @Override
    public void preparedMedia() {
        //开始播放前请求下视频是否支持切换线路
        try {
            // The change-line address and the user's common IP are saved or fetched before the DNS
            // step.
            BizVideoPlayerManager.getInstance().saveChangePlayUrlAddress();
            if ( getPlayerItem() != null && !TextUtils.isEmpty(getPlayerItem().getPlayUrl())) {
                PlayerUtil.getUserCommonIp(getPlayerItem().getPlayUrl());
            }
            if (getPlayerItem() != null && !TextUtils.isEmpty(getPlayerItem().getPlayUrl())) {
                // 播放地址httpdns 预替换
                BizVideoPlayerManager.getInstance().getHttpDns(getPlayerItem().getPlayUrl()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s) && getPlayerItem() != null && !TextUtils.isEmpty(getPlayerItem().getPlayUrl())) {
                            // replaceFirst swaps the first match of the URL's domain with the
                            // returned host, leaving the path and query as they were; an empty
                            // result keeps the original URL.
                            getPlayerItem().setPlayUrl(getPlayerItem().getPlayUrl().replaceFirst(StringUtil.getDomainByUrl(getPlayerItem().getPlayUrl()), s));
                        }
                        BizVideoPlayerView.super.preparedMedia();
                    }

                    @Override
                    public void onError(Throwable e) {
                        BizVideoPlayerView.super.preparedMedia();
                        RxJavaUtils.disposable(disposable);
                    }

                    @Override
                    public void onComplete() {
                        RxJavaUtils.disposable(disposable);
                    }
                });
            } else {
                // With no item or an empty play URL there is nothing to resolve, so the base
                // prepares at once.
                super.preparedMedia();
            }
        } catch (Exception e) {
            e.getMessage();
            // Any exception thrown before the subscription still leads to base preparation, so a
            // failed lookup setup does not block playback.
            super.preparedMedia();
        }
    }

    /**
     * 切换窗口大小
     */
    @Override
    protected void switchWindowMode(int mode, boolean isSetStartTime) {
        super.switchWindowMode(mode, isSetStartTime);
        // The speed popup width depends on the window mode, so an open popup is closed when the
        // mode changes.
        if (mVideoSpeedPop != null && mVideoSpeedPop.isShowing()) {
            mVideoSpeedPop.dismiss();
        }
        //每次切换时更新字幕字号
        if (isModeFullWindow()) {
            // Subtitle text and stroke sizes come from the manager's per-orientation values. The
            // error icon is 100 dp in full window and 60 dp otherwise.
            mSrtText.setStrokeTextSize(BizVideoPlayerManager.getInstance().mSrtHorizontalTextSize,
                    BizVideoPlayerManager.getInstance().mSrtHorizontalStrokeWidth);
            if (errorIcon != null) {
                errorIcon.getLayoutParams().width = getResources().getDimensionPixelOffset(R.dimen.dp_100);
                errorIcon.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.dp_100);
            }
        } else {
            mSrtText.setStrokeTextSize(BizVideoPlayerManager.getInstance().mSrtPortraitTextSize,
                    BizVideoPlayerManager.getInstance().mSrtPortraitStrokeWidth);
            if (errorIcon != null) {
                errorIcon.getLayoutParams().width = getResources().getDimensionPixelOffset(R.dimen.dp_60);
                errorIcon.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.dp_60);
            }
        }
    }

    @Override
    public void onBuffering(boolean start) {
        // When buffering ends the custom message is cleared, so the next buffer shows the base
        // text and network notices can appear again.
        if (!start) {//取消提示
            changeMsg = "";
        }
        super.onBuffering(start);
    }

    @Override
    public String showBufferingMsg() {
        return changeMsg;
    }

    public void setChangeMsg(String changeMsg) {
        this.changeMsg = changeMsg;
    }

    @Override
    public boolean isShowNetWorkNotify() {
        // Returns false while a custom message is set. On a non-Wi-Fi network with mobile playback
        // not allowed, it returns false in picture-in-picture after pausing and marking the pause
        // as manual. Otherwise it shows the Wi-Fi prompt and top bar, sets the state to idle and
        // returns true.
        if (!TextUtils.isEmpty(changeMsg)) {//如果话题提示不显示网络错误
            return false;
        }
        //如果不是wifi且 不允许流量播放的 弹是否使用流量的盒子
        boolean isNotWifiToPlay = !PlayerUtil.isWifiConnected(getContext())
                && !PlayerSetting.getInstance().isAllowNotWifiPlay();
        if (isNotWifiToPlay) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PIPManager.getInstance().isPictureInPictureMode()) {
                PIPManager.getInstance().setPlayerPause();//手动暂停
                isManualPause = true;
                return false;
            }
            showChangeViews(centerWifiContainer, topContainer);
            // The idle state means the player is treated as not started until the user answers the
            // Wi-Fi prompt.
            playerState = PlayerConstant.PlayerStatus.STATE_IDLE;
            return true;

        } else {
            return false;
        }
    }


    @Override
    public void release() {
        // The base is released first; then the popups, dialog and listeners are dropped, so later
        // chapter or dialog calls do nothing.
        super.release();
        if (chapterPop != null) {
            chapterPop.dismiss();
            chapterPop = null;
        }
        if (mShowTeacherHintDialog != null) {
            mShowTeacherHintDialog.release();
            mShowTeacherHintDialog = null;
        }

        if (mEvaluationVideoView != null) {
            mEvaluationVideoView = null;
        }
        if (iBizVideoView != null) {
            iBizVideoView = null;
        }
        if (mVideoSpeedPop != null) {
            mVideoSpeedPop.dismiss();
            mVideoSpeedPop.release();
            mVideoSpeedPop = null;
        }
    }

    @Override
    public void pause() {
        super.pause();
        /* VLOG 判断用户是否主动点击暂停 播放    步骤 第一步 判断是否为暂停*/
        if (isManualPause && BizPrecisionMarketingHelper.getInstance().isBizPrecisionMarketing()) {
            // 2.  发消息给 handler 记录用户主动暂停状态
            Message message = BizPrecisionMarketingHelper.getInstance().mPrecisionMarketingHandler.obtainMessage();
            message.what = BizPrecisionMarketingInterface.ACTIVE_SUSPENSION;
            BizPrecisionMarketingHelper.getInstance().mPrecisionMarketingHandler.sendMessage(message);
        }
    }

    @Override
    public void onHDVideoClick() {
        // 如果播放的已经是当前清晰度，直接退出
        if (mPlayerItem != null && "flash_g".equalsIgnoreCase(mPlayerItem.getMediaType())) {
            return;
        }
        BizVideoPlayerManager.getInstance().changeDefinition("flash_g");
    }

    @Override
    public void onFHDVideoClick() {
        // 如果播放的已经是当前清晰度，直接退出
        if (mPlayerItem != null && "flash_h".equalsIgnoreCase(mPlayerItem.getMediaType())) {
            return;
        }
        BizVideoPlayerManager.getInstance().changeDefinition("flash_h");
    }

    @Override
    public void onSDVideoClick() {
        // 如果播放的已经是当前清晰度，直接退出
        if (mPlayerItem != null && "flash_k".equalsIgnoreCase(mPlayerItem.getMediaType())) {
            return;
        }
        BizVideoPlayerManager.getInstance().changeDefinition("flash_k");
    }

    @Override
    public void onPrepared(BasePlayerListener mp) {
        super.onPrepared(mp);
        // In picture-in-picture on API 26 and above, the PiP controls are updated and playback
        // starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PIPManager.getInstance().isPictureInPictureMode()) {
            PIPManager.getInstance().setPipUpdateUI();
            play();
        }

        // With no item the definition and speed updates are skipped.
        if (mPlayerItem == null) {
            Logger2.error(TAG, "method onPrepared mPlayerItem is null");
            return;
        }
        //如果不是本地播放
        if (!"flash_c".equalsIgnoreCase(mPlayerItem.getMediaType())) {
            //清晰度 提示
            if (!DLPlayerSetting.getInstance().getMediaDefinition().equalsIgnoreCase(mPlayerItem.getMediaType())) {
                if (!isDownPlaying()) {
                    DLPlayerSetting.getInstance().setMediaDefinition(mPlayerItem.getMediaType());
                }
                String msgDefinitionName = DLVideoDefinitionUtil.getDefinitionText(mPlayerItem.getMediaType());
                MyToast.show(mContext, getResources().getString(R.string.dlplayer_changing_definition_finish, msgDefinitionName));
            }
            // Restores whether the definition button shows, using the tag stored by
            // setPlayerViewItem; "flash_c" media always hides it.
            if (videoDefinition.getTag() != null) {
                playerViewItem.setShowDefinition((Boolean) videoDefinition.getTag());
            }
        } else {
            playerViewItem.setShowDefinition(false);
        }
        if (videoDefinitionPop instanceof BizVideoDefinitionPop) {
            ((BizVideoDefinitionPop) videoDefinitionPop).initVideoDefinition();
        }
        // The speed label is refreshed after preparing, since a new player may start at a
        // different speed.
        setCurrentSpeed(getSpeed());

    }

    @Override
    public void onError(BasePlayerListener mp, int what, int extra) {
        TagLogger.error("DL_Player", "用户播放失败 , what :  " + what + ", extra: " + extra);
        try {
            if (behaviorListener != null && getPlayerItem() != null &&
                    !TextUtils.isEmpty(getPlayerItem().getPlayUrl())) {
                // Only for source types of at most 3 is the failing host resolved and sent to the
                // listener. This runs through PlayerUtil.switchThread, which re-checks the
                // listener and URL because they may change before the task runs.
                if (getPlayerItem().getCurrentSourceType() <= 3) {
                    PlayerUtil.switchThread(() -> {
                        if (behaviorListener != null && getPlayerItem() != null && !TextUtils.isEmpty(getPlayerItem().getPlayUrl())) {
                            String domain = StringUtil.getDomainByUrl(getPlayerItem().getPlayUrl());
                            if (!TextUtils.isEmpty(domain)) {
                                behaviorListener.onPlayErrorCorrespondIp(PlayerUtil.parseHostGetIPAddress(domain));
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onError(mp, what, extra);
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        // The label is updated after the base applies the speed, so it shows the value that was
        // set.
        setCurrentSpeed(speed);
    }

    private void setCurrentSpeed(float speed) {
        if (videoCurrentSpeed == null) {
            return;
        }
        // When speed switching is hidden the label is gone; otherwise it shows
        // String.valueOf(speed), so 1.25f shows "1.25" and 1.0f shows "1.0".
        if (isHideSwitchSpeed()) {
            videoCurrentSpeed.setVisibility(GONE);
            return;
        }
        if (mContext == null) {
            return;
        }
        videoCurrentSpeed.setVisibility(VISIBLE);
        videoCurrentSpeed.setText(mContext.getString(R.string.dlplayer_video_current_speed, String.valueOf(speed)));
    }

    private boolean isHideSwitchSpeed() {
        // Hidden when the view item turns speed switching off, or when the system player is used
        // on a release older than API 23.
        if (playerViewItem != null && !playerViewItem.isShowSwitchSpeed()) {
            return true;
        }
        //判断是否是系统播放器
        return DLPlayerSetting.getInstance().isSystemPlayer() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    @Override
    public void onCompletion(BasePlayerListener player) {
        // Marketing interception is checked before evaluation interception; when either claims the
        // event, the base completion handling does not run.
        if (BizPrecisionMarketingHelper.getInstance().isBizPrecisionMarketing() && BizPrecisionMarketingHelper.getInstance().mBizPrecisionMarketing.isInterceptAutoNext()) {//是否拦截播放结束事件
            BizPrecisionMarketingHelper.getInstance().mBizPrecisionMarketing.onCompletion(this, player);//拦截播放结束事件
            return;
        }
        if (mEvaluationVideoView != null && mEvaluationVideoView.isInterceptAutoNext()) {//是否拦截播放结束事件
            mEvaluationVideoView.onCompletion(this, player);//拦截播放结束事件
        } else {
            super.onCompletion(player);
        }
    }

    @Override
    public void setErrorMsg(CharSequence msg) {
        // Moves to the error state first, keeping the current window mode, so the message is shown
        // in the error layout.
        if (playerState != PlayerConstant.PlayerStatus.STATE_ERROR) {
            setStateAndMode(PlayerConstant.PlayerStatus.STATE_ERROR, playerWindowMode);
        }
        if (isModeFullWindow()) {
            // 全屏时放大第一行文字
            SpannableString spannableString = new SpannableString(msg);
            // Only the text before the first line break, or the whole text when there is none,
            // gets the 16 dp size, and flag 17 makes the span inclusive at both ends.
            int firstLineEnd = msg.toString().indexOf("\n");
            // For example, "Network error\nTap to retry" gets the larger size over the first 13
            // characters only.
            spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, firstLineEnd < 0 ? msg.length() : firstLineEnd, 17);
            super.setErrorMsg(spannableString);
        } else {
            super.setErrorMsg(msg);
        }
    }

    public void setEvaluationVideoViewListener(IBizEvaluationVideoView mEvaluationVideoView) {
        this.mEvaluationVideoView = mEvaluationVideoView;
    }

    @Override
    public void setPlayerViewItem(PlayerViewItem playerViewItem) {
        super.setPlayerViewItem(playerViewItem);
        if (playerViewItem != null) {
            // Saves the view item's definition flag on the button; onPrepared reads it back after
            // each prepare.
            videoDefinition.setTag(playerViewItem.isShowDefinition());
        }
    }

    /**
     * 隐藏老师、举手点击事件
     */
    @Override
    public void onHideTeacher(boolean isHint) {
        // Both branches need an item; without one a failure toast is shown.
        PlayerItem playerItem = getPlayerItem();
        if (playerItem == null) {
            showMsgAtCenter(R.string.dlplayer_hand_fail);
            return;
        }
        // Turning the hint on needs a network. On a non-Wi-Fi network with mobile playback not
        // allowed and a local item, playback pauses and the data-use dialog asks first, and its
        // continue button calls teachDialogClick. Turning the hint off needs a network only for
        // local items.
        if (isHint) {
            //仅当老师举手时，需要判断网络和提醒框
            if (!NetUtil.detectAvailable(ConfigManager.getApplicationContext())) {
                showMsgAtCenter(R.string.dlplayer_connect_net_hint);
                return;
            } else if (!PlayerUtil.isWifiConnected(ConfigManager.getApplicationContext())
                    && !PlayerSetting.getInstance().isAllowNotWifiPlay() && playerItem.isLocal()) {
                if (isPlaying()) {
                    pause();
                }
                showHintTeacherDialog(v1 -> {
                    teachDialogClick(v1);
                });
                return;
            }
            BizVideoPlayerManager.getInstance().onHintTeacher(true);
        } else {
            if (playerItem.isLocal() && !NetUtil.detectAvailable(ConfigManager.getApplicationContext())) {
                showMsgAtCenter(R.string.dlplayer_connect_net_hint);
                return;
            }
            BizVideoPlayerManager.getInstance().onHintTeacher(false);
        }
    }

    public void setBizVideoViewListener(IBizVideoView iBizVideoView) {
        this.iBizVideoView = iBizVideoView;
    }

    private void showMsgAtCenter(int text) {
        // Without a context the message is dropped.
        if (mContext != null) {
            MyToast.showAtCenter(mContext, mContext.getString(text));
        }
    }

    /**
     * The dialog's view argument is unused; continuing always turns the hint on.
     */
    private void teachDialogClick(View v) {
        BizVideoPlayerManager.getInstance().onHintTeacher(true);
    }

    /**
     * The shared builder gets new buttons on each call. Continue runs the listener and always
     * dismisses, even when the listener throws. Cancel resumes playback, undoing the pause made by
     * the callers, then dismisses. The dialog cannot be cancelled, so one of the buttons must be
     * used.
     */
    public void showHintTeacherDialog(Consumer<View> listener) {
        if (mShowTeacherHintDialog == null) {
            return;
        }
        mShowTeacherHintDialog.setTitle(getResources().getString(R.string.dlplayer_dialog_consumption_flow_hint));
        mShowTeacherHintDialog.setCancelable(false);
        mShowTeacherHintDialog.setPositiveButton(getResources().getString(R.string.dlplayer_dialog_continue_use), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    listener.accept(v);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mShowTeacherHintDialog.dismiss();
                }
            }
        });
        mShowTeacherHintDialog.setNegativeButton(getResources().getString(com.obdera.dlplayer.R.string.dlplayer_audio_dialog_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        play();
                        mShowTeacherHintDialog.dismiss();
                    }
                });

        mShowTeacherHintDialog.setNegativeButtonColor(getResources().getColor(com.obdera.dlplayer.R.color.dlplayer_font_color_222222));
        mShowTeacherHintDialog.setPositiveButtonColor(getResources().getColor(com.obdera.dlplayer.R.color.dlplayer_main_color));
        mShowTeacherHintDialog.isShowSwitchCheck(false);
        mShowTeacherHintDialog.create().show();
    }

    @Override
    public void onShareClick(PlayerItem playerItem) {
        if (BizVideoPlayerManager.getInstance().mVideoListener != null) {
            BizVideoPlayerManager.getInstance().mVideoListener.share(playerItem);
        }
    }

    @Override
    public void onChapterClick(TextView tv) {
        if (chapterPop != null) {
            // Opens the chapter list anchored to the tapped title view; nothing happens after
            // release.
            chapterPop.show(tv);
        }
    }

    @Override
    public void onEvaluateClick() {
        // The base class shows the evaluation layout.
        showEvaluateLayout();
    }

    @Override
    public void onBuyClick(PlayerItem playerItem) {
        if (BizVideoPlayerManager.getInstance().mVideoListener != null) {
            BizVideoPlayerManager.getInstance().mVideoListener.buy(playerItem);
        }
    }


    @Override
    public void onShowSrtText(boolean isShow) {
        //手机版本是26以上才你添加根据画中画状态隐藏字幕
        if (mSrtText != null) {
            // In picture-in-picture on API 26 and above, subtitles stay hidden even when isShow is
            // true.
            mSrtText.setVisibility((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PIPManager.getInstance().isPictureInPictureMode()) || !isShow ? GONE : VISIBLE);
        }
    }

    @Override
    public void bottomLandScape() {
        super.bottomLandScape();
        // The notes button appears in landscape only when the view item enables notes;
        // bottomPortrait always hides it.
        if (playerViewItem != null && playerViewItem.isShowNote()) {
            bottomNoteIv.setVisibility(VISIBLE);
        }
    }

    @Override
    public void bottomPortrait() {
        super.bottomPortrait();
        // 非横屏Gone笔记图标
        bottomNoteIv.setVisibility(GONE);
    }

    /**
     * 显示或隐藏全屏水印图片
     */
    public void showShadeFull(boolean isShow, boolean isStart) {
        // Showing turns the shade on so that initShadeLayout can inflate it; hiding does not turn
        // it off.
        if (isShow) {
            this.isShowShade = true;
        }
        initShadeLayout();
        ConstraintLayout shadeChild = getShadeVideLayoutChild();
        if (shadeChild == null) {
            return;
        }
        ImageView iv = shadeChild.findViewById(R.id.iv_shade_full);
        // Work is done only when the visibility must change. A second show call with a different
        // isStart therefore keeps the earlier image: showShadeFull(true, true) followed by
        // showShadeFull(true, false) keeps the start image.
        if ((isShow && iv.getVisibility() != VISIBLE) || (!isShow && iv.getVisibility() != GONE)) {

            Logger2.debug(TAG, "showShadeFull  isShow:" + isShow + "  isStart:" + isStart);
            iv.post(new Runnable() {
                @Override
                public void run() {
                    if (isShow) {
                        iv.setVisibility(VISIBLE);
                        if (isStart) {
                            iv.setImageResource(R.drawable.icon_video_shade_start);
                        } else {
                            iv.setImageResource(R.drawable.icon_video_shade_end);
                        }
                    } else {
                        iv.setVisibility(GONE);
                    }
                }
            });
        }
    }


    public void setShowWaterMarkView(boolean isShowWaterMarkView) {
        this.isShowWaterMarkView = isShowWaterMarkView;
    }

    @Override
    public void onPlayLineSetClick(String playLine) {
        // The manager switches the line first; the behaviour listener then records the user's
        // choice.
        BizVideoPlayerManager.getInstance().changePlayLine(playLine);
        if (behaviorListener != null) {
            behaviorListener.userClickSwitchLine(playLine);
        }
    }

    @Override
    public void onChangeSpeed(float speed) {
        // setSpeed updates both the player and the label; the report also says whether the player
        // was in full window.
        setSpeed(speed);
        if (behaviorListener != null) {
            behaviorListener.switchSpeed(speed, isModeFullWindow());
        }
    }

}
