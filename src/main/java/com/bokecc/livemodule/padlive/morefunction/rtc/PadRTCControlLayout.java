/*
 * Shows the three stages of an RTC call: choosing audio or video, waiting while the request is
 * pending, and an in-call panel with a running timer and a hang-up button. initView wires the
 * choice buttons. Both first check the network and ask for RECORD_AUDIO, and video also asks for
 * CAMERA; each start then notifies the prepare listener and the event callback and calls
 * PracticeManager.applyRtc. PracticeManager, registered here as the RtcStateListener, calls
 * showRtcConnected, showChooseLayout and hideRtc, which switch panels on the UI thread and start
 * or stop the timer. While connected, a one-second task updates the elapsed time and, when the
 * network is down, schedules a 10-second disconnect timeout; a tick that finds the network back
 * cancels it.
 */
package com.bokecc.livemodule.padlive.morefunction.rtc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.live.callback.PracticeManager;
import app.live.res.listener.RtcStateListener;
import app.res.IdRes2;
import app.res.LayoutRes2;
import app.res.StringIds;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.util.PermissionUtils;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.dlpermison.permison.listener.PermissionListener2;
import com.obdera.dlpermison.permison.util.PermissionDialogs;
import com.obdera.live.component.base.view.BaseLinearLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * rtc控制层
 */
public class PadRTCControlLayout extends BaseLinearLayout implements RtcStateListener {
    /**
     * May be null; both start methods check it before calling.
     */
    private LiveRTCPrepareListener prepareListener;
    private TextView applyingDescView;//申请中
    private LinearLayout audioChooseLayout;//音频连麦
    private LinearLayout rtcChooseLayout;//选择连麦方式
    private LinearLayout videoChooseLayout;//视频连麦
    private TextView rtcTimeView;//连麦中
    private LinearLayout rtcIngLayout;
    private LinearLayout applyingLayout;//申请中
    /**
     * Set by showRtcConnected and read by formatDuration to choose between the video and audio
     * label prefixes.
     */
    boolean isVideoCall = false;//是否视频
    private TextView hangUpView;//挂断
    private TextView cancelApplyView;//取消申请
    /**
     * Reset to 0 by startCallTimer and incremented after each tick formats it, so the first tick
     * shows 00:00.
     */
    private int elapsedSeconds;
    /**
     * Created lazily in startCallTimer and released by stopCallTimer. scheduleTimeout schedules on
     * it and does nothing when it is absent.
     */
    private Timer callTimer;
    /**
     * The repeating one-second task; startCallTimer cancels and replaces it on each call.
     */
    private TimerTask durationTask;
    /**
     * The pending disconnect; while it is non-null a timeout is already scheduled, which keeps
     * scheduleTimeout from stacking a second one.
     */
    private TimerTask timeoutTask;

    public PadRTCControlLayout(Context context) {
        super(context);
    }

    public PadRTCControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PadRTCControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLiveRTCPrepareListener(LiveRTCPrepareListener liveRTCPrepareListener) {
        this.prepareListener = liveRTCPrepareListener;
    }

    /**
     * 释放计时器
     **/
    private void initHandler() {
        // Cancels only the timeout, not durationTask or callTimer; setting the field to null lets
        // scheduleTimeout schedule a new timeout later.
        if (this.timeoutTask != null) {
            this.timeoutTask.cancel();
            this.timeoutTask = null;
        }
    }

    private void requestCameraPermission() {
        // Runs only after RECORD_AUDIO is granted in the video click handler. Casting the context
        // to Activity requires this view to sit in an Activity context. Either outcome clears the
        // requesting-permission flag that the click handler set.
        PermissionDialogs.requestPermissionsWithTitle((Activity) this.getContext(),
                new PermissionListener2() {
                    @Override
                    public void havePermission() {
                        PracticeManager.getInstance().setRequestingPermission(false);
                        startVideoCall();
                    }

                    @Override
                    public void requestPermissionFail() {
                        PracticeManager.getInstance().setRequestingPermission(false);
                        // After a failure the camera permission is checked again, and the toast
                        // appears only if it is still not granted.
                        if (!PermissionUtils.permitPermission(getContext(), Manifest.permission.CAMERA)) {
                            showToast(context.getString(StringIds.live_rtc_no_camera_permission));
                        }
                    }
                }, this.getContext().getString(StringIds.live_rtc_request_photo_title_permission),
                this.getContext().getString(StringIds.live_rtc_request_camera_permission), new String[]{Manifest.permission.CAMERA});
    }

