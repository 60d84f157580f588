/*
 * Counts playing time in minutes for one user through a single shared instance. setDate stores the
 * uid and starts a one-thread scheduler. Starting at once and then once a minute, it posts message
 * 1 to a main-thread Handler, which adds one to mPlayTime. stopTimerLoader writes the count
 * through stopPlayTime (for buyers only), resets it and shuts the scheduler down; setDate must
 * come first for there to be a scheduler to stop.
 */
package com.obdera.revenue.hlsplayer.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordDBManager;
import com.obdera.revenue.util.DebugLogger;
import com.obdera.revenue.hlsplayer.model.db.PlayerStudyTimeService;
import com.obdera.revenue.phone.entity.PageExtra;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 时间工具类
 */
public class PlayerTaskUtil {
    private static PlayerTaskUtil instanse;
    public ScheduledExecutorService scheduledExecutorService;
    private Context context;
    private int mPlayTime = 0;
    /**
     * Bound to the main looper, so mPlayTime is changed only on the main thread even though the
     * timer runs on the executor thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mPlayTime++;
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private Runnable scheduleRunable = new Runnable() {
        @Override
        public void run() {
            // The runnable does no counting itself; it hands each tick to the handler.
            handler.sendEmptyMessage(1);
        }
    };
    private final String TAG = "PlayerTaskUtil";
    private int taskPlayStartTime;
    private int taskPlayEndTime;
    private String uid; // 用户id
    private String useID;
    private String isFree;

    /**
     * synchronized so that two threads calling it at once get the same instance.
     */
    public static synchronized PlayerTaskUtil getInstanse() {
        if (instanse == null) {
            instanse = new PlayerTaskUtil();
        }
        return instanse;
    }

    private void initTimeLoader() {
        // With no uid no timer is started, and scheduledExecutorService keeps whatever it held
        // before.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        mPlayTime = 0;
        // 初始化
        int time = PlayerStudyTimeService.getTimeCount(uid);
        // Reads the stored count for uid (the same value as time) and writes it back unchanged
        // through insertTimeCount.
        taskPlayStartTime = PlayerStudyTimeService.getTimeCount(uid);
        DebugLogger.logInfo(">>>>开始时间taskPlayStartTime "
                + taskPlayStartTime);
        PlayerStudyTimeService.insertTimeCount(uid, time);

        // An initial delay of 0 makes the first tick come at once, so the count is minutes
        // started, not minutes finished. Stopping 2.5 minutes after setDate gives ticks at 0, 1
        // and 2 min, so mPlayTime is 3.
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
        // 调用计时器
        scheduledExecutorService
                .scheduleWithFixedDelay(scheduleRunable, 0, 1, TimeUnit.MINUTES);

    }

    public void insertPlayData(Context context) {
        this.context = context;
    }

    public void setDate(Context context, String uid) {
        this.context = context;
        this.uid = uid;
        Log.d(TAG, "setDate");
        initTimeLoader();
    }

    /**
     * 停止更新学习时长
     */
    public void stopPlayTime() {
        // 没有购买不需要统计时长
        if (!PageExtra.isBuy()) {
            return;
        }
        // The count is stored as a string under PageExtra.getUid(), not under the uid given to
        // setDate.
        CommonRecordDBManager.getInstance().updatePlayTimeItem(
                PageExtra.getUid(), String.valueOf(mPlayTime));
        // Reset so the next stop writes only the minutes counted after this one.
        mPlayTime = 0;
    }

    /**
     * 先停止学习时长 再关闭延时启动器实例
     */
    public void stopTimerLoader() {
        // 停止累计播放时长
        stopPlayTime();

        if (scheduledExecutorService != null) {
            Log.d(TAG, "shutdown");

            // shutdown stops any new ticks from being scheduled; the instance keeps the stopped
            // executor until setDate creates a new one.
            scheduledExecutorService.shutdown();

        }

    }

}
