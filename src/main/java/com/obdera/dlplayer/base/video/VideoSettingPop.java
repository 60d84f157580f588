/*
 * Settings panel built from one inflated layout whose buttons are looked up through parallel
 * arrays: index i of each *_IDS array is the button for index i of its value array. initView finds
 * the buttons, gives all of them this class as click handler and highlights them from
 * PlayerSetting. onClick matches the clicked id against the arrays, tells the listener the value,
 * moves the highlight and dismisses the panel. The timer row keeps extra state: the selected
 * button and its own label, so a countdown written into it can be undone.
 */
package com.obdera.dlplayer.base.video;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.obdera.dlplayer.PlayerSetting;
import com.obdera.dlplayer.R;
import com.obdera.player.PlayerConstant;

/**
 * "More settings" panel of the video player: speed, sleep timer, picture size, player core and
 * volume. Choices go to the IVideoSettingListener (the player view), which applies them; the panel
 * only keeps its highlights in step. Subclasses give their own layout (getLayout), which must hold
 * the volume bar; rows a layout leaves out are skipped.
 */
public class VideoSettingPop extends PopupWindow implements View.OnClickListener {
    protected Context mContext;
    protected View mVideoPop;
    public SeekBar volumeProgress;
    protected View speedLayout;
    protected IVideoSettingListener iVideoSettingListener;

    /**
     * Must stay the same length and order as SPEEDS; the button at index i sets SPEEDS[i].
     */
    private static final int[] SPEED_IDS = {R.id.dlplayer_video_speed_0x8, R.id.dlplayer_video_speed_1x0,
            R.id.dlplayer_video_speed_1x2, R.id.dlplayer_video_speed_1x5, R.id.dlplayer_video_speed_1x8,
            R.id.dlplayer_video_speed_2x0};
    private static final float[] SPEEDS = {0.8f, 1.0f, 1.2f, 1.5f, 1.8f, 2.0f};
    private static final int[] TIMER_IDS = {R.id.dlplayer_video_timer_close, R.id.dlplayer_video_timer_play_one,
            R.id.dlplayer_video_timer_play_two, R.id.dlplayer_video_timer_half_hour, R.id.dlplayer_video_timer_hour,
            R.id.dlplayer_video_timer_one_and_half_hours};
    /**
     * Values passed to onTimerSetCallback, paired by index with TIMER_IDS. 0 means no timer.
     */
    private static final int[] TIMERS = {0, 1, 2, 30, 60, 90};
    private static final int[] SCREEN_IDS = {R.id.dlplayer_video_screen_normal, R.id.dlplayer_video_screen_16_9,
            R.id.dlplayer_video_screen_4_3, R.id.dlplayer_video_screen_match, R.id.dlplayer_video_screen_wrap};
    private static final int[] SCREENS = {PlayerConstant.AspectRatio.AR_ASPECT_FIT_PARENT,
            PlayerConstant.AspectRatio.AR_16_9_FIT_PARENT, PlayerConstant.AspectRatio.AR_4_3_FIT_PARENT,
            PlayerConstant.AspectRatio.AR_MATCH_PARENT, PlayerConstant.AspectRatio.AR_ASPECT_WRAP_CONTENT};

    /**
     * Filled by findViewById, so a slot is null when the layout has no such button. Every helper
     * here skips null buttons.
     */
    private final Button[] speedButtons = new Button[SPEED_IDS.length];
    private final Button[] timerButtons = new Button[TIMER_IDS.length];
    private final Button[] screenButtons = new Button[SCREEN_IDS.length];
    private Button systemPlayerButton;
    private Button softPlayerButton;
    /** The highlighted timer button, and its own label while it shows a countdown. */
    private Button selectedTimerButton;
    private CharSequence selectedTimerText;

    /**
     * initView runs before setPopConfig, so the content view and highlights exist before the
     * window is sized.
     */
    public VideoSettingPop(Context context) {
        super(context);
        mContext = context;
        initView(context);
        setPopConfig(context, false);
    }

    /**
     * Called from the superclass constructor through initView, before a subclass's own fields are
     * assigned, so an override should return a constant layout.
     */
    protected int getLayout() {
        return R.layout.dlplayer_video_setting_layout;
    }

