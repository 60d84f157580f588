/*
 * Extends the base video player view with a bottom control bar rebuilt for each window mode, speed
 * and definition pickers, resuming from a stored position, and a forward-seek limit. playType
 * picks the behaviour: 102 clamps seeks to allowedDragMax, which updateProgressAndText raises as
 * playback moves on, and keeps its speed in AppPreferences; 101 skips the resume and speed rules;
 * 103 hides the note button and the star row. Every speed change goes through setSpeed, where
 * allowTemporarySpeed lets one requested value through before it is cleared. The view registers
 * with EventBus in its constructor and unregisters on detach.
 */
package com.obdera.revenue.newplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdera.dlbizplayer.R;
import com.obdera.dlbizplayer.util.DLPlayerSetting;
import com.obdera.dlbizplayer.util.DLVideoDefinitionUtil;
import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.obdera.dlbizplayer.video.BizVideoTopBar;
import com.obdera.framework.utils.UiUtil;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.framework.utils.MyToast;
import com.obdera.player.PlayerConstant;
import com.obdera.player.baseplayer.BasePlayerListener;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.app.util.DisplayUtil;
import app.helper.DensityUtil2;
import com.obdera.revenue.hlsplayer.util.TimesUtils;
import com.obdera.revenue.init.config.AppConfig;
import com.obdera.revenue.newplayer.PlayerTopBarView;
import com.obdera.revenue.newplayer.popup.PaperSettingPop;
import com.obdera.revenue.newplayer.popup.SpeedSelectPop;
import com.obdera.revenue.newplayer.popup.VideoDefinitionPop2;
import com.obdera.revenue.newplayer.popup.VideoSpeedSwitchPop;
import com.obdera.revenue.newplayer.value.BooleanValue;

