/*
 * Records a voice note for the question input and plays it back. After storage and microphone
 * permissions, checkAndStartRecord leads to startRecord, which records AMR audio through
 * RecorderTools into a file named by the time it starts. startRecord then shows a timer panel and
 * starts a background thread that samples the volume each second and posts to the handler. The
 * handler updates the panel or, at the time limit, calls stopRecord. The record state, elapsed
 * time and timer thread are static, so every instance shares them, and setViews must run before a
 * recording can finish or play, since those paths use the views it stores.
 */
package com.obdera.revenue.newfaq.tools;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.dlconfig.util.utils.OSVersionUtils;
import com.obdera.dlconfig.util.utils.WeakHandler;
import com.obdera.dlpermison.permison.listener.PermissionListener2;
import com.obdera.dlpermison.permison.util.PermissionDialogs;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.framework.utils.FileUtil;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.SDCardUtil;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.revenue.newfaq.ui.widget.FaqInputLayout;
import com.obdera.revenue.newfaq.ui.widget.FaqPanelHolder;
import com.obdera.revenue.permison.d.AudioRecordChecker;

import java.io.File;

public class FaqRecordTools {
    private RecorderTools mRecorder;
    private String amrPath;
    private FaqPanelHolder mBodyView;
    /**
     * With MAX_TIME at 0 the timer never stops by itself, because its stop check also needs the
     * value to be non-zero; at 120 the panel shows "/120S".
     */
    private static int MAX_TIME = 120;    //最长录音时间，单位秒
    private static int MIN_TIME = 2;    //最短录音时间，单位秒，0为无限制
    /**
     * Written on the calling thread and read by the timer thread as its loop condition.
     */
    private static volatile int RECODE_STATE = 0;//录音的状态
    private static int RECORD_NO = 0;   // 不在录音
    private static int RECORD_ING = 1;  // 正在录音
    private static int RECODE_ED = 2;   // 完成录音
    /**
     * Each new timer thread resets this to 0 and adds one per second; stopRecord compares it with
     * MIN_TIME.
     */
    private static volatile int recodeTime = 0;  //录音时长，如果录音时长等于限定时长就停止录音
    /**
     * Replacing this reference makes any older timer loop exit at its next check, since each loop
     * runs only while it is still the current thread.
     */
    private static volatile Thread timerThread;
    /**
     * Last peak amplitude, written by the timer thread and read by setDialogImageAndTime to pick
     * the volume frame.
     */
    private static double voiceValue = 0.0;   //麦克风获取的音量值

    private final String[] REQUEST_AUDIO = new String[]{Manifest.permission.RECORD_AUDIO};
    private final String[] REQUEST_SDCARD = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ImageView voiceIcon;//语音按钮
    private TextView voiceText;
    private ImageView dialog_img;
    private TextView tv_record_time;
    private AnimationDrawable mAnimationDrawable;
    private MediaPlayer mediaPlayer;
    private Dialog dialog;
    private Activity context;

    /**
     * 是否录制成功
     */
    public boolean isRecordSuccess = false;
    /**
     * Becomes true after a successful prepare in playMedia and false when playback completes or is
     * stopped; while it is true, startRecord refuses to begin.
     */
    public boolean playState = false;
    /**
     * Set once the recorder has started, and cleared by stopRecord or by a failed start; while
     * set, a second startRecord returns at once.
     */
    private boolean isStarted;//录音是否开始
    private RecorderListener recorderListener;
    private FaqInputLayout askHeadView;

    public FaqRecordTools(Activity context, FaqInputLayout askHead) {
        this.context = context;
        this.askHeadView = askHead;
    }

    /**
     * 获取录音的地址
     */
    private void createArmPath() {
        // Builds <external storage>/<audiopath config>/<millis>.amr, creating the folder if
        // needed, and gives each call a new RecorderTools bound to that file; when storage is
        // unavailable only a toast is shown and mRecorder keeps its old value.
        if (SDCardUtil.detectAvailable()) {
            String filePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + File.separator
                    + BaseConfig.getInstance().getConfig().getProperty("audiopath")
                    + File.separator;
            File file = new File(filePath);
            if (!file.exists()) {
                FileUtil.createFolder(filePath);
            }
            setAmrPath(new File(filePath, makeAmrName()).getPath());
            mRecorder = new RecorderTools(getAmrPath());
        } else {
            MyToast.showAtCenter(context, R.string.main_sd_unavailable);
        }
    }

