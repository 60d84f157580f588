/*
 * Uploads a user's unsynced play records in the background. start enqueues a job that carries the
 * uid. onHandleWork reads the rows with synStatus 0 for that uid, folds them into one
 * PlayRecordKeyItem and sends it through CommonRecordClientManager. A true result marks that uid's
 * records as synced; a false result or an error leaves them at synStatus 0 for a later job. The
 * job returns once the upload is subscribed, and the result arrives later on an io scheduler
 * thread.
 */
package com.obdera.dlrecordlibrary.studyrecord.studycore.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.core.app.SafeJobIntentService;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordClientManager;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordDBManager;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.PlayRecordKeyItem;
import com.obdera.dlrecordlibrary.studyrecord.studycore.DLRecord;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;

/**
 * <strong>描述: 上传播放记录 IntentService 实现 </strong>
 */
@SuppressLint("RestrictedApi")
public class DLPlayRecordIntentService extends SafeJobIntentService {

    private static final String TAG = "DLPlayRecordIntentService";

    /**
     * Every job of this service uses this one id, as JobIntentService expects a single id per
     * service class.
     */
    private static final int JOB_ID = 2002;

    private CommonRecordClientManager recordClientManager;

    public DLPlayRecordIntentService() {
        recordClientManager = CommonRecordClientManager.getInstance();
    }

    public static void start(Context context, String uid, String eduSubjectId) {
        try {
            Intent intent = new Intent(context, DLPlayRecordIntentService.class);
            intent.putExtra("uid", uid);
            intent.putExtra("eduSubjectID", eduSubjectId);
            // Enqueue failures are printed and swallowed, so the caller gets no signal that the
            // job was not scheduled.
            JobIntentService.enqueueWork(context, DLPlayRecordIntentService.class, JOB_ID, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadCommonPlayRecord(@Nullable Intent intent) {
        String uid = intent.getStringExtra("uid");
        if (TextUtils.isEmpty(uid)) {
            DLRecord.w(TAG, "onHandleIntent: 获取播放记录uid不能为空");
            return;
        }
        // Without a network the job ends before it reads the database, so pending rows stay
        // unsynced until a later start.
        if (!NetUtil.detectAvailable(ConfigManager.getApplicationContext())) {
            DLRecord.w(TAG, "onHandleIntent: 暂无网络 不执行上传播放记录的操作");
            return;
        }
        // sqlEscapeString wraps the uid in single quotes and doubles any quote inside it, so the
        // uid is matched as a string literal in the where clause.
        LinkedList<PlayRecordKeyItem> readPlayRecords = CommonRecordDBManager.getInstance()
                .selectPlayRecordList(" synStatus = 0 and uid = " + DatabaseUtils.sqlEscapeString(uid));
        if (readPlayRecords == null
                || readPlayRecords.size() == 0) {
            DLRecord.d(TAG, "DLPlayRecordIntentService readPlayRecords is null or readPlayRecords.size() is zero");
            return;
        }
        // The whole list of unsynced rows becomes a single upload payload for this uid.
        PlayRecordKeyItem historyData = new PlayRecordKeyItem(uid, CommonRecordDBManager.predHistoryData(readPlayRecords));
        recordClientManager.savePlayRecord(historyData)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean result) {
                        // The update runs inside the log expression, and only when result is true.
                        // For example, a false result logs false and leaves every row at synStatus
                        // 0.
                        DLRecord.d(TAG, "DLPlayRecordIntentService savePlayRecord result is " + (result ? CommonRecordDBManager.getInstance().updatePlayRecordsSuccessByUid(uid) : result));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the rows stay unsynced and are picked up by a
                        // later job.
                        DLRecord.d(TAG, "DLPlayRecordIntentService savePlayRecord is fail because is " + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        uploadCommonPlayRecord(intent);
    }

}
