/*
 * Hosts video rendering on top of the base player controller. Construction builds a black
 * container inside the media view, registers a battery receiver on the application context and
 * seeds the ids that stay clickable. Once media is prepared, a render view is added whose surface
 * callbacks bind the surface to the current player and toggle keep-screen-on, with a transparent
 * shade layer pinned over it. Audio focus, call state, window focus and saved-state events pause
 * playback or resume it through autoPlayByBack. switchWindowMode turns orientation requests into
 * an activity orientation plus a full or tiny window mode, and release tears down the render view
 * and receiver.
 */
package com.obdera.dlplayer.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.collection.ArraySet;

import app.log.Logger2;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlplayer.PlayerSetting;
import com.obdera.dlplayer.R;
import com.obdera.dlplayer.base.audio.DLAudioManager;
import com.obdera.dlplayer.base.video.IVideoChangeListener;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.listener.IPhoneButtonListener;
import com.obdera.dlplayer.listener.IPlayerController;
import com.obdera.dlplayer.listener.IPlayerStateListener;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.BatterReceiver;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.player.DLCorePlayer;
import com.obdera.player.PlayerConstant;
import com.obdera.player.baseplayer.BasePlayer;
import com.obdera.player.baseplayer.BasePlayerListener;
import com.obdera.player.view.IRenderView;
import com.obdera.player.view.SurfaceRenderView;

public class BaseVideoPlayerViewController extends BasePlayerController implements IPlayerController.IVideoController {
    private static final String TAG = "BaseVideoPlayerViewController";

    /**
     * Null until preparedMedia adds a render view and again after removeRenderView, so every
     * method that touches it checks for null first.
     */
    protected IRenderView iRenderView;

    /**
     * Last rotation reported through onInfo; it is kept even when not applied, so addRenderView
     * can reapply it to a newly created view for the IJK player with soft decoding.
     */
    private int mVideoRotationDegree;

    /**
     * Registered on the application context, so it outlives this view until release unregisters
     * it; null means nothing is registered.
     */
    private BroadcastReceiver mBatterReceiver;

    /**
     * 视频绘制界面容器
     */
    private RelativeLayout renderViewContainer;

    //--------------------------加在Video的布局上的遮罩层
    private RelativeLayout shadeVideLayout;

    /**
     * 退出不暂停的时候加入此标记
     */
    protected boolean isIntercept;

    // 是否锁屏
    protected boolean isLockScreen = false;

    //是否禁止旋转
    public boolean banRotate = false;

    //是否获得焦点
    protected boolean hasWindowFocus = true;

    /**
     * Created in initView just before configAllowClick fills it with four default ids; being
     * protected, subclasses can read or extend it, and ArraySet ignores duplicate ids.
     */
    protected ArraySet<Integer> allowClickSet; // 允许点击的控件id

    private IVideoChangeListener iVideoChangeListener;
    protected IPlayerStateListener.IVideo mIVideo;
    private IPhoneButtonListener buttonListener;

