/*
 * Drives Android picture-in-picture for one player Activity. A process-wide singleton holds the
 * Activity and a player callback, builds the PIP window parameters with three remote buttons, and
 * reacts to the Activity's lifecycle once it is registered as an observer. init must come first;
 * enterPiPMode then sets the aspect ratio and buttons and asks the system to shrink the Activity.
 * When the host reports the change through pictureInPictureModeChanged, a broadcast receiver is
 * registered for the buttons' intents, and each command it receives goes to the player before the
 * buttons are rebuilt; leaving PIP unregisters it, and release resets the per-session state.
 */
package com.obdera.dlplayer.pipmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Rational;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.obdera.dlplayer.R;
import com.obdera.dlplayer.util.PlayerUtil;

import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.O)
public class PIPManager implements LifecycleObserver {

    /**
     * Several places must agree on this action and extra key for a button press to reach the
     * player: the PendingIntents built in configActions, the receiver's filter, and the broadcasts
     * from setPipUpdateUI and setPlayerPause.
     */
    public static final String ACTION_MEDIA_CONTROL = "media_control";
    public static final String EXTRA_CONTROL_TYPE = "control_type";
    // 播放
    private static final int CONTROL_TYPE_PLAY = 1;
    private static final int CONTROL_TYPE_NEXT = 2;
    private static final int CONTROL_TYPE_PRE = 3;
    // 暂停
    public static final int CONTROL_TYPE_PAUSE = 4;
    // Pip窗口点击更新UI
    public static final int CONTROL_TYPE_UPDATE_UI = 5;

    /**
     * The system treats PendingIntents that differ only in extras as the same one, so separate
     * request codes keep the previous and next buttons apart. The play/pause button uses
     * CONTROL_TYPE_UPDATE_UI (5) as its code, so its play and pause variants replace each other
     * under FLAG_UPDATE_CURRENT.
     */
    private static final int REQUEST_CODE_NEXT = 7;
    private static final int REQUEST_CODE_PRE = 8;
    @SuppressLint("StaticFieldLeak")
    private static volatile PIPManager instance;
    private ArrayList<RemoteAction> actions;
    /**
     * Records whether PIP was entered; enterPiPMode and pictureInPictureModeChanged set it and
     * release clears it. isPictureInPictureMode also requires device support.
     */
    private boolean isInPictureInPictureMode;
    private BroadcastReceiver mReceiver;
    private IPlayerToPipHandleListener playerHandleListener;
    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder;
    private Activity mActivity;
    /**
     * onPauseCalled lets finishPip finish the Activity after a pause even when the PIP flag is
     * off. onStopCalled makes pictureInPictureModeChanged finish the Activity. onResume and
     * release reset both.
     */
    private boolean onPauseCalled, onStopCalled;

    private PIPManager() {
    }

