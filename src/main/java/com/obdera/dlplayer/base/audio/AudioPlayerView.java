/*
 * Provides the audio player view, which adds playback UI on top of BaseAudioPlayerViewHelp and
 * registers itself with the DLAudioManager singleton as its current view and phone-state listener.
 * As a LifecycleObserver it removes the float view on resume and, when allowed, adds one on pause
 * while audio plays. State changes reach updateImageView, which posts play/pause icons,
 * previous/next enablement and the end-of-playback dialog to the UI thread. It lazily creates the
 * progress, volume and brightness dialogs and a guide popup, and release() dismisses and drops all
 * of them.
 */
package com.obdera.dlplayer.base.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.obdera.dlplayer.PlayerSetting;
import com.obdera.dlplayer.R;
import com.obdera.dlplayer.base.BaseAudioPlayerViewHelp;
import com.obdera.dlplayer.base.video.dialog.BrightnessDialog;
import com.obdera.dlplayer.base.video.dialog.ProgressDialog;
import com.obdera.dlplayer.base.video.dialog.VolumeDialog;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.dlplayer.listener.IPhoneStateListener;
import com.obdera.player.DLCorePlayer;
import com.obdera.player.PlayerConstant;

public class AudioPlayerView extends BaseAudioPlayerViewHelp implements LifecycleObserver, IPhoneStateListener {
    private static final String TAG = "AudioPlayerView";
    /**
     * Set by every constructor and used by onLockScreen to start the lock-screen activity.
     */
    public Context mContext;
    private BrightnessDialog mBrightnessDialog;
    private ProgressDialog mProgressDialog;
    private VolumeDialog mVolumeDialog;
    private PopupWindow guidePop;
    /**
     * Starts false, so onPause adds no float view until setAllowFloatView(true) is called.
     */
    private boolean isAllowFloatView;

    /**
     * Delegates to the two-argument constructor, which delegates to the three-argument one. Each
     * level calls initPlayerView again after the delegated call returns.
     */
    public AudioPlayerView(Context context) {
        this(context, null);
        mContext = context;
        initPlayerView(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
        initPlayerView(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPlayerView(context);
    }

    /**
     * Overwrites the manager's audioPlayerView and phone-state listener, so the most recently
     * built view is the one that receives manager callbacks such as onBuffering and onLockScreen.
     */
    protected void initPlayerView(Context context) {
        DLAudioManager.getInstance().audioPlayerView = this;
        DLAudioManager.getInstance().setPhoneStateListener(this);
        setStateAndMode(PlayerConstant.PlayerStatus.STATE_IDLE, playerWindowMode);
        if (tabSpeed != null) {
            // tabSpeed may not exist yet, so the speed label is filled only when it does, using
            // the current PlayerSetting speed in the localized template.
            tabSpeed.setText(String.format(getResources().getString(R.string.dlplayer_audio_tab_speed), PlayerSetting.getInstance().getSpeed()));

        }
    }

    private void setAudioSpeed() {
        // Views may only be touched on the main thread, so a call from any other thread leaves the
        // label unchanged.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (tabSpeed != null) {
                tabSpeed.setText(String.format(getResources().getString(R.string.dlplayer_audio_tab_speed), PlayerSetting.getInstance().getSpeed()));
            }
        }
    }

    /**
     * Removes any float view when the host page comes back, then re-reads the speed from
     * PlayerSetting.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        DLAudioManager.getInstance().removeFloatView();
        // 重置播放速度显示
        setAudioSpeed();
    }

    /**
     * A float view is added only when the manager reports STATE_PLAYING and this view allows float
     * views. A paused or idle player adds nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (DLAudioManager.getInstance().getPlayStatus() == PlayerConstant.PlayerStatus.STATE_PLAYING && isAllowFloatView) {
            DLAudioManager.getInstance().addFloatView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlplayer_audio_layout;
    }

    @Override
    public int getChildrenLayoutId() {
        return R.layout.dlplayer_audio_speed;
    }

    /**
     * 设置是否允许音频浮窗
     * 如果这个值为true 则在Activity或Fragment生命周期OnPause时，添加音频浮窗
     * 如果这个值为false 则在Activity或Fragment生命周期OnPause时， 不添加音频浮窗
     *
     * @param allowFloatView 是否允许音频浮窗
     */
    public void setAllowFloatView(boolean allowFloatView) {
        // The local copy drives onPause here, while the manager's copy is what onLockScreen
        // checks.
        isAllowFloatView = allowFloatView;
        DLAudioManager.getInstance().setAllowFloatView(allowFloatView);
    }