    /**
     * Every constructor calls the overridden initView after super, so each instance builds its
     * container and registers its own battery receiver.
     */
    public BaseVideoPlayerViewController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BaseVideoPlayerViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseVideoPlayerViewController(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Calls removeRenderView first, so the container never holds more than one render view and one
     * shade layer.
     */
    private void addRenderView(Context context) {
        DLCorePlayer.i(TAG, "addRenderView");
        removeRenderView();
        iRenderView = mBasePlayerFactory.getRenderView(context, true);
        // Rotation is reapplied only for the IJK player with soft decoding, the same condition
        // onInfo uses.
        if (getBasePlayerType() == PlayerConstant.PlayerType.VideoPlayer.PLAYER_IJK_VIDEO && openSoftDecode()) {
            iRenderView.setVideoRotation(mVideoRotationDegree);
        }

        iRenderView.addRenderCallback(new IRenderView.IRenderCallback() {
            @Override
            public void onSurfaceChanged(IRenderView view, int format, int width, int height) {
                if (iVideoChangeListener != null) {
                    iVideoChangeListener.onSizeCreated(width, height);
                }
            }

            @Override
            public void onSurfaceCreated(IRenderView view, int width, int height) {
                // SurfaceRenderView gets an RGBA_8888 pixel format before the player is bound to
                // its surface.
                if (view instanceof SurfaceRenderView) {
                    view.getSurfaceHolder().setFormat(PixelFormat.RGBA_8888);

                }
                // A local copy of mBasePlayer ensures that the null check and setSurface see the
                // same reference.
                BasePlayer basePlayer = mBasePlayer;
                if (basePlayer != null) {
                    view.setSurface(basePlayer);
                }
                // The screen stays on while a surface exists and is released in
                // onSurfaceDestroyed.
                PlayerUtil.keepScreenOnOrOff(context, true);
                if (iVideoChangeListener != null) {
                    iVideoChangeListener.onSizeCreated(width, height);
                }
            }

            @Override
            public void onSurfaceDestroyed(IRenderView view) {
                // Only a SurfaceRenderView has the player's display detached here; other render
                // view types are left as they are.
                if (view instanceof SurfaceRenderView) {
                    BasePlayerListener basePlayer = mBasePlayer;
                    if (basePlayer != null) {
                        basePlayer.setDisplay(null);
                    }
                }
                PlayerUtil.keepScreenOnOrOff(context, false);
            }
        });


        // The fixed id is needed because the shade layout's ALIGN rules refer to the render view
        // by this id.
        iRenderView.getView().setId(R.id.dlplayer_rendre_view);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        renderViewContainer.addView(iRenderView.getView(), layoutParams);
        // The shade is added after the render view so it sits above it in the container; the saved
        // aspect ratio is applied last, because setAspectRatio returns early while iRenderView is
        // null.
        addShadeVideoLayout();
        setAspectRatio(PlayerSetting.getInstance().getAspectRatio());
    }

    /**
     * 添加覆盖在视频上的透明布局
     */
    @SuppressLint("ResourceAsColor")
    private void addShadeVideoLayout() {
        // A new shade is built on each call; the previous one was dropped by removeRenderView.
        shadeVideLayout = new RelativeLayout(getContext());
        shadeVideLayout.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // All four ALIGN rules pin the shade to the render view's bounds rather than to the
        // container.
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, iRenderView.getView().getId());
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, iRenderView.getView().getId());
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, iRenderView.getView().getId());
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, iRenderView.getView().getId());
        renderViewContainer.addView(shadeVideLayout, layoutParams);
    }

    /**
     * 配置默认可点击布局
     */
    private void configAllowClick() {
        allowClickSet.add(R.id.dlplayer_video_error_back);
        allowClickSet.add(R.id.dlplayer_video_bottom_start);
        allowClickSet.add(R.id.dlplayer_video_screen_switch);
        allowClickSet.add(R.id.dlplayer_video_top_back);
    }

    private void registerBatterReceiver() {
        mBatterReceiver = new BatterReceiver();
        ConfigManager.getApplicationContext().registerReceiver(mBatterReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * 移除RenderView以及callback
     */
    private void removeRenderView() {
        // The shade reference is cleared, the container is emptied (which detaches both views),
        // and only then is the render view released; this is a no-op on the first call, when
        // nothing has been added yet.
        DLCorePlayer.i(TAG, "removeRenderView");
        //移除遮罩布局
        removeShadeLayout();
        // 如果有添加项之类的View就在这移除
        renderViewContainer.removeAllViews();

        if (iRenderView != null) {
            iRenderView.removeRenderCallback();
            iRenderView.release();
            iRenderView = null;
        }
    }

    private void unRegisterBatterReceiver() {
        if (mBatterReceiver != null) {
            ConfigManager.getApplicationContext().unregisterReceiver(mBatterReceiver);
            mBatterReceiver = null;
        }
    }

    @Override
    protected void autoPlayByBack(boolean hasFocus) {

        DLCorePlayer.i(TAG, "autoPlayByBack onWindowFocusChanged: " + hasFocus + ",playerState: " + playerState + ",isManualPause: " + isManualPause);
        // Resumes only if exiting without pause was not marked, focus is held, the user did not
        // pause manually and the state is PAUSED; for example, a PLAYING state with focus does
        // nothing.
        if (!isIntercept) {
            if (hasFocus && !isManualPause) {
                if (PlayerConstant.PlayerStatus.STATE_PAUSED == playerState) {
                    play();
                }
            }
        }
    }

    @Override
    public void createPlayer(PlayerItem playerItem, int playerType) {

        // super creates the player first; the audio float view and service are then stopped.
        // Applying the aspect ratio is a no-op here if preparedMedia has not yet created the
        // render view.
        super.createPlayer(playerItem, playerType);
        DLAudioManager.getInstance().removeFloatView();
        DLAudioManager.getInstance().stopAudioService(getContext());
        setAspectRatio(PlayerSetting.getInstance().getAspectRatio());
    }

    @Override
    public void enterWindowFullscreen() {
        DLCorePlayer.i(TAG, "enterWindowFullscreen");
        // Acts only from the tiny window. The mode switches at once, while the navigation bar is
        // hidden 200 ms later by the posted runnable.
        if (playerWindowMode == PlayerConstant.PlayerWindowMode.MODE_TINY_WINDOW) {
            try {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PlayerUtil.setNavigationBarShow(getContext(), false);
                    }
                }, 200L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndMode(playerState, PlayerConstant.PlayerWindowMode.MODE_FULL_WINDOW);
        } else {
            DLCorePlayer.w(TAG, "enterWindowFullscreen no need do fullscreen!");
        }
    }


    @Override
    public int getDuration() {
        // Returns 0 when no player exists.
        return mBasePlayer != null ? mBasePlayer.getDuration() : 0;
    }

    public RelativeLayout getShadeVideLayout() {
        return shadeVideLayout;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        DLAudioManager.getInstance().removeFloatView();
        DLAudioManager.getInstance().stopAudioService(context);
        // Reset on every construction, before any layout is built.
        PlayerSetting.getInstance().saveHintTeacherStatus(false);
        renderViewContainer = new RelativeLayout(context);
        renderViewContainer.setBackgroundColor(Color.BLACK);
        // The container fills mMediaView, which is then added to this view, so the render view
        // ends up nested inside both.
        mMediaView.addView(renderViewContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        FrameLayout.LayoutParams playerLy = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mMediaView, playerLy);
        registerBatterReceiver();
        allowClickSet = new ArraySet<>();
        configAllowClick();
    }

    public void onBatterStateChanged(int percentage) {

    }

    public boolean isLockScreen() {
        return isLockScreen;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        DLCorePlayer.i(TAG, "onAudioFocusChange: " + focusChange);
        switch (focusChange) {

            // Gaining focus resumes playback only with window focus and no manual pause; full or
            // transient loss pauses; any other focus code is ignored.
            case AudioManager.AUDIOFOCUS_GAIN:
                if (hasWindowFocus && !isManualPause) {
                    play();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pause();
                break;
        }
    }

    @Override
    protected void onBack() {

        super.onBack();
        // A locked screen stops back handling once super.onBack has run.
        if (isLockScreen) {
            return;
        }

        // In full window with rotation allowed, a click-style switch turns to portrait and quits
        // fullscreen; otherwise the back listener handles it if set, else the activity finishes.
        if (playerWindowMode == PlayerConstant.PlayerWindowMode.MODE_FULL_WINDOW &&
                !banRotate) {
            switchWindowMode(0, true);
        } else {
            if (buttonListener != null) {
                buttonListener.onBack();
                return;
            }
            PlayerUtil.getActivity(getContext()).finish();
        }
    }

    @Override
    public void onBufferingUpdate(BasePlayerListener basePlayer, float percent) {

        super.onBufferingUpdate(basePlayer, percent);
    }


    @Override
    public void onError(BasePlayerListener basePlayer, int what, int extra) {

        super.onError(basePlayer, what, extra);
        if (mIVideo != null) {
            mIVideo.onVideoPlayerError(what, extra);
        }
    }

    @Override
    public void onInfo(BasePlayerListener basePlayer, int what, int extra) {

        super.onInfo(basePlayer, what, extra);
        // The log labels code 10001 as a rotation change; the degree is stored even when the
        // render view cannot apply it yet.
        if (what == 10001) {
            mVideoRotationDegree = extra;
            Logger2.debug(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
            if (iRenderView != null && getBasePlayerType() == PlayerConstant.PlayerType.VideoPlayer.PLAYER_IJK_VIDEO && openSoftDecode()) {
                iRenderView.setVideoRotation(extra);
            }
        }
    }

    @Override
    public void onPhoneState(int state) {

        switch (state) {

            // Idle resumes through autoPlayByBack using the last known window focus; ringing
            // pauses; an off-hook call state falls through unhandled.
            case TelephonyManager.CALL_STATE_IDLE:
                autoPlayByBack(hasWindowFocus);
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                pause();
                break;
        }
    }

    @Override
    public void onPrepared(BasePlayerListener basePlayer) {

        super.onPrepared(basePlayer);
        // A player that becomes prepared while the window has no focus is paused at once.
        if (!hasWindowFocus) {
            pause();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {

        super.onSaveInstanceState();
        // With exiting without pause marked and playback completed, nothing is paused; in every
        // other case a playing player is paused.
        if (isIntercept && PlayerConstant.PlayerStatus.STATE_COMPLETED == getPlayStatus()) {
            // 拦截状态下不需要暂停
        } else {
            if (isPlaying()) {
                pause();
            }
        }
        return super.onSaveInstanceState();
    }

    @Override
    public void onSensor(int rotation) {

        super.onSensor(rotation);
        // Sensor rotations pass isClickRotate as false, so switchWindowMode ignores them when
        // system auto-rotate is off.
        switchWindowMode(rotation, false);
    }

    @Override
    public void onVideoSizeChanged(BasePlayerListener basePlayer, int width, int height) {

        super.onVideoSizeChanged(basePlayer, width, height);
        if (iRenderView != null) {
            iRenderView.setVideoSize(width, height);
        }
        DLCorePlayer.i(TAG, "onVideoSizeChanged size: " + width + "," + height);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {

        super.onWindowFocusChanged(hasWindowFocus);
        // The field is stored before autoPlayByBack so that onAudioFocusChange and onPhoneState
        // later see the latest focus.
        this.hasWindowFocus = hasWindowFocus;
        autoPlayByBack(hasWindowFocus);
    }

    @Override
    public void preparedMedia() {

        super.preparedMedia();
        // The render view is created only when both the item and the player exist; each call
        // replaces the previous render view.
        if (mPlayerItem != null && mBasePlayer != null) {
            addRenderView(getContext());
        }
    }

    @Override
    public void quitWindowFullscreen() {

        DLCorePlayer.i(TAG, "quitWindowFullscreen");
        if (playerWindowMode != PlayerConstant.PlayerWindowMode.MODE_TINY_WINDOW) {
            setStateAndMode(playerState, PlayerConstant.PlayerWindowMode.MODE_TINY_WINDOW);
        } else {
            DLCorePlayer.w(TAG, "quitWindowFullscreen no need quit fullscreen!");
        }
    }

    @Override
    public void release() {

        // super is released first, then the render view and receiver, and the state listener is
        // notified last.
        super.release();
        removeRenderView();
        unRegisterBatterReceiver();
        if (mIVideo != null) {
            mIVideo.onVideoViewRelease();
        }
    }

    /**
     * Only clears the shade's children and drops the reference; detaching it from the container
     * happens in removeRenderView.
     */
    protected void removeShadeLayout() {
        if (shadeVideLayout != null) {
            shadeVideLayout.removeAllViews();
            shadeVideLayout = null;
        }
    }

    public void replaySupplementary() {
        if (buttonListener != null) {
            buttonListener.replaySupplementary();
        }
    }

    @Override
    public void setAspectRatio(int aspectRatio) {

        // Without a render view the value is not saved to PlayerSetting either; otherwise it is
        // persisted, and createPlayer and addRenderView read it back.
        if (iRenderView == null) {
            DLCorePlayer.w(TAG, "setAspectRatio iRenderView is null, return !");
            return;
        }
        DLCorePlayer.i(TAG, "setAspectRatio aspectRatio: " + aspectRatio);
        PlayerSetting.getInstance().setAspectRatio(aspectRatio);
        iRenderView.setAspectRatio(aspectRatio);
    }

    public void setIVideoStateListener(IPlayerStateListener.IVideo listener) {
        mIVideo = listener;
    }

    public void setMultiWidowShow(boolean isMultiWidow) {
        // From API 26 on, picture-in-picture mode skips all multi-window handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (PIPManager.getInstance().isPictureInPictureMode()) return;
        }
        // Leaving multi-window sends full window through switchWindowMode as a sensor-style call,
        // so lock and auto-rotate checks apply, then restores the stored aspect ratio.
        if (!isMultiWidow) {
            if (playerWindowMode == PlayerConstant.PlayerWindowMode.MODE_FULL_WINDOW) {
                switchWindowMode(0, false);
            }
            setAspectRatio(PlayerSetting.getInstance().getAspectRatio());
        } else {
            PlayerUtil.multiWindow(getContext());
            // Multi-window uses ratio 2 on the render view only, keeping the saved setting.
            if (iRenderView != null) {
                iRenderView.setAspectRatio(PlayerConstant.AspectRatio.AR_ASPECT_WRAP_CONTENT);
            }
        }
    }

    public void setPhoneButtonListener(IPhoneButtonListener listener) {
        buttonListener = listener;
    }

    @Override
    public void setVideoRotation(int rotation) {
        // Without a render view the rotation is only logged and dropped; unlike onInfo, it is not
        // stored for later.
        if (iRenderView == null) {
            DLCorePlayer.w(TAG, "setVideoRotation iRenderView is null, return !");
            return;
        }
        iRenderView.setVideoRotation(rotation);
    }

    public void setiVideoChangeListener(IVideoChangeListener listener) {

        iVideoChangeListener = listener;
    }

    /**
     *
     * @param orientation   ActivityInfo.SCREEN_ORIENTATION_xxxx的旋转方向
     * @param isClickRotate false sensor；true   非   sensor
     */
    @SuppressLint("SourceLockedOrientationActivity")
    protected void switchWindowMode(int orientation, boolean isClickRotate) {

        DLCorePlayer.i(TAG, "switchWindowMode");
        // A locked screen blocks every switch, whether from the sensor or a click.
        if (isLockScreen) {
            DLCorePlayer.i(TAG, "switchWindowMode !isReadyTouch() or lockscreen~");
            return;
        }
        // 只有在非点击并且没打开自动旋转时才return
        if (!PlayerUtil.isAutoRotateOn(getContext()) & !isClickRotate) {
            DLCorePlayer.i(TAG, "switchWindowMode !isAutoRotateOn()");
            return;
        }
        // 点击切换时，根据当前窗口模式决定方向
        if (isClickRotate) {
            if (PlayerConstant.PlayerWindowMode.MODE_FULL_WINDOW != playerWindowMode) {
                // 非全屏的时候切换到横屏
                DLCorePlayer.i(TAG, "SCREEN_ORIENTATION_SENSOR_LANDSCAPE");
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                // 是全屏的时候调整到小屏幕  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                DLCorePlayer.i(TAG, "SCREEN_ORIENTATION_PORTRAIT");
                if (!banRotate) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
            }
        }
        // 竖屏的，判断是否禁止
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && !banRotate) {
            PlayerUtil.getActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            quitWindowFullscreen();
            return;
        }
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) /*屏幕方向改变为反向横屏*/ {
            PlayerUtil.getActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            enterWindowFullscreen();
            return;
        }
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {    //横屏
            PlayerUtil.getActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            enterWindowFullscreen();
            return;
        }

        // Sensor landscape is requested as fixed LANDSCAPE; any orientation matching none of these
        // branches leaves the mode unchanged.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            PlayerUtil.getActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            enterWindowFullscreen();
        }
    }

}
