/*
 * Moves a user's pending study records into temporary upload rows, then uploads one row per job
 * and chains jobs until nothing is left or a budget runs out. onHandleWork checks the network and
 * the intent and stores the extras in fields. It then assembles temp rows through
 * executeAssembleStudyRecord, uses commonStudyRecordsCount to decide whether to limit the chain,
 * and uploads the row returned by selectLastStudyRecordTmp. After a successful upload the row is
 * deleted and start enqueues the next job. After a failure the row's upload count is updated and
 * no further job is enqueued. Each enqueued job carries its own uid, app id, course id, budget and
 * callback flag.
 */
package com.obdera.dlrecordlibrary.studyrecord.studycore.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.SafeJobIntentService;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordClientManager;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordDBManager;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.GuidListItem;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.MultiRecordJsonBean;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.RecordTimeBean;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.SaveCwareKcjyTimeBean;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.StudyVideoItem;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.UploadStudyRecord;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.VideoSign;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.VideoStrItem;
import com.obdera.dlrecordlibrary.studyrecord.studycore.DLRecord;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressLint("RestrictedApi")
public class DLStudyRecordIntentService extends SafeJobIntentService {

    private static final String TAG = "DLStudyRecordIntentService";

    /**
     * Every job of this service is enqueued with this id, as JobIntentService expects a single id
     * per service class.
     */
    private static final int JOB_ID = 2001;

    /**
     * Set by commonStudyRecordsCount. It is captured when the upload starts and used in the upload
     * callback to choose the budget for the next chained job.
     */
    private boolean isControlUpload;
    private static final String UPLOAD_COUNT = "upload_count";
    private static final String NEED_CALLBACK = "need_callBack";
    private static final int UPLOAD_MAX_COUNT = 10;

    /**
     * These fields are overwritten by each onHandleWork. The upload callback uses values captured
     * when its upload starts.
     */
    private String uidValue = "";
    private String appIDValue = "";
    private String courseIDValue = "";
    /**
     * Remaining budget for this chain, read from the UPLOAD_COUNT extra; the job returns early
     * when it is zero or less.
     */
    private int uploadCount;
    /**
     * Budget used when the extra is missing, and given to each chained job when the pending count
     * did not exceed the budget.
     */
    private int DEFAULT_UPLOAD_COUNT = 3;
    /**
     * Upper limit on assembly passes per job, passed to executeAssembleStudyRecord.
     */
    private int RECURSION_COUNT = 60;
    /**
     * Read from NEED_CALLBACK. Chained jobs are started without it, so only the first job of a
     * chain can send the success broadcast.
     */
    private boolean isNeedCallBack = false;

    /**
     * Broadcast action sent after a successful upload when the job's callback flag is set.
     */
    public static final String DLPLAYER_STUDY_RECORD_UPLOAD_SUCCESS = "dlplayer_study_record_upload_success";


    public DLStudyRecordIntentService() {
    }

    /**
     * Compares the number of temp rows with this job's budget. For example, 5 rows against a
     * budget of 3 sets isControlUpload, so the next job gets a budget of 2. With 3 rows against 3
     * the flag is cleared, so the next job gets the default again.
     */
    private void commonStudyRecordsCount() {
        long studyRecordTmpCount = CommonRecordDBManager.getInstance().getStudyRecordsTmpCount();
        if (studyRecordTmpCount > uploadCount) {
            DLRecord.i(TAG, "需要控制上传");
            isControlUpload = true;
        } else {
            DLRecord.i(TAG, "不需要控制上传");
            isControlUpload = false;
        }
    }