    /**
     * Rebuilds the buttons in the fixed order previous, play-or-pause, next, then pushes them to
     * the Activity so an open PIP window updates. The list comes from init and the builder from
     * enterPiPMode.
     */
    private void configActions() {
        if (mActivity == null) {
            return;
        }
        // Clearing keeps the list at three entries across repeated rebuilds.
        if (actions != null && actions.size() > 0) {
            actions.clear();
        }
        //上一部
        Icon iconPre = Icon.createWithResource(mActivity, R.drawable.dlplayer_iv_pip_pre);
        PendingIntent intentPre = PendingIntent.getBroadcast(mActivity, REQUEST_CODE_PRE,
                new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_PRE),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        actions.add(new RemoteAction(iconPre, "", "", intentPre));
        // While the player is playing, the middle button sends pause; otherwise it sends play. The
        // icon therefore matches what a tap will do.
        if (playerHandleListener != null && playerHandleListener.isPlaying()) {
            // 暂停
            Icon icon = Icon.createWithResource(mActivity, R.drawable.dlplayer_iv_pip_pause);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, CONTROL_TYPE_UPDATE_UI,
                    new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_PAUSE),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            actions.add(new RemoteAction(icon, "", "", pendingIntent));
        } else {
            // 播放
            Icon icon = Icon.createWithResource(mActivity, R.drawable.dlplayer_iv_pip_play);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, CONTROL_TYPE_UPDATE_UI,
                    new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_PLAY),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            actions.add(new RemoteAction(icon, "", "", pendingIntent));
        }
        //下一部
        Icon iconNext = Icon.createWithResource(mActivity, R.drawable.dlplayer_iv_pip_next);
        PendingIntent intentNext = PendingIntent.getBroadcast(mActivity, REQUEST_CODE_NEXT,
                new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_NEXT),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        actions.add(new RemoteAction(iconNext, "", "", intentNext));
        mPictureInPictureParamsBuilder.setActions(actions);
        mActivity.setPictureInPictureParams(mPictureInPictureParamsBuilder.build());
    }

    /**
     * Lazily creates the singleton with double-checked locking; the volatile field publishes the
     * finished instance to other threads.
     */
    public static PIPManager getInstance() {
        if (instance == null) {
            synchronized (PIPManager.class) {
                if (instance == null) {
                    instance = new PIPManager();
                }
            }
        }
        return instance;
    }

    /**
     * Dropping the Activity reference keeps the static singleton from holding a destroyed
     * Activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        release();
        if (mActivity != null) {
            mActivity = null;
        }
    }

    /**
     * The Activity pauses as it goes into PIP, so if the manager believes PIP is active it
     * restarts playback in the small window.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        onPauseCalled = true;
        if (isPictureInPictureMode()) {
            if (playerHandleListener != null && !playerHandleListener.isPlaying()) {
                playerHandleListener.play();
            }
        }
    }

    /**
     * Back in the foreground outside PIP, the full-size controls and the normal loading style
     * return. Clearing both flags stops a later mode change or finishPip from acting on an old
     * pause or stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        onStopCalled = false;
        onPauseCalled = false;
        if (!isInPictureInPictureMode) {
            if (playerHandleListener != null) {
                playerHandleListener.showControl();
                playerHandleListener.setLoadingStyle(false);
            }
        }
    }

    /**
     * Playback pauses whenever the Activity stops being visible. The flag lets a following mode
     * change finish the Activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onStop() {
        if (playerHandleListener != null) {
            playerHandleListener.pause();
        }
        onStopCalled = true;
    }

    /**
     * 进入pip模式 需要系统版本支持
     */
    public void enterPiPMode() {
        // Does nothing until init has supplied both the Activity and the player callback.
        if (mActivity != null && playerHandleListener != null) {
            if (mPictureInPictureParamsBuilder == null) {
                mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
            }
            // 根据视频大小设置长宽比例
            // 视频比例只能控制在 2.39:1 至 1：2.39之间。
            int videoWidth = playerHandleListener.getWidth();
            int videoHeight = playerHandleListener.getHeight();
            // A zero or negative size, such as before the video is measured, skips the ratio, so
            // the builder keeps its previous or default ratio.
            if (videoWidth > 0 && videoHeight > 0) {
                double fitScale = PlayerUtil.calFloat(2, videoWidth, videoHeight);
                // Exclusive bounds on the PlayerUtil.calFloat value; 0.42 sits just above 1/2.39
                // (about 0.418). A 1920x1080 video that passes is given Rational(1920, 1080).
                if (fitScale > 0.42 && fitScale < 2.39) {
                    Rational rational = new Rational(videoWidth, videoHeight);
                    mPictureInPictureParamsBuilder.setAspectRatio(rational);
                }
            }
            // Setting the flag before the request means isPictureInPictureMode already returns
            // true in onPause during the transition.
            isInPictureInPictureMode = true;
            configActions();
            playerHandleListener.hideControl();
            playerHandleListener.setLoadingStyle(true);
            // Controls are hidden and the loading style switched before this request.
            mActivity.enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
        }
    }

    /**
     * Unregisters the receiver and drops the player before finishing, and acts only while in PIP
     * or after a pause.
     */
    public void finishPip() {
        if (mActivity != null) {
            if (isPictureInPictureMode() || onPauseCalled) {
                release();
                mActivity.finish();
            }
        }
    }

    /**
     * Asks AppOpsManager whether picture-in-picture is allowed for this app's uid and package. A
     * null context gives false, and any mode other than MODE_ALLOWED counts as not allowed.
     */
    public boolean getModeAllowed(Context context) {
        return context != null && context.getApplicationContext() != null
                && ((AppOpsManager) context.getApplicationContext().getSystemService(Context.APP_OPS_SERVICE))
                .checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                        context.getApplicationInfo().uid,
                        context.getApplicationContext().getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * 处理重新启动UI显示
     */
    public void handRestart() {
        // Unlike onResume, this checks the Activity's own PIP state rather than the manager's
        // flag.
        if (mActivity != null && !mActivity.isInPictureInPictureMode()) {
            if (playerHandleListener != null) {
                playerHandleListener.showControl();
                playerHandleListener.setLoadingStyle(false);
            }
        }
    }

    /**
     * 初始化
     *
     * @param playerListener 播放器控制视图
     * @param activity       当前播放Activity
     */
    public void init(@NonNull IPlayerToPipHandleListener playerListener, @NonNull Activity activity) {
        // release runs while mActivity still points to the previous Activity, so an old receiver
        // is unregistered from the Activity it was registered on.
        release();
        playerHandleListener = playerListener;
        mActivity = activity;
        actions = new ArrayList<>();
    }

    public boolean isPictureInPictureMode() {
        return isShowSupportPipMode() && isInPictureInPictureMode;
    }

    public boolean isShowSupportPipMode() {
        if (mActivity == null) {
            return false;
        }
        return mActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    /**
     * Host callback for the system's mode change, ignored until init. Entering creates and
     * registers a receiver for the control broadcasts; leaving unregisters it.
     */
    public void pictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        if (playerHandleListener != null && mActivity != null) {
            this.isInPictureInPictureMode = isInPictureInPictureMode;
            if (isInPictureInPictureMode) {
                // Sends each control to the player and then rebuilds the buttons so play/pause
                // shows the new state. CONTROL_TYPE_UPDATE_UI and unknown types only trigger the
                // rebuild.
                mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent == null || !ACTION_MEDIA_CONTROL.equals(intent.getAction())) {
                            return;
                        }
                        int controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0);
                        switch (controlType) {
                            case CONTROL_TYPE_PLAY:
                                playerHandleListener.play();
                                break;
                            case CONTROL_TYPE_PAUSE:
                                playerHandleListener.pause();
                                break;
                            case CONTROL_TYPE_NEXT:
                                playerHandleListener.playNext();
                                break;
                            case CONTROL_TYPE_PRE:
                                playerHandleListener.playPre();
                                break;
                            default:
                                break;
                        }
                        configActions();
                    }
                };
                // From Android 13 (TIRAMISU) a runtime receiver must declare whether it is
                // exported; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mActivity.registerReceiver(mReceiver, new IntentFilter(ACTION_MEDIA_CONTROL),
                            Context.RECEIVER_NOT_EXPORTED);
                } else {
                    mActivity.registerReceiver(mReceiver, new IntentFilter(ACTION_MEDIA_CONTROL));
                }
            } else {
                if (mReceiver != null) {
                    mActivity.unregisterReceiver(mReceiver);
                }
                mReceiver = null;
            }
            // A mode change that arrives after a stop finishes the Activity instead of leaving a
            // hidden player.
            if (onStopCalled) {
                mActivity.finish();
            }
        }
    }

    /**
     * 释放
     */
    public void release() {
        // Unregisters only while a receiver is held, so calling release again does not unregister
        // twice. The Activity reference is kept; only onDestroy clears it.
        if (mActivity != null && mReceiver != null) {
            mActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if (mPictureInPictureParamsBuilder != null) {
            mPictureInPictureParamsBuilder = null;
        }
        if (playerHandleListener != null) {
            playerHandleListener = null;
        }
        isInPictureInPictureMode = false;
        onPauseCalled = false;
        onStopCalled = false;
    }

    /**
     * 更新PIP状态
     */
    public void setPipUpdateUI() {
        // The receiver handles this type only by rebuilding the buttons. Outside PIP no receiver
        // is registered, so the broadcast changes nothing here.
        if (mActivity != null) {
            mActivity.sendBroadcast(new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_UPDATE_UI));
        }
    }

    /**
     * 设置Player pause
     */
    public void setPlayerPause() {
        // Uses the same path as the pause button, so the player pauses and the buttons are
        // rebuilt, but only while a receiver is registered.
        if (mActivity != null) {
            mActivity.sendBroadcast(new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_PAUSE));
        }
    }
}