    /**
     * Runs through the handler; both messages are sent by the timer thread in startTimerThread.
     */
    private void handleCustomMessage(Message msg) {
        // STOPRECORD goes to stopRecord, which returns early once the state has left RECORD_ING,
        // so repeats after the first do nothing.
        switch (msg.what) {
            // 录音达到最长时间时停止录音
            case STOPRECORD: {
                stopRecord();
                break;
            }
            case UPDATETIME: {
                setDialogImageAndTime();
                break;
            }
        }
    }

    protected static final int STOPRECORD = 100;
    protected static final int UPDATETIME = 200;

    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            handleCustomMessage(msg);
            return false;
        }
    });

    /**
     * 生成amr的名字（以当前时间命名）
     */
    private String makeAmrName() {
        return System.currentTimeMillis() + ".amr";
    }

    /**
     * 获取音量值，根据音量值设置不同图标
     */
    private void startTimerThread() {
        // 在子线程计时并获取音量
        timerThread = new Thread() {
            public void run() {
                // Each new timer restarts the count, so the shown time begins at 0 for every
                // recording.
                recodeTime = 0;
                // The loop ends when stopRecord moves the state away from RECORD_ING or when a
                // newer timer replaces this one.
                while (RECODE_STATE == RECORD_ING && timerThread == this) {
                    // A fresh Message on every pass, since a sent Message must not be reused.
                    Message message = new Message();
                    // Once recodeTime reaches MAX_TIME, this branch posts STOPRECORD without
                    // sleeping, on every pass until stopRecord changes the state; with 120, the
                    // 121st pass is the first to ask for a stop.
                    if (recodeTime >= MAX_TIME && MAX_TIME != 0) {
                        // 如果录制时间最大就停止录音
                        message.what = STOPRECORD;
                        handler.sendMessage(message);
                    } else {
                        try {
                            Thread.sleep(1000);
                            // Checks again after the sleep, so a replaced timer neither counts nor
                            // samples another second.
                            if (timerThread != this) {
                                break;
                            }
                            recodeTime += 1;// 录制时长在1秒后增加
                            // Amplitude is read only while recording, because stopRecord releases
                            // the recorder.
                            if (RECODE_STATE == RECORD_ING) {
                                voiceValue = mRecorder.getAmplitude();
                            }
                            message.what = UPDATETIME;
                            handler.sendMessage(message);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        timerThread.start();
    }

    private void playMedia() {
        // Works as a toggle: with no kept recording, a recording in progress or playback already
        // on, it stops any current playback and returns instead of starting.
        if (!isRecordSuccess || RECODE_STATE == RECORD_ING || playState) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                stopAnimation();
                mediaPlayer.stop();
                playState = false;
            }
            return;
        }
        try {
            // Releases the previous player before building a new one for amrPath.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(amrPath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare() is synchronous, so playState turns true only after the file has loaded; a
            // load failure lands in the catch and leaves playState false.
            mediaPlayer.prepare();
            playState = true;
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    startAnimation();
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { //通过音频播放完成，重置为没有播放状态的图标
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopAnimation();
                    if (playState) {
                        playState = false;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查存储权限后播放本地录音
     */
    public void checkAndPlayMedia() {
        // Playback asks only for read access to storage; recording asks for read and write in
        // checkAndStartRecord.
        PermissionDialogs.requestPermissionsWithTitle(context, new PermissionListener2() {
            @Override
            public void havePermission() {
                playMedia();
            }

            @Override
            public void requestPermissionFail() {
                MyToast.show(context, R.string.permisson_storage_failure);
            }
        }, context.getString(R.string.permison_ask_always), context.getString(R.string.request_storage_hint), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    public void checkAndStartRecord() {
        // First step of recording: storage read/write permission, then, on success, the microphone
        // check in checkAudioPermission.
        PermissionDialogs.requestPermissionsWithTitle(context, new PermissionListener2() {
            @Override
            public void havePermission() {
                checkAudioPermission();
            }

            @Override
            public void requestPermissionFail() {
                MyToast.show(context, R.string.permisson_failure_storage);
            }
        }, context.getString(R.string.permison_ask_always), context.getString(R.string.request_storage_title_hint_log), REQUEST_SDCARD);
    }

    public void checkAudioPermission() {
        PermissionDialogs.requestPermissionsWithTitle(context, new PermissionListener2() {
            @Override
            public void havePermission() {
                // Before Android M, AudioRecordChecker.canRecord must also return true before
                // startRecord runs; otherwise the failure toast is posted.
                if (!OSVersionUtils.hasM()) {
                    if (!AudioRecordChecker.canRecord()) {
                        requestRecordPermissionFailed();
                    } else {
                        startRecord();
                    }
                } else {
                    startRecord();
                }
            }

            @Override
            public void requestPermissionFail() {
                MyToast.show(context, R.string.permisson_failure);
            }
        }, context.getString(R.string.permison_record), context.getString(R.string.permison_record_hint), REQUEST_AUDIO);
    }

    private void requestRecordPermissionFailed() {
        // The toast goes through the handler's queue rather than being shown directly from the
        // permission callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                MyToast.show(context, R.string.permisson_record_failure);
            }
        });
    }

    private void startRecord() {
        // Guards in order: storage present, no kept recording or started session, and no recording
        // or playback running; failing any of them returns without change.
        if (!SDCardUtil.detectAvailable()) {
            return;
        }
        if (isRecordSuccess || isStarted) {
            return;
        }
        isRecordSuccess = false;
        if (RECODE_STATE == RECORD_ING || playState) {
            return;
        }
        // The state is set before the recorder starts, so a failure in createArmPath or start must
        // reset it, as both catch blocks do.
        RECODE_STATE = RECORD_ING;
        try {
            createArmPath();
            // createArmPath has just made a new RecorderTools for a fresh file, so each recording
            // writes its own file.
            mRecorder.start();
            if (recorderListener != null) {
                recorderListener.onRecorderStarted();
            }
            isStarted = true;
            // showVoiceDialog also starts the timer thread, and it is reached only after the
            // recorder started without throwing.
            showVoiceDialog();
        } catch (RuntimeException e) {
            e.printStackTrace();
            RECODE_STATE = RECORD_NO;
            isStarted = false;
        } catch (Exception e) {
            e.printStackTrace();
            RECODE_STATE = RECORD_NO;
            isStarted = false;
        }
    }

    /**
     * Never returns null; an unset path comes back as an empty string.
     */
    public String getAmrPath() {
        if (amrPath == null)
            return "";
        return amrPath;
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Deletes the current recording file if present and clears the stored path; isRecordSuccess is
     * left as it is.
     */
    public void scanOldFile() {
        if (SDCardUtil.detectAvailable()) {
            File file = new File(getAmrPath());
            if (file.exists()) {
                file.delete();
            }
            setAmrPath(null);
        } else {
            MyToast.showAtCenter(context, "sd卡不可用");
        }
    }

    public void setAmrPath(String amrPath) {
        if ("".equals(amrPath) && amrPath == null)
            return;
        this.amrPath = amrPath;
    }

    /**
     * 录音中更新时长和音量图标
     */
    public void setDialogImageAndTime() {
        // Updates only while the record panel is visible; stopRecord hides it, so a late
        // UPDATETIME after stopping changes nothing.
        if (askHeadView.getRl_record().getVisibility() == View.VISIBLE) {
            // Shows whole seconds, e.g. "7S" after seven ticks, beside the "/120S" total.
            askHeadView.getTv_vl().setText((recodeTime) + "S");
            double amp = voiceValue;
            // Bands below 800 pick frame 01, bands from 800 to 7000 frame 02, 7000 to 17000 frame
            // 03, and 17000 and up frame 04; an amplitude of 1000 falls in the 800–1600 band and
            // shows frame 02.
            if (amp < 200.0) {
                dialog_img.setImageResource(R.drawable.record_animate_01);
            } else if (amp > 200.0 && amp < 400) {
                dialog_img.setImageResource(R.drawable.record_animate_01);
            } else if (amp > 400.0 && amp < 800) {
                dialog_img.setImageResource(R.drawable.record_animate_01);
            } else if (amp > 800.0 && amp < 1600) {
                dialog_img.setImageResource(R.drawable.record_animate_02);
            } else if (amp > 1600.0 && amp < 3200) {
                dialog_img.setImageResource(R.drawable.record_animate_02);
            } else if (amp > 3200.0 && amp < 5000) {
                dialog_img.setImageResource(R.drawable.record_animate_02);
            } else if (amp > 5000.0 && amp < 7000) {
                dialog_img.setImageResource(R.drawable.record_animate_02);
            } else if (amp > 7000.0 && amp < 10000.0) {
                dialog_img.setImageResource(R.drawable.record_animate_03);
            } else if (amp > 10000.0 && amp < 14000.0) {
                dialog_img.setImageResource(R.drawable.record_animate_03);
            } else if (amp > 14000.0 && amp < 17000.0) {
                dialog_img.setImageResource(R.drawable.record_animate_03);
            } else if (amp > 17000.0 && amp < 20000.0) {
                dialog_img.setImageResource(R.drawable.record_animate_04);
            } else if (amp > 20000.0 && amp < 24000.0) {
                dialog_img.setImageResource(R.drawable.record_animate_04);
            } else if (amp > 24000.0 && amp < 28000.0) {
                dialog_img.setImageResource(R.drawable.record_animate_04);
            } else if (amp > 28000.0) {
                dialog_img.setImageResource(R.drawable.record_animate_04);
            }
        }
    }

    public void setPlayState(boolean playState) {
        this.playState = playState;
    }

    public void setRecorderListener(RecorderListener recorderListener) {
        this.recorderListener = recorderListener;
    }

    /**
     * Must run before a recording finishes or plays back, because stopRecord and the animations
     * use these views.
     */
    public void setViews(FaqPanelHolder body) {
        voiceIcon = body.getFirstIcon();
        voiceText = body.getFirstText();
        mBodyView = body;
    }

    public void showVoiceDialog() {
        askHeadView.getRl_record().setVisibility(View.VISIBLE);
        askHeadView.getTv_all().setText("/" + MAX_TIME + "S");
        askHeadView.getTv_vl().setText("0S");

        // dialog_img is assigned before the timer starts, because the first UPDATETIME message
        // uses it.
        dialog_img = askHeadView.getIv_faqVoice();
        startTimerThread();
    }

    private void startAnimation() {
        if (voiceIcon != null) {
            voiceIcon.setImageResource(R.drawable.voice_right_animation);
            // The drawable set from voice_right_animation is cast to AnimationDrawable and kept so
            // stopAnimation can stop it.
            mAnimationDrawable = (AnimationDrawable) voiceIcon.getDrawable();
            mAnimationDrawable.start();
        }
    }

    public void stopAnimation() {
        voiceIcon.setImageResource(R.drawable.ic_voice_right_normal);
        if (mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
    }

    /**
     * Stops, releases and drops the player, so the next playMedia builds a new one.
     */
    public void stopArm() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void stopRecord() {
        // Only a running recording can be stopped, which also makes repeated STOPRECORD messages
        // do nothing.
        if (RECODE_STATE != RECORD_ING) {
            return;
        }
        //停止录音
        RECODE_STATE = RECODE_ED;
        if (askHeadView.getRl_record().getVisibility() == View.VISIBLE) {
            askHeadView.getRl_record().setVisibility(View.GONE);
        }
        try {
            // RecorderTools.stop releases the recorder even when stopping fails, so isStarted is
            // cleared on both paths.
            mRecorder.stop();
            voiceValue = 0.0;
            isStarted = false;
        } catch (Exception e) {
            e.printStackTrace();
            isStarted = false;
        }
        if (recorderListener != null) {
            recorderListener.onRecorderStopped();
        }
        // With MIN_TIME 2, a stop after 0 or 1 ticks is too short: the state goes back to
        // RECORD_NO so a new attempt can start, and isRecordSuccess stays false.
        if (recodeTime < MIN_TIME) {
            MyToast.showAtCenter(context, R.string.main_record_too_time);
            RECODE_STATE = RECORD_NO;
        } else {
            // A kept recording shows its length, e.g. 5" after five ticks, sets isRecordSuccess,
            // which enables playMedia and blocks startRecord, and leaves the state at RECODE_ED.
            voiceIcon.setImageResource(R.drawable.ic_voice_right_normal);
            voiceText.setText(recodeTime + "\"");
            mBodyView.hideSecondPanel();
            mBodyView.showDefaultState();
            isRecordSuccess = true;
        }
    }

    /**
     * 创建录音文件后立即开始并停止录音
     */
    public void stopRecordNo() {
        // Leaves RECODE_STATE and the timer untouched and replaces amrPath with the new file's
        // path.
        createArmPath();
        mRecorder.start();
        mRecorder.stop();
        isStarted = false;
    }
}