    /**
     * Builds one upload payload from the pending records of lastSeqType and stores it as a temp
     * row under a fresh random configID. Returns the size of videoIds. Returns 0 when nothing was
     * selected, the store reports failure, no ids were collected, or any step throws.
     */
    public static int configAssembleStudyRecordTmp(String lastSeqType, String uid, String appID, String courseID) {
        try {
            List<String> videoIds = new ArrayList<>();
            String configID = UUID.randomUUID().toString();
            // videoIds starts empty and is passed to both the selection and the store, so its size
            // is read only after both calls.
            MultiRecordJsonBean availableRecordTimeList = getMultiRecordJsonBean(lastSeqType, uid, configID, videoIds);
            if (availableRecordTimeList == null) {
                return 0;
            }
            String recordJson = GsonUtil.getInstance().getGson().toJson(availableRecordTimeList);
            boolean isSuccess = CommonRecordDBManager.getInstance().
                    assembleStudyRecordTmp(videoIds, uid, appID, courseID, configID, recordJson, lastSeqType);
            if (!ListUtils.isEmpty(videoIds) && isSuccess) {
                return videoIds.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLRecord.e(TAG, "configAssembleStudyRecordTmp error ->" + e.getMessage());
        }
        return 0;
    }

    /**
     * Repeats assembly while the database still reports a last record type or a pass returns at
     * least 100 ids, lowering recursionCount by one each time. Starting from RECURSION_COUNT of
     * 60, at most 60 passes run. A pass that sees an empty type and returns, say, 40 ids ends the
     * recursion at once.
     */
    private void executeAssembleStudyRecord(String uid, String appID, String courseID, int recursionCount) {
        if (recursionCount <= 0) {
            return;
        }
        String lastSeqType = CommonRecordDBManager.getInstance().getLastStudyRecordType();
        int size = configAssembleStudyRecordTmp(lastSeqType, uid, appID, courseID);
        if (!TextUtils.isEmpty(lastSeqType) || size >= 100) {
            recursionCount = recursionCount - 1;
            DLRecord.w(TAG, "executeAssembleStudyRecord recursionCount->" + recursionCount);
            executeAssembleStudyRecord(uid, appID, courseID, recursionCount);
        }
    }

    /**
     * Builds the nested payload. For each VideoSign that has records, a VideoStrItem holding its
     * range, timebase, ref type and source is wrapped in a StudyVideoItem and then in a
     * GuidListItem tagged with uid. Null signs and signs with no records are skipped, so the guid
     * list can be empty. Null is returned when there are no signs at all or an exception is
     * thrown.
     */
    private static MultiRecordJsonBean getMultiRecordJsonBean(String lastSeqType, String uid, String configID, @NonNull List<String> videoIds) {
        try {
            List<VideoSign> videoSigns = CommonRecordDBManager.getInstance().selectVideos(lastSeqType, uid);
            if (videoSigns == null || videoSigns.size() == 0) {
                DLRecord.w(TAG, "videoSigns == null || videoSigns.size() == 0");
                return null;
            }
            List<GuidListItem> list = new ArrayList<>();
            for (VideoSign sign : videoSigns) {
                if (sign == null) {
                    continue;
                }
                List<RecordTimeBean> availableRecordTimeList = CommonRecordDBManager.getInstance()
                        .selectStudyRecords(sign, videoIds, lastSeqType);
                if (availableRecordTimeList == null || availableRecordTimeList.size() == 0) {
                    continue;
                }
                VideoStrItem videoStrItem = new VideoStrItem();
                videoStrItem.setCwareID(sign.getCwareID());
                videoStrItem.setRangeStart(sign.getRangeStart());
                videoStrItem.setRangeEnd(sign.getRangeEnd());
                videoStrItem.setTimebase(availableRecordTimeList);
                videoStrItem.setRefType(sign.getRefType());
                videoStrItem.setSource(sign.getSource());

                StudyVideoItem studyVideoItem = new StudyVideoItem();
                studyVideoItem.setVideoStr(videoStrItem);
                studyVideoItem.setCwareID(sign.getCwareID());
                studyVideoItem.setVideoID(sign.getVideoID());

                GuidListItem guidListItem = new GuidListItem();
                guidListItem.setStudyVideoJson(studyVideoItem);
                guidListItem.setGuid(uid);

                list.add(guidListItem);

            }
            MultiRecordJsonBean multiRecordJsonBean = new MultiRecordJsonBean();
            multiRecordJsonBean.setGuidList(list);
            return multiRecordJsonBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按每组 groupSize 个元素拆分列表，最后一组可能不足 groupSize 个
     */
    private static List<List<RecordTimeBean>> splitList(List<RecordTimeBean> resList, int groupSize) {
        if (resList == null) {
            return null;
        }
        int size = resList.size();
        int groupCount = (size + groupSize - 1) / groupSize;
        List<List<RecordTimeBean>> ret = new ArrayList<>(groupCount);
        int i = 0;
        while (i < groupCount) {
            int start = i * groupSize;
            i++;
            int end = i * groupSize;
            if (end >= size) {
                end = size;
            }
            ret.add(resList.subList(start, end));
        }
        return ret;
    }


    public static void start(Context context, String uid, String appID, String courseID, int uploadCount) {
        // Overload that never requests the success broadcast; the chained jobs are started through
        // it.
        start(context, uid, appID, courseID, uploadCount, false);
    }


    /**
     * A null context or an empty uid returns silently without enqueuing anything; enqueue failures
     * are printed and swallowed.
     */
    public static void start(Context context, String uid, String appID, String courseID, int uploadCount, boolean needCallBack) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            DLRecord.w(TAG, "uid null");
            return;
        }
        try {
            Intent intent = new Intent(context, DLStudyRecordIntentService.class);
            intent.putExtra(EXTRA_UID, uid);
            intent.putExtra(UPLOAD_COUNT, uploadCount);
            intent.putExtra(NEED_CALLBACK, needCallBack);
            intent.putExtra(EXTRA_APP_ID, appID);
            intent.putExtra(EXTRA_COURSE_ID, courseID);
            JobIntentService.enqueueWork(context, DLStudyRecordIntentService.class, JOB_ID, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String EXTRA_UID = "uid";
    private static final String EXTRA_COURSE_ID = "courseID";
    private static final String EXTRA_APP_ID = "appID";


    private void uploadCommonStudyRecords(final UploadStudyRecord uploadStudyRecord) throws Exception {
        if (uploadStudyRecord == null) {
            return;
        }
        if (TextUtils.isEmpty(uploadStudyRecord.getUid())
                || TextUtils.isEmpty(uploadStudyRecord.getUploadJson())) {
            return;
        }
        final boolean controlUpload = isControlUpload;
        final int currentUploadCount = uploadCount;
        final boolean needCallBack = isNeedCallBack;
        CommonRecordClientManager.getInstance().uploadStudyRecords(uploadStudyRecord.getType(), uploadStudyRecord.getUid(),
                uploadStudyRecord.getAppID(), uploadStudyRecord.getCourseID(), uploadStudyRecord.getUploadJson(), "0")
                .flatMap(new Function<SaveCwareKcjyTimeBean, Observable<SaveCwareKcjyTimeBean>>() {
                    @Override
                    public Observable<SaveCwareKcjyTimeBean> apply(SaveCwareKcjyTimeBean responseBean) throws Exception {
                        // A null response is turned into an error so that it reaches onError,
                        // which updates this row's upload count.
                        if (responseBean == null) {
                            DLRecord.d(TAG, "onNext: responseBean null");
                            throw new Exception("onNext: responseBean null");
                        }
                        DLRecord.d(TAG, "onNext: " + responseBean.toString());
                        // A rejected upload updates the row's upload count here and then throws,
                        // which also routes it to onError.
                        if (!responseBean.getSuccess()) {
                            CommonRecordDBManager.getInstance()
                                    .updateStudyRecordTmpUploadCount(uploadStudyRecord);
                            throw new Exception(responseBean.getErrorMsg());
                        }
                        if (needCallBack) {
                            Intent intent = new Intent(DLPLAYER_STUDY_RECORD_UPLOAD_SUCCESS);
                            getApplicationContext().sendBroadcast(intent);
                        }
                        // The uploaded temp row is deleted only after a success, and before the
                        // next job is enqueued.
                        CommonRecordDBManager.getInstance()
                                .deleteStudyRecordTmp(uploadStudyRecord.getId());
                        // While control stays on, each link lowers the budget by one. A chain
                        // started with 3 runs jobs with budgets 3, 2 and 1, and the job that
                        // receives 0 returns at the budget check. Otherwise the next job starts
                        // again at DEFAULT_UPLOAD_COUNT.
                        if (controlUpload) {
                            DLStudyRecordIntentService.start(ConfigManager.getApplicationContext(), uploadStudyRecord.getUid(),
                                    uploadStudyRecord.getAppID(), uploadStudyRecord.getCourseID(), currentUploadCount - 1);
                        } else {
                            DLStudyRecordIntentService.start(ConfigManager.getApplicationContext(), uploadStudyRecord.getUid(),
                                    uploadStudyRecord.getAppID(), uploadStudyRecord.getCourseID(), DEFAULT_UPLOAD_COUNT);
                        }
                        return Observable.just(responseBean);
                    }
                }).subscribe(new Observer<SaveCwareKcjyTimeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SaveCwareKcjyTimeBean history) {

            }

            @Override
            public void onError(Throwable e) {
                // The upload is not retried here; the row stays with its upload count updated, and
                // no next job is enqueued.
                DLRecord.e(TAG, "onError: " + e.toString());
                CommonRecordDBManager.getInstance().updateStudyRecordTmpUploadCount(uploadStudyRecord);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The network check comes before the null-intent check, so without a network nothing is
        // read from the intent.
        if (!NetUtil.detectAvailable(ConfigManager.getApplicationContext())) {
            DLRecord.d(TAG, "onHandleIntent: 暂无网络 不执行查询上传学习轨迹逻辑");
            return;
        }
        if (intent == null) {
            DLRecord.w(TAG, "intent null");
            return;
        }
        try {
            uidValue = intent.getStringExtra(EXTRA_UID);
            appIDValue = intent.getStringExtra(EXTRA_APP_ID);
            courseIDValue = intent.getStringExtra(EXTRA_COURSE_ID);
            uploadCount = intent.getIntExtra(UPLOAD_COUNT, DEFAULT_UPLOAD_COUNT);
            // A zero or negative budget is how a controlled chain ends.
            if (uploadCount <= 0 || TextUtils.isEmpty(uidValue)) {
                DLRecord.d(TAG, "onHandleIntent: uploadCount <= 0 || TextUtils.isEmpty(uidValue) is return");
                return;
            }
            isNeedCallBack = intent.getBooleanExtra(NEED_CALLBACK, false);
            // Assembly runs before counting, so the control decision sees the temp rows this job
            // has just created.
            executeAssembleStudyRecord(uidValue, appIDValue, courseIDValue, RECURSION_COUNT);
            commonStudyRecordsCount();
            UploadStudyRecord uploadStudyRecord = CommonRecordDBManager.getInstance()
                    .selectLastStudyRecordTmp();
            // uploadCommonStudyRecords returns without uploading when no row was selected or the
            // row lacks a uid or payload, and that also ends the chain.
            uploadCommonStudyRecords(uploadStudyRecord);

        } catch (Exception e) {
            e.printStackTrace();
            DLRecord.w(TAG, e.getMessage());
        }
    }

}