    public void initView(Context context) {
        mVideoPop = LayoutInflater.from(context).inflate(getLayout(), null);
        setContentView(mVideoPop);
        volumeProgress = mVideoPop.findViewById(R.id.dlplayer_video_volume_progress);
        if (volumeProgress != null) {
            // A 0..100 scale, matching the percentages getVolume returns and setVolumeProgress
            // takes.
            volumeProgress.setMax(100);
        }
        speedLayout = mVideoPop.findViewById(R.id.dlplayer_video_speed_setting);
        for (int i = 0; i < SPEED_IDS.length; i++) {
            speedButtons[i] = mVideoPop.findViewById(SPEED_IDS[i]);
        }
        for (int i = 0; i < TIMER_IDS.length; i++) {
            timerButtons[i] = mVideoPop.findViewById(TIMER_IDS[i]);
        }
        for (int i = 0; i < SCREEN_IDS.length; i++) {
            screenButtons[i] = mVideoPop.findViewById(SCREEN_IDS[i]);
        }
        systemPlayerButton = mVideoPop.findViewById(R.id.dlplayer_video_type_system);
        softPlayerButton = mVideoPop.findViewById(R.id.dlplayer_video_type_var);
        setClick(speedButtons);
        setClick(timerButtons);
        setClick(screenButtons);
        setClick(systemPlayerButton, softPlayerButton);
        // Highlights start from the stored speed, picture size and player core. The timer always
        // starts at "none" because no timer choice is stored here.
        setSpeedView(PlayerSetting.getInstance().getSpeed());
        setDefaultTimer(0);
        setScreenView(PlayerSetting.getInstance().getAspectRatio());
        setPlayerTypeView(PlayerSetting.getInstance().isSystemPlayer());
    }