    private void scheduleTimeout() {
        // Skips scheduling when a timeout is already pending, or when stopCallTimer has cancelled
        // and released the timer; scheduling on a cancelled Timer throws IllegalStateException.
        if (this.timeoutTask != null || this.callTimer == null) {
            return;
        }
        this.timeoutTask = new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the Timer's own thread, so the disconnect and cleanup are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After 10 s without a cancelling tick, this ends the call and stops the
                        // timer; stopCallTimer also clears timeoutTask through initHandler.
                        DWLive.getInstance().disConnectSpeak();
                        stopCallTimer();
                        initHandler();
                    }
                });
            }
        };
        // Fires once, 10000 ms after scheduling.
        this.callTimer.schedule(this.timeoutTask, 10000L);
    }

    /**
     * Tells the prepare listener the mode is audio (false), applies for an audio call, then swaps
     * the choice panel for the applying panel with the audio request text.
     */
    private void startAudioCall() {
        if (prepareListener != null) {
            prepareListener.onRtcModeSelected(false);
        }
        if (PracticeManager.getInstance().getEventCallback() != null) {
            PracticeManager.getInstance().getEventCallback().onEventRtcAudio();
        }
        PracticeManager.getInstance().applyRtc(false);
        rtcChooseLayout.setVisibility(View.GONE);
        applyingDescView.setText(context.getString(StringIds.live_rtc_audio_connect_request));
        applyingLayout.setVisibility(View.VISIBLE);
    }

    private void startCallTimer() {
        this.elapsedSeconds = 0;
        // Reuses a timer that is still alive. Cancelling the old duration task first keeps a
        // repeated showRtcConnected from running two tickers that would both increment
        // elapsedSeconds.
        if (this.callTimer == null) {
            this.callTimer = new Timer();
        }
        if (this.durationTask != null) {
            this.durationTask.cancel();
        }
        this.durationTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Post-increment formats the current value, then advances it: at 75 the
                        // label reads 01:15 and the count becomes 76.
                        rtcTimeView.setText(formatDuration(elapsedSeconds++));
                        // Each tick checks the network: when it is down a timeout is scheduled (or
                        // the pending one kept); when it is up any pending timeout is cancelled.
                        // The network must therefore stay down across ten seconds of ticks for the
                        // call to drop.
                        if (!NetUtil.detectAvailable(context)) {
                            scheduleTimeout();
                        } else {
                            initHandler();
                        }
                    }
                });
            }
        };
        // A delay of 0 runs the first tick at once; after that it repeats every 1000 ms with fixed
        // delay.
        this.callTimer.schedule(this.durationTask, 0L, 1000L);
    }

    /**
     * Same steps as startAudioCall with true for video; here it is reached only from
     * requestCameraPermission's grant path.
     */
    private void startVideoCall() {
        if (prepareListener != null) {
            prepareListener.onRtcModeSelected(true);
        }
        if (PracticeManager.getInstance().getEventCallback() != null) {
            PracticeManager.getInstance().getEventCallback().onEventRtcVideo();
        }
        PracticeManager.getInstance().applyRtc(true);
        rtcChooseLayout.setVisibility(View.GONE);
        applyingDescView.setText(context.getString(StringIds.live_rtc_connect_request));
        applyingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels the duration task, any pending timeout and callTimer. The next startCallTimer creates
     * a new callTimer.
     */
    private void stopCallTimer() {
        if (this.durationTask != null) {
            this.durationTask.cancel();
        }
        if (this.callTimer != null) {
            this.callTimer.cancel();
            this.callTimer = null;
        }
        initHandler();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer is stopped before the view detaches, so no task keeps posting label updates to
        // a view that has left the window.
        stopCallTimer();
        super.onDetachedFromWindow();
    }

    @Override
    public void showRtcConnected(boolean isVideo) {
        // Set before posting, so the new timer's first formatDuration already sees the right mode.
        isVideoCall = isVideo;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rtcChooseLayout.setVisibility(View.GONE);
                applyingLayout.setVisibility(View.GONE);
                rtcIngLayout.setVisibility(View.VISIBLE);
                startCallTimer();
            }
        });
    }

    @Override
    public void showChooseLayout(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rtcChooseLayout.setVisibility(View.VISIBLE);
                applyingLayout.setVisibility(View.GONE);
                rtcIngLayout.setVisibility(View.GONE);
                // Returning to the choice panel ends the timer and any pending timeout, so a later
                // connection starts counting from zero.
                stopCallTimer();
            }
        });
    }

    @Override
    public void initView() {
        inflate(context, LayoutRes2.pad_live_portrait_rtc_control, this);
        rtcChooseLayout = findViewById(IdRes2.rtc_choose_layout);
        videoChooseLayout = findViewById(IdRes2.video_rtc_choose);
        audioChooseLayout = findViewById(IdRes2.audio_rtc_choose);
        applyingLayout = findViewById(IdRes2.rtc_applying);
        applyingDescView = findViewById(IdRes2.rtc_applying_desc);
        cancelApplyView = findViewById(IdRes2.cancel_rtc_apply);
        rtcIngLayout = findViewById(IdRes2.rtc_ing);
        rtcTimeView = findViewById(IdRes2.rtc_ing_time);
        hangUpView = findViewById(IdRes2.hung_up_rtc);

        // From here on PracticeManager drives the panel changes through showRtcConnected,
        // showChooseLayout and hideRtc.
        PracticeManager.getInstance().setRtcStateListener(this);
        videoChooseLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // With no network, only a toast is shown; no permission dialog opens and the
                // requesting-permission flag is left alone.
                if (!NetUtil.detectAvailable(context)) {
                    showToast(context.getString(StringIds.live_no_net));
                    return;
                }
                // Set before the dialogs open. On the video path a grant here does not clear it;
                // requestCameraPermission clears it on both of its outcomes.
                PracticeManager.getInstance().setRequestingPermission(true);
                PermissionDialogs.requestPermissionsWithTitle((Activity) context, new PermissionListener2() {
                    @Override
                    public void havePermission() {
                        requestCameraPermission();
                    }

                    @Override
                    public void requestPermissionFail() {
                        PracticeManager.getInstance().setRequestingPermission(false);
                        showToast(context.getString(StringIds.live_rtc_no_audio_permission));
                    }

                }, context.getString(StringIds.live_rtc_request_audio_title_permission),
                        context.getString(StringIds.live_rtc_request_audio_permission),
                        new String[]{Manifest.permission.RECORD_AUDIO});
            }
        });
        audioChooseLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!NetUtil.detectAvailable(context)) {
                    showToast(context.getString(StringIds.live_no_net));
                    return;
                }
                PracticeManager.getInstance().setRequestingPermission(true);
                PermissionDialogs.requestPermissionsWithTitle((Activity) context,
                        new PermissionListener2() {
                            @Override
                            public void havePermission() {
                                PracticeManager.getInstance().setRequestingPermission(false);
                                startAudioCall();
                            }

                            @Override
                            public void requestPermissionFail() {
                                PracticeManager.getInstance().setRequestingPermission(false);
                                showToast(context.getString(StringIds.live_rtc_no_audio_permission));
                            }
                        }, context.getString(StringIds.live_rtc_request_audio_title_permission),
                        context.getString(StringIds.live_rtc_request_audio_permission),
                        new String[]{Manifest.permission.RECORD_AUDIO});
            }
        });

        cancelApplyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the pending request, restores the choice panel for next time and hides
                // the whole control layout.
                PracticeManager.getInstance().cancelRtcApply();
                rtcChooseLayout.setVisibility(View.VISIBLE);
                applyingLayout.setVisibility(View.GONE);
                setVisibility(View.GONE);
            }
        });

        hangUpView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows the toast and disconnects; this handler changes no panel and does not
                // touch the timer.
                showToast(context.getString(StringIds.live_rtc_disconnect));
                DWLive.getInstance().disConnectSpeak();
            }
        });
    }

    private String twoDigits(int number) {
        // Pads 0 to 9 with a leading zero: 5 gives "05" and 12 gives "12".
        return number > 9 ? String.valueOf(number) : String.valueOf("0" + number);
    }

    private String formatDuration(int elapsedSeconds) {
        // Minutes are not wrapped into hours: 3725 s gives minutes 62 and seconds 5, so "62:05"
        // follows the prefix.
        StringBuilder timeBuilder = new StringBuilder(isVideoCall ? "视频连麦中: " : "音频连麦中: ");
        int minutes = elapsedSeconds / 60;
        int seconds = elapsedSeconds % 60;
        timeBuilder.append(this.twoDigits(minutes)).append(":").append(this.twoDigits(seconds));
        return timeBuilder.toString();
    }

    @Override
    public void hideRtc() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rtcChooseLayout.setVisibility(View.VISIBLE);
                applyingLayout.setVisibility(View.GONE);
                rtcIngLayout.setVisibility(View.GONE);
                setVisibility(View.GONE);
            }
        });
    }

    /**
     * Implemented by the host to learn which mode the user chose, just before applyRtc is called.
     */
    public interface LiveRTCPrepareListener {

        /**
         * 连麦通知
         *
         * @param isVideo:true为视频,false为音频
         */
        void onRtcModeSelected(boolean isVideo);
    }

}