    @Override
    protected boolean showProgressDialog(int newPosition, int duration, int offset) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
        }
        mProgressDialog.show(coverImageView, seekBar, newPosition, duration, offset);
        return true;
    }

    @Override
    protected boolean showVolumeDialog(int volumePercent, int deltaY) {
        if (mVolumeDialog == null) {
            mVolumeDialog = new VolumeDialog(getContext());
        }
        mVolumeDialog.show(volumePercent, deltaY);
        return true;
    }

    @Override
    protected boolean showBrightnessDialog(int volumePercent, int deltaY) {
        if (mBrightnessDialog == null) {
            mBrightnessDialog = new BrightnessDialog(getContext());
        }
        mBrightnessDialog.show(volumePercent, deltaY);
        return true;
    }

    @Override
    protected boolean dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        return true;
    }

    @Override
    protected boolean dismissVolumeDialog() {
        if (mVolumeDialog != null) {
            mVolumeDialog.dismiss();
        }
        return true;
    }

    @Override
    protected boolean dismissBrightnessDialog() {
        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
        }
        return true;
    }

    @Override
    protected void changeUiWithStateAndMode(int state, int mode) {
        updateImageView(state, mode);
    }


    @Override
    public void setPlayerViewItem(PlayerViewItem playerViewItem) {
        // Only stores the item, which configPagerAudioPlayerUI later reads.
        this.playerViewItem = playerViewItem;
    }

    @Override
    public void play() {
        // Refreshes the speed label after the base play call, which matters only when play runs on
        // the main thread.
        super.play();
        setAudioSpeed();
    }

    @Override
    public void release() {
        // The base release runs first. Each popup or dialog is then dismissed and set to null, so
        // the next show creates a fresh one.
        super.release();
        DLCorePlayer.i(TAG, "release");
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        if (pop != null) {
            pop.dismiss();
            pop = null;
        }
        if (mVolumeDialog != null) {
            mVolumeDialog.dismiss();
            mVolumeDialog = null;
        }
        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
            mBrightnessDialog = null;
        }
        // guidePop is dismissed and cleared only while showing. A popup that is not showing keeps
        // its reference.
        if (guidePop != null && guidePop.isShowing()) {
            guidePop.dismiss();
            guidePop = null;
        }

    }

    private void updateImageView(int playStatus, int playMode) {

        // Posting to the view's queue lets callers on any thread change state, because the icon
        // updates then run on the UI thread.
        this.post(new Runnable() {
            @Override
            public void run() {
                if (startCenterIv != null) {
                    int playImage = playStatus == PlayerConstant.PlayerStatus.STATE_PLAYING ? R.drawable.dlplayer_audio_pause_selector : R.drawable.dlplayer_audio_start_selector;
                    startCenterIv.setImageResource(playImage);
                }
                if (coverImageView != null) {
                    int playImage = playStatus == PlayerConstant.PlayerStatus.STATE_PLAYING ? R.drawable.dlplayer_audio_cover_start : R.drawable.dlplayer_audio_cover_pause;
                    coverImageView.setImageResource(playImage);
                }
                if (nextMediaIv != null) {
                    // At the last item the next button is disabled and dimmed to 0.5 alpha.
                    // Otherwise it is enabled at full alpha, and the previous button follows the
                    // same rule for the first item.
                    if (DLAudioManager.getInstance().isLastPlayerItem()) {
                        nextMediaIv.setEnabled(false);
                        nextMediaIv.setAlpha(0.5f);
                    } else {
                        nextMediaIv.setEnabled(true);
                        nextMediaIv.setAlpha(1f);
                    }
                }

                if (preMediaIv != null) {
                    if (DLAudioManager.getInstance().isFirstPlayerItem()) {
                        preMediaIv.setEnabled(false);
                        preMediaIv.setAlpha(0.5f);
                    } else {
                        preMediaIv.setEnabled(true);
                        preMediaIv.setAlpha(1f);
                    }
                }

                // On completion the end dialog appears when continued play is off or the last item
                // has finished. With continued play on and more items left, no dialog appears.
                if (playStatus == PlayerConstant.PlayerStatus.STATE_COMPLETED) {
                    if (!PlayerSetting.getInstance().isContinuedPlay() || DLAudioManager.getInstance().isLastPlayerItem()) {
                        audioPlayEndDialog();
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any touch-down first hides the speed float, and the event is still dispatched normally.
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            speedFloatHide();
        }
        return super.dispatchTouchEvent(event);
    }

    public void configPagerAudioPlayerUI() {
        // Pager items hide the previous/next buttons and the speed layout as INVISIBLE, so they
        // keep their layout space, and then switch off the video option via hideToVideo.
        if (this.playerViewItem != null && this.playerViewItem.isPagerAudioPlayer()) {
            if (this.preMediaIv != null) {
                this.preMediaIv.setVisibility(View.INVISIBLE);
            }
            if (this.nextMediaIv != null) {
                this.nextMediaIv.setVisibility(View.INVISIBLE);
            }
            if (this.childrenLayout != null) {
                this.childrenLayout.setVisibility(View.INVISIBLE);
            }
            hideToVideo();
        }

    }

    @Override
    public void onBuffering(boolean visible) {
        // Both buffering callbacks only toggle the loading view.
        showLoadingView(visible);
    }

    @Override
    public void onLockScreen() {
        if (mContext != null) {
            // The lock-screen activity is opened only while playing and when the manager allows
            // float views. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it, and any
            // launch exception is printed rather than thrown.
            if (DLAudioManager.getInstance().getPlayStatus() == PlayerConstant.PlayerStatus.STATE_PLAYING && DLAudioManager.getInstance().isAllowFloatView()) {
                try {
                    Intent intent = new Intent(mContext, MusicLockActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public void onBuffer(boolean visible) {
        showLoadingView(visible);
    }

    @Override
    protected void showAudioGuide() {
        View view = View.inflate(getContext(), R.layout.dlplayer_audio_guide_layout, null);
        TextView guideContent = view.findViewById(R.id.dlplayer_audio_guide_content);
        String content = getContext().getString(R.string.dlplayer_audio_guide);
        String spanContent = getContext().getString(R.string.dlplayer_audio_guide_select);
        //创建一个 SpannableStringBuilder对象
        SpannableStringBuilder ss = new SpannableStringBuilder(content);
        //设置高亮样式
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.dlplayer_main_color));
        //设置字体前景色
        int startIndex = content.indexOf(spanContent);
        // If spanContent is absent from content, startIndex is -1 and the guard fails, so neither
        // the text nor the popup is shown. For example, content "abc" with spanContent "x" gives
        // startIndex -1.
        int endIndex = content.indexOf(spanContent) + spanContent.length();
        if (startIndex != -1 && endIndex != -1) {
            ss.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            guideContent.setText(ss);
            guidePop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The popup is anchored directly below switchVideoIv with zero x and y offset.
            guidePop.showAsDropDown(switchVideoIv, 0, 0);
        }
    }

    @Override
    protected void hideAudioGuide() {
        // Mirrors the guidePop handling in release, clearing the reference only when the popup was
        // showing.
        if (guidePop != null && guidePop.isShowing()) {
            guidePop.dismiss();
            guidePop = null;
        }
    }
}