    /**
     * Full height at the right edge; portrait (isPortraitType false) and full-window use the same
     * form here, subclasses size the width.
     */
    public void setPopConfig(Context context, boolean isPortraitType) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width follows the content, and height fills the screen for a full-height side panel.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        // Focusable plus outside-touchable lets a touch outside the panel, or the back key,
        // dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void show(View mainView) {
        // The speed highlight is refreshed on each show because the stored speed may have changed
        // since the panel was built.
        setSpeedView(PlayerSetting.getInstance().getSpeed());
        // END|TOP with zero offsets pins the panel to the top right corner.
        showAtLocation(mainView, Gravity.END | Gravity.TOP, 0, 0);
    }

    public void setVideoSettingListener(IVideoSettingListener listener) {
        iVideoSettingListener = listener;
    }

    /** Music volume as 0..100. */
    public int getVolume(AudioManager audioManager) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Scales the stream volume to percent with integer division; for example, volume 7 of max
        // 15 gives 700 / 15 = 46. A max of 0 gives 0 to avoid dividing by zero.
        return max > 0 ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max : 0;
    }

    public void setVolumeProgress(AudioManager audioManager, int progress) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Inverse of getVolume, rounded to the nearest step: progress 46 with max 15 gives 690 /
        // 100 = 6.9, which rounds to 7. The flags are 0, so no system volume UI is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(progress * max / 100f), 0);
    }

    /** Shows a countdown on the highlighted timer button. */
    public void setSelectedTimerBtnText(String text) {
        if (selectedTimerButton != null) {
            selectedTimerButton.setText(text);
        }
    }

    public void recoverySelectedTimerBtnText() {
        // Puts back the label saved in setDefaultTimer once a countdown ends or the choice moves.
        if (selectedTimerButton != null && selectedTimerText != null) {
            selectedTimerButton.setText(selectedTimerText);
        }
    }

    public void setDefaultTimer(int timerType) {
        // The old button's label is restored first, so a countdown never stays on a button that is
        // no longer selected.
        recoverySelectedTimerBtnText();
        selectedTimerButton = null;
        selectedTimerText = null;
        for (int i = 0; i < TIMERS.length; i++) {
            // A missing button is skipped. If the matching one is missing, no button stays
            // selected and later countdown text is dropped.
            if (timerButtons[i] == null) {
                continue;
            }
            if (TIMERS[i] == timerType) {
                selectView(timerButtons[i]);
                selectedTimerButton = timerButtons[i];
                // Saves the button's label before any countdown overwrites it.
                selectedTimerText = timerButtons[i].getText();
            } else {
                normalView(timerButtons[i]);
            }
        }
    }

    protected void setClick(Button... buttons) {
        for (Button button : buttons) {
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
    }

    protected void selectView(Button button) {
        if (button != null) {
            button.setTextColor(ContextCompat.getColor(mContext, R.color.dlplayer_main_color));
        }
    }

    protected void normalView(Button... buttons) {
        for (Button button : buttons) {
            if (button != null) {
                button.setTextColor(ContextCompat.getColor(mContext, R.color.dlplayer_color_white));
            }
        }
    }

    private void setSpeedView(float speed) {
        for (int i = 0; i < SPEEDS.length; i++) {
            // Tolerance match, so a stored 1.19 still highlights the 1.2 button. A speed with no
            // button within 0.05 leaves all of them plain.
            if (Math.abs(SPEEDS[i] - speed) < 0.05f) {
                selectView(speedButtons[i]);
            } else {
                normalView(speedButtons[i]);
            }
        }
    }

    private void setScreenView(int mode) {
        for (int i = 0; i < SCREENS.length; i++) {
            if (SCREENS[i] == mode) {
                selectView(screenButtons[i]);
            } else {
                normalView(screenButtons[i]);
            }
        }
    }

    private void setPlayerTypeView(boolean isSystemPlayer) {
        // Exactly one of the two core buttons is highlighted, following the stored setting.
        if (isSystemPlayer) {
            selectView(systemPlayerButton);
            normalView(softPlayerButton);
        } else {
            selectView(softPlayerButton);
            normalView(systemPlayerButton);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The rows are checked in order: speed, timer, picture size, then core. Each match returns
        // at once, so an id not in any row falls through to the core checks and otherwise does
        // nothing.
        for (int i = 0; i < SPEED_IDS.length; i++) {
            if (id == SPEED_IDS[i]) {
                if (iVideoSettingListener != null) {
                    iVideoSettingListener.onSpeedSetCallback(SPEEDS[i]);
                }
                setSpeedView(SPEEDS[i]);
                dismiss();
                return;
            }
        }
        for (int i = 0; i < TIMER_IDS.length; i++) {
            if (id == TIMER_IDS[i]) {
                // The highlight moves before the listener runs, so selectedTimerButton already
                // points at the new choice when the listener is called.
                setDefaultTimer(TIMERS[i]);
                if (iVideoSettingListener != null) {
                    iVideoSettingListener.onTimerSetCallback(TIMERS[i]);
                }
                dismiss();
                return;
            }
        }
        for (int i = 0; i < SCREEN_IDS.length; i++) {
            if (id == SCREEN_IDS[i]) {
                if (iVideoSettingListener != null) {
                    iVideoSettingListener.onAspectRatioSetCallback(SCREENS[i]);
                }
                setScreenView(SCREENS[i]);
                dismiss();
                return;
            }
        }
        if (id == R.id.dlplayer_video_type_system) {
            // The listener is called only when switching from the soft core to the system core. It
            // stores the choice itself, so the highlight is read back afterwards.
            if (!PlayerSetting.getInstance().isSystemPlayer() && iVideoSettingListener != null) {
                iVideoSettingListener.onSystemPlayerCallback();
            }
            // The highlight is read back from PlayerSetting, so it reflects whatever the listener
            // stored.
            setPlayerTypeView(PlayerSetting.getInstance().isSystemPlayer());
            dismiss();
        } else if (id == R.id.dlplayer_video_type_var) {
            // Here the panel stores the soft core before calling the listener, which only rebuilds
            // the player. Choosing the core already in use does nothing beyond dismissing.
            if (PlayerSetting.getInstance().isSystemPlayer()) {
                PlayerSetting.getInstance().setSoftPlayer();
                if (iVideoSettingListener != null) {
                    iVideoSettingListener.onSoftPlayerCallback();
                }
            }
            setPlayerTypeView(PlayerSetting.getInstance().isSystemPlayer());
            dismiss();
        }
    }
}