import app.log.Logger2;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SmartCommonVideoView extends BizVideoPlayerView implements SpeedSelectPop.SpeedChangeListener {

    private static final String TAG = SmartCommonVideoView.class.getSimpleName();

    @BindView(R.id.layout_down_timer)
    ConstraintLayout layoutDownTimer;

    /**
     * Mode code tested against 101, 102 and 103 throughout; it defaults to 0 until setPlayType is
     * called, and 0 follows none of the special branches.
     */
    private int playType;
    /**
     * Read from the first styleable attribute; it hides the definition and note buttons and
     * anchors the speed popup to guideLine.
     */
    private boolean isCompact;
    /**
     * When set, the seek bar is disabled, the progress dialog is refused and a type-1 gesture end
     * is passed on as -1.
     */
    private boolean dragSeekEnabled;

    /**
     * Set by showLastRecord and cleared in onPrepared; while set, a configuration change or a back
     * action shows the record panel again.
     */
    private boolean hasLastRecord;
    /**
     * Updated to the current position on each progress tick while playing, and used as the resume
     * point in onPrepared.
     */
    private int lastPosition;
    /**
     * Furthest position a seek may reach in mode 102, in the same units as getDuration and seekTo.
     */
    private int allowedDragMax;

    private TextView speedText;
    private SpeedSelectPop bottomSpeedPop;

    /**
     * One-shot pass for setSpeed: while true the requested speed is used, and setSpeed clears it
     * after each call.
     */
    private boolean allowTemporarySpeed;
    private boolean fullScreen;

    private SeekDialog progressPop;
    private BrightnessDialog2 volumePop;
    private VolumeDialog2 brightnessPop;
    private final Activity activity;

    @BindView(R.id.rl_mantle)
    RelativeLayout rlMantle;
    @BindView(R.id.img_play_cove)
    ImageView imgPlayCove;
    @BindView(R.id.ll_star_rating)
    LinearLayout llStarRating;
    private int starCount;
    private String titleText;
    @BindView(R.id.guide_line)
    View guideLine;

    /**
     * The context is cast to Activity, so building this view from any other context throws
     * ClassCastException. readAttributes has to run before initVideoTopBar because the top bar is
     * built with isCompact.
     */
    public SmartCommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        readAttributes(context, attrs);
        initVideoTopBar();
        EventBus.getDefault().register(this);
    }

    /**
     * Binds the ButterKnife fields, routes cover clicks to onClick and creates the speed popup
     * with this view as its listener.
     */
    @Override
    protected void initHelpView(Context context) {
        super.initHelpView(context);
        ButterKnife.bind(this);
        setViewListener(imgPlayCove);
        BizVideoPlayerManager.getInstance().setIsShowPlayLine(true);
        mVideoSpeedPop = new VideoSpeedSwitchPop(context);
        mVideoSpeedPop.setChangeSpeedListener(this);
    }

    @Override
    public int getCenterRecordLayout() {
        return R.layout.layout_biz_center_record;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_biz_video_player;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Only index 0 is read, giving isCompact, which defaults to false when the attribute is
        // absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.obdera.revenue.R.styleable.SmartCommonVideoView);
        isCompact = ta.getBoolean(0, false);
        ta.recycle();
    }

    @Override
    protected void initVideoSettingView() {
        mVideoSettingPop = new PaperSettingPop(getContext());
        mVideoSettingPop.setVideoSettingListener(this);
        ((PaperSettingPop) mVideoSettingPop).setBizVideoSettingListener(this);
        // Closing the settings popup also hides the navigation bar again.
        mVideoSettingPop.setOnDismissListener(() -> {
            if (mVideoSettingPop != null) mVideoSettingPop.dismiss();
            PlayerUtil.setNavigationBarShow(getContext(), false);
        });

        mVideoSettingPop.volumeProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is written to the audio manager, whether or not the user
                // caused it, so setProgress calls from code also set the volume.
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

    @Override
    protected void initVideoTopBar() {
        mVideoTopBar = new PlayerTopBarView(getContext(), controlContainer, isCompact);
        mVideoTopBar.setVideoTopBarListener(this);
        ((BizVideoTopBar) mVideoTopBar).setBizVideoTopBarListener(this);
        // The lock button is hidden and the more-settings, definition and speed buttons are shown;
        // the top bar then reads the same config through this.playerViewItem.
        PlayerViewItem item = new PlayerViewItem();
        item.setShowLock(false);
        item.setShowMoreSettings(true);
        item.setShowDefinition(true);
        item.setShowSwitchSpeed(true);
        setPlayerViewItem(item);
        mVideoTopBar.setPlayerViewConfigItem(this.playerViewItem);
    }

    @Override
    public void onPrepared(BasePlayerListener basePlayerListener) {
        super.onPrepared(basePlayerListener);
        // Mode 101 keeps whatever the base class did: no forced speed, no drag-limit change and no
        // resume seek.
        if (playType == 101) return;
        float speed = playType == 102 ? AppPreferences.getInstance().getSmartSpeed() : 1.0f;
        // If the stored limit is within 5 s of the end, the whole video is opened; for example
        // duration 600000 and allowedDragMax 597000 differ by 3000, so the limit becomes 600000.
        if (playType == 102 && Math.abs(getDuration() - allowedDragMax) <= 5 * 1000) {
            allowedDragMax = getDuration();
        }
        setSpeed(speed);

        hasLastRecord = false;
        try {
            if (lastPosition > 0) {
                // The limit is raised to the resume point first, so the seek that follows is not
                // clamped back in mode 102.
                if (allowedDragMax <= lastPosition) {
                    allowedDragMax = lastPosition;
                }
                seekTo(lastPosition);
            } else {
                lastPosition = 0;
            }
            // Mode 102, or the isSmartOtherModelTime preference, stops after the first seek, so
            // the near-end check below does not apply.
            if (playType == 102 || AppPreferences.getInstance().isSmartOtherModelTime()) {
                return;
            }

            // A resume point within 5 s of the end restarts from 0; for example duration 600000
            // and lastPosition 598000 give a seek to 0.
            if (Math.abs(getDuration() - lastPosition) <= 5 * 1000) {
                lastPosition = 0;
            }
            seekTo(lastPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the play-line list and shows the settings popup under the title text, then moves its
     * volume bar to the current volume; any exception is printed and swallowed, and the method
     * always returns false.
     */
    @Override
    public boolean onTopMoreClick() {
        try {
            if (mVideoSettingPop instanceof PaperSettingPop) {
                ((PaperSettingPop) mVideoSettingPop).isShowPlayLineFunction(configIsShowPlayLine());
                ((PaperSettingPop) mVideoSettingPop).populatePlayLines();
            }
            if (mVideoSettingPop != null && mVideoTopBar != null) {
                mVideoSettingPop.show(mVideoTopBar.titleTv);
                if (mVideoSettingPop.volumeProgress != null) {
                    mVideoSettingPop.volumeProgress.setProgress(mVideoSettingPop.getVolume(mAudioManager));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * EventBus handler for the "allowSetTemporarySpeed" tag; a null event leaves the flag
     * unchanged.
     */
    @Subscriber(tag = "allowSetTemporarySpeed")
    public void setAllowSpeed(BooleanValue booleanValue) {
        if (booleanValue != null) {
            allowTemporarySpeed = booleanValue.getValue();
        }
    }

    // in smart play mode seeking past the furthest watched position is not allowed
    @Override
    public void seekTo(int ms) {
        // The limit is skipped when AppConfig.debugMode is on. Otherwise a request past
        // allowedDragMax shows a toast and seeks to the limit instead of doing nothing.
        if (!AppConfig.debugMode && playType == 102 && ms > allowedDragMax) {
            if (activity != null)
                MyToast.showAtCenter(activity, activity.getString(R.string.smart_player_drag_not_allowed));
            ms = allowedDragMax;
        }
        super.seekTo(ms);
    }

    @Override
    public void play() {
        // Play requests are ignored while the center record panel is visible.
        if (centerRecordContainer.getVisibility() == View.VISIBLE)
            return;
        super.play();
        setViewVisibility(imgPlayCove, GONE);
    }

    @Override
    public void onBuffering(boolean buffering) {
        super.onBuffering(buffering);
        if (buffering && null != imgPlayCove) imgPlayCove.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicking the cover hides it and starts playback.
        if (v.getId() == R.id.img_play_cove) {
            v.setVisibility(GONE);
            play();
        } else if (v.getId() == R.id.dlplayer_video_current_speed) {
            if (mVideoSpeedPop instanceof VideoSpeedSwitchPop) {
                if (dlPlayerVideoLayout == null)
                    return;
                // The pending control-bar dismissal is cancelled while the popup is being set up,
                // then queued again with no delay once it is shown.
                removeMsg(MSG_DISMISS_CONTROL_VIEW);
                mVideoSpeedPop.setModeWindow(playerWindowMode);
                int width;
                if (isModeFullWindow()) {
                    // The popup width is a share of this view's measured width: 3/13 in full
                    // window and 3/10 otherwise, so a 1300 px full window and a 1000 px small
                    // window both give 300 px.
                    width = this.getMeasuredWidth() * 3 / 13;
                } else {
                    width = this.getMeasuredWidth() * 3 / 10;
                }
                mVideoSpeedPop.setWidth(width);
                // In compact mode guideLine is widened to the popup width and used as its anchor,
                // the popup takes the video layout's height and opens as a drop-down.
                if (isCompact && guideLine != null) {
                    guideLine.getLayoutParams().width = width;
                    mVideoSpeedPop.setHeight(dlPlayerVideoLayout.getHeight());
                    ((VideoSpeedSwitchPop) mVideoSpeedPop).setDropDownShow(isCompact);
                    mVideoSpeedPop.show(guideLine, isModeFullWindow());
                } else {
                    mVideoSpeedPop.setHeight(this.getMeasuredHeight());
                    mVideoSpeedPop.show(dlPlayerVideoLayout, isModeFullWindow());
                }
                sendMsg(MSG_DISMISS_CONTROL_VIEW, 0L);
            }
        } else super.onClick(v);
    }

    // 处理切换横竖屏问题
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Shows the record panel again if one was already on screen.
        if (hasLastRecord) showLastRecord(getPlayerItem());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.bind(this);
        // Pairs with the register call in the constructor, so the view gets no events once
        // detached.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGestureEnd(int type, float progress) {
        // When drag seeking is enabled, type 1 is passed to the base class as -1; every other type
        // is passed as it is.
        super.onGestureEnd(dragSeekEnabled && type == 1 ? -1 : type, progress);
    }

    @Override
    public void enterWindowFullscreen() {
        // The bottom bar is swapped for the full-window layout before the base class switches
        // mode.
        inflateBottomLayout(PlayerConstant.PlayerWindowMode.MODE_FULL_WINDOW);
        super.enterWindowFullscreen();
    }

    @Override
    public void quitWindowFullscreen() {
        // The bottom bar is swapped back to the small-window layout before the base class leaves
        // full screen.
        inflateBottomLayout(PlayerConstant.PlayerWindowMode.MODE_TINY_WINDOW);
        super.quitWindowFullscreen();
    }

    public ConstraintLayout getLayoutDownTimer() {
        return layoutDownTimer;
    }

    @Override
    protected void onBack() {
        super.onBack();
        if (hasLastRecord) showLastRecord(getPlayerItem());
    }

    /**
     * Rebuilds the bottom bar for the given window mode. It clears the old bar, inflates the
     * full-window layout at 75 dp or the other layout at 60 dp, and points every inherited
     * bottom-view field at the new views, so earlier references go stale. seekBar is used without
     * a null check, so both layouts must contain it.
     */
    private void inflateBottomLayout(int model) {
        if (bottomContainer != null && bottomContainer.getChildCount() > 0)
            bottomContainer.removeAllViews();
        View bottom;
        ViewGroup.LayoutParams layoutParams = null;
        if (isWindowFullscreenMode(model)) {
            bottom = View.inflate(mContext, R.layout.biz_video_bottom_normal, null);
            layoutParams = getBottomLayoutParams(75);
        } else {
            bottom = View.inflate(mContext, R.layout.biz_video_bottom, null);
            layoutParams = getBottomLayoutParams(60);
        }

        ivNextMedia = bottom.findViewById(R.id.dlplayer_video_next);
        ivFullScreen = bottom.findViewById(R.id.dlplayer_video_screen_switch);
        seekBar = bottom.findViewById(R.id.dlplayer_video_seekbar);
        tvPosition = bottom.findViewById(R.id.dlplayer_video_position);
        tvNowTime = bottom.findViewById(R.id.dlplayer_now_time);
        tvDuration = bottom.findViewById(R.id.dlplayer_video_duration);
        videoDefinition = bottom.findViewById(R.id.dlplayer_video_definition);
        ivStartBottom = bottom.findViewById(R.id.dlplayer_video_bottom_start);
        bottomNoteIv = bottom.findViewById(R.id.dlplayer_video_item_note);
        speedText = bottom.findViewById(R.id.dlplayer_speed_switch_switch);
        videoCurrentSpeed = bottom.findViewById(R.id.dlplayer_video_current_speed);
        if (videoCurrentSpeed != null) {
            setClick(videoCurrentSpeed);
            videoCurrentSpeed.setVisibility(isHideSwitchSpeed() ? GONE : VISIBLE);
        }

        if (videoDefinition != null && mPlayerItem != null)
            videoDefinition.setText(DLVideoDefinitionUtil.getDefinitionText(mPlayerItem.getMediaType()));

        // The speed popup is created once and reused across rebuilds, while its anchor text view
        // changes with each layout.
        if (bottomSpeedPop == null) {
            bottomSpeedPop = new SpeedSelectPop(getContext());
            bottomSpeedPop.setSpeedListener(this);
        }
        if (speedText != null) {
            speedText.setVisibility(isHideSwitchSpeed() ? GONE : VISIBLE);
            speedText.setOnClickListener(v -> bottomSpeedPop.show(speedText));
        }
        // A definition popup of any other type is replaced, and the popup is then tied to the new
        // definition button.
        if (!(videoDefinitionPop instanceof VideoDefinitionPop2)) {
            videoDefinitionPop = new VideoDefinitionPop2(getContext());
            videoDefinitionPop.setVideoDefinitionListener(this);
        }
        if (videoDefinitionPop != null) {
            videoDefinitionPop.setView(videoDefinition);
        }

        setViewListener(ivFullScreen, ivStartBottom, ivNextMedia, bottomNoteIv, videoDefinition);
        // The next button is hidden on the last item in every mode except 101.
        if (ivNextMedia != null && playType != 101) {
            if (isLastPlayerItem()) {
                ivNextMedia.setVisibility(GONE);
            }
        }
        if (ivStartBottom != null)
            UiUtil.expandViewTouchDelegate(ivStartBottom, 50, 10, 50, 50);

        // The bar works on a 0 to 1000 scale whatever the video length; its enabled state follows
        // dragSeekEnabled.
        seekBar.setMax(1000);
        updateSeekBarEnabled();
        seekBar.setOnSeekBarChangeListener(this);

        bottomContainer.addView(bottom, layoutParams);
        // Compact mode hides the definition and note buttons; mode 103 also hides the note button.
        if (isCompact) {
            if (videoDefinition != null)
                videoDefinition.setVisibility(GONE);
            if (bottomNoteIv != null)
                bottomNoteIv.setVisibility(GONE);
        }
        updateSpeedText();
        if (playType == 103) {
            if (bottomNoteIv != null) bottomNoteIv.setVisibility(GONE);
        }
    }

    @Override
    public float getCurrentSpeed() {
        return getSpeed();
    }

    private void updateCenterTitle() {
        if (tvCenterTitle != null) {
            // Mode 103 always shows a fixed string resource; mode 101 uses the item's play title
            // when it is not empty; every other case shows titleText.
            if (playType == 103) {
                tvCenterTitle.setText(getResources().getString(R.string.player_vioptitle));
            } else if (playType == 101 && getPlayerItem() != null && !TextUtils.isEmpty(getPlayerItem().getPlayTitle())) {
                tvCenterTitle.setText(getPlayerItem().getPlayTitle());
            } else {
                tvCenterTitle.setText(titleText);
            }
        }
    }

    private void updateStartButtonSize() {
        // Changes size only when the button sits in a LinearLayout: 14×16 dp while playing and
        // 16×18 dp otherwise.
        if (mContext == null || ivStartBottom == null || !(ivStartBottom.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivStartBottom.getLayoutParams();
        if (playerState == PlayerConstant.PlayerStatus.STATE_PLAYING) {
            layoutParams.width = DisplayUtil.dpToPx(mContext, 14f);
            layoutParams.height = DisplayUtil.dpToPx(mContext, 16f);
        } else {
            layoutParams.width = DisplayUtil.dpToPx(mContext, 16f);
            layoutParams.height = DisplayUtil.dpToPx(mContext, 18f);
        }
        ivStartBottom.setLayoutParams(layoutParams);
    }

    private void updateSpeedText() {
        if (mContext == null) return;
        // Both speed labels get the same format string filled with String.valueOf of the speed,
        // for example "1.5".
        if (speedText != null)
            speedText.setText(mContext.getString(R.string.biz_speed_dialog_title_2, String.valueOf(getSpeed())));
        if (videoCurrentSpeed != null)
            videoCurrentSpeed.setText(mContext.getString(R.string.biz_speed_dialog_title_2, String.valueOf(getSpeed())));
    }

    /**
     * Changes the height of bottomContainer's own layout params object and returns it; at a
     * density of 2, 60 dp gives 120 px.
     */
    private ViewGroup.LayoutParams getBottomLayoutParams(int dpHeight) {
        ViewGroup.LayoutParams layoutParams = bottomContainer.getLayoutParams();
        layoutParams.height = (int) DensityUtil2.dpToPx(mContext, dpHeight);
        return layoutParams;
    }

    @Override
    public void dismissControlView(int delayMillis, int bottomDismissMsgType, boolean dismissControlView) {
        super.dismissControlView(delayMillis, bottomDismissMsgType, dismissControlView);
        // Hiding the controls also hides the mantle and the play cover.
        setViewVisibility(rlMantle, View.GONE);
        setViewVisibility(imgPlayCove, View.GONE);
    }

    private void updateSeekBarEnabled() {
        // The bar is disabled while dragSeekEnabled is set and enabled otherwise.
        if (seekBar != null) {
            seekBar.setEnabled(!dragSeekEnabled);
        }
    }

    private void setViewListener(View... listeners) {
        if (listeners != null && listeners.length > 0) {
            for (View view : listeners) {
                if (view != null)
                    view.setOnClickListener(this);
            }
        }
    }

    public void setDragSeekBar(boolean isDrag) {
        this.dragSeekEnabled = isDrag;
        updateSeekBarEnabled();
    }

    /**
     * The value in seconds is converted with TimesUtils.sToms before it is stored, so it can be
     * compared with seek positions.
     */
    public void setAllowedDragMax(int second) {
        this.allowedDragMax = TimesUtils.sToms(second);
    }

    @Override
    public void bottomPortrait() {
        super.bottomPortrait();
        // Going back to portrait closes the speed and definition popups if they are open.
        if (bottomSpeedPop != null && bottomSpeedPop.isShowing()) {
            bottomSpeedPop.dismiss();
        }
        if (videoDefinitionPop != null && videoDefinitionPop.isShowing()) {
            videoDefinitionPop.dismiss();
        }
    }

    @Override
    protected boolean showVolumeDialog(int deltaY, int volumePercent) {
        // Each dialog is created on first use and reused after that; these show methods return
        // true.
        if (volumePop == null)
            volumePop = new BrightnessDialog2(getContext());
        volumePop.show(deltaY, volumePercent, mMediaView, this);
        return true;
    }

    @Override
    protected boolean dismissVolumeDialog() {
        if (volumePop != null) {
            volumePop.dismiss();
        }
        return true;
    }

    @Override
    protected boolean showProgressDialog(int progress, int seekTimePosition, int duration) {
        // Returns false without showing anything while drag seeking is enabled.
        if (dragSeekEnabled) return false;
        if (progressPop == null)
            progressPop = new SeekDialog(getContext());
        progressPop.show(mMediaView, seekBar, progress, seekTimePosition, duration);
        return true;
    }

    @Override
    protected boolean dismissProgressDialog() {
        if (progressPop != null && progressPop.isShowing()) {
            progressPop.dismiss();
        }
        return true;
    }

    @Override
    protected boolean showBrightnessDialog(int percent, int brightness) {
        if (brightnessPop == null) {
            brightnessPop = new VolumeDialog2(getContext());
        }
        brightnessPop.show(percent, brightness, mMediaView, this);
        return true;
    }

    @Override
    protected boolean dismissBrightnessDialog() {
        if (brightnessPop != null) {
            brightnessPop.dismiss();
        }
        return true;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
        // Only mode 102 turns on the guide progress display.
        setShowVideoGuideProgress(playType == 102);
    }

    @Override
    protected void updateImageView(int state, int duration) {
        super.updateImageView(state, duration);
        if (ivStartBottom != null) {
            updateStartButtonSize();
            // Playing shows the ic_video_bottom_start drawable and any other state shows
            // ic_video_bottom_pause, with the button resized to match.
            ivStartBottom.setImageResource(state == PlayerConstant.PlayerStatus.STATE_PLAYING ? R.drawable.ic_video_bottom_start : R.drawable.ic_video_bottom_pause);
        }
        // The mantle is shown on every state update, and the cover only after a manual pause.
        setViewVisibility(rlMantle, View.VISIBLE);
        if (isManualPause) {
            setViewVisibility(imgPlayCove, View.VISIBLE);
        }
    }

    @Override
    protected void updateProgressAndText() {
        super.updateProgressAndText();
        if (ivStartBottom != null) {
            updateStartButtonSize();
            ivStartBottom.setImageResource(playerState == PlayerConstant.PlayerStatus.STATE_PLAYING ? R.drawable.ic_video_bottom_start : R.drawable.ic_video_bottom_pause);
        }
        if (isPlaying()) {
            // In mode 102 the limit only moves forward: with allowedDragMax 30000 and position
            // 31000 it becomes 31000, and with position 29000 it stays at 30000.
            lastPosition = getPosition();
            if (playType == 102) {
                if (allowedDragMax > lastPosition) return;
                allowedDragMax = lastPosition;
            }
        }
    }

    @Override
    public void setSpeed(float speed) {
        // Mode 101 applies any speed as given and leaves the saved smart speed alone.
        if (playType == 101) {
            super.setSpeed(speed);
            updateSpeedText();
            return;
        }
        BizVideoPlayerManager.getInstance().setNeedSaveSpeed(false);
        // Unless a one-shot pass is set, the request is replaced by the saved smart speed in mode
        // 102 or by 1.0 in other modes; the pass is cleared before the speed is applied.
        if (!allowTemporarySpeed) {
            speed = playType == 102 ? AppPreferences.getInstance().getSmartSpeed() : 1.0f;
        }
        allowTemporarySpeed = false;
        super.setSpeed(speed);
        // Only mode 102 saves the applied speed, which onPrepared reads back on the next prepare.
        if (playType == 102) {
            AppPreferences.getInstance().setSmartSpeed(speed);
        }
        updateSpeedText();
    }

    @Override
    public void onChangeSpeed(float speed) {
        setSpeed(speed);
    }

    public void setShowKnowledge(boolean showKnowledge) {
        if (mVideoTopBar instanceof PlayerTopBarView) {
            ((PlayerTopBarView) mVideoTopBar).setAnswerEnabled(showKnowledge);
        }
    }

    public int getPlayerWindowMode() {
        return playerWindowMode;
    }

    private void setViewVisibility(View view, int visibility) {
        if (view == null) return;
        view.setVisibility(visibility);
    }

    @Override
    public void showLastRecord(PlayerItem playerItem) {
        super.showLastRecord(playerItem);
        // Old stars are removed first, so repeated calls do not pile them up.
        if (llStarRating != null) {
            llStarRating.removeAllViews();
        }
        updateCenterTitle();

        if (tvCenterRecord != null)
            tvCenterRecord.setVisibility(View.GONE);
        // Mode 103 stops here: no stars are added and hasLastRecord stays unchanged.
        if (playType == 103) return;
        for (int i = 0; i < starCount; i++) {
            // 创建一个新的ImageView控件
            ImageView star = new ImageView(mContext);
            // 设置ImageView控件的图片
            star.setImageResource(R.drawable.player_right_icon);
            // 设置ImageView控件的布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(mContext, 20f), DisplayUtil.dpToPx(mContext, 20f));
            params.setMarginStart(DisplayUtil.dpToPx(mContext, 7f));
            params.setMarginEnd(DisplayUtil.dpToPx(mContext, 7f));
            // 将ImageView控件添加到LinearLayout中
            llStarRating.addView(star, params);
        }
        // Marks the panel as shown, so a configuration change or a back action shows it again.
        hasLastRecord = true;
        if (null != imgPlayCove) imgPlayCove.setVisibility(View.GONE);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full-screen mode any key finishes the activity and the key event is reported as not
        // handled.
        if (fullScreen && null != activity) {
            activity.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setSpeedLocked(boolean isLock) {
        // Stores the value as the one-shot pass that setSpeed reads and then clears.
        this.allowTemporarySpeed = isLock;
    }

    @Override
    public void setErrorMsg(CharSequence errorMsg) {
        super.setErrorMsg(errorMsg);
        Logger2.printError(TAG, "智能班播放失败：" + errorMsg);
        // A non-empty error is logged with its text, but the on-screen message is replaced by the
        // net_fail string.
        if (!TextUtils.isEmpty(errorMsg)) {
            TextView tvError = findViewById(R.id.dlplayer_video_error_msg);
            if (tvError != null) {
                tvError.setText(R.string.net_fail);
            }
        }
    }

    private boolean isHideSwitchSpeed() {
        // The speed controls are hidden when the view config turns speed off, or when the system
        // player is used below Android M.
        return (playerViewItem != null && !playerViewItem.isShowSwitchSpeed()) || (DLPlayerSetting.getInstance().isSystemPlayer() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M);
    }

    private boolean isWindowFullscreenMode(int windowMode) {
        return windowMode == PlayerConstant.PlayerWindowMode.MODE_FULL_WINDOW;
    }
}
