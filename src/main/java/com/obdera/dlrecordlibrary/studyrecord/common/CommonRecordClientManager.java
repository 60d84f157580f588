/*
 * Uploads video play records and study-time records to the member server and pulls the server's
 * play records back into the local database, reporting results through RxJava observables or
 * listener callbacks. A single lazily created instance caches the app version name, which goes
 * into every request signature, and holds an optional listener that fetches next-begin-time data.
 * Play-record sync flows through handPlayRecords and uploadPlayRecord into handPlayRecord, which
 * first saves (or only downloads) through savePlayRecord and then chains getPlayRecord to write
 * server rows into CommonRecordDBManager. Study records go through immediatelyUploadStudyRecords
 * and uploadStudyRecords, with signed parameters built by initStudyRecordsParams and
 * getSmartTypeParam.
 */
package com.obdera.dlrecordlibrary.studyrecord.common;

import android.text.TextUtils;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.config.httpconfig.HostNetConfig;
import com.obdera.dlconfig.dlutil.AppFramePreference;
import com.obdera.dlconfig.dlutil.AppKeyConstant;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.dlutil.crypto.MD5;
import com.obdera.dlconfig.util.utils.DateUtil;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.dlconfig.util.utils.PhoneUtil;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlnet.DecryptRequestBuilder;
import com.obdera.dlnet.DecryptingDoorManRequest;
import com.obdera.dlnet.OpsHostConfig;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.MultiRecordJsonBean;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.PlayRecordKeyItem;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.ResponseBean;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.SaveCwareKcjyTimeBean;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.UploadStudyRecord;
import com.obdera.dlrecordlibrary.studyrecord.studycore.DLRecord;
import com.obdera.dlrecordlibrary.studyrecord.studycore.service.DLStudyRecordIntentService;

import app.log.Logger2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Random;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonRecordClientManager {

    private static final String TAG = "RecordClientManager";

    /**
     * Read once in the private constructor, so a version change at runtime is not seen; it is part
     * of both MD5 signatures and the version parameter.
     */
    private String verName; //版本名称
    /**
     * Without this listener getPlayRecord cannot fetch server records and always yields false, so
     * setGetRecordListener must be called before any download is expected to succeed.
     */
    private IGetRecordListener mListener;

    public static CommonRecordClientManager getInstance() {
        return RecordClientManagerHolder.RECORD_CLIENT_MANAGER;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation makes that creation happen once even across threads.
     */
    private static class RecordClientManagerHolder {
        private static final CommonRecordClientManager RECORD_CLIENT_MANAGER = new CommonRecordClientManager();
    }

    private CommonRecordClientManager() {
        this.verName = PhoneUtil.getVerName(ConfigManager.getApplicationContext());
    }

    /**
     * 获取 保存下次播放开始时间的接口地址
     *
     * @return 地址
     */
    public String getSaveNextBeginTime() {

        // The gateway flag picks both the endpoint here and, in savePlayRecord, whether the
        // response payload is unwrapped from result, so the two must agree.
        if (OpsHostConfig.isGatewayOpen()) {
            return "+/versionm/classroom/course/saveNextBeginTimeGateway";
        }
        return "mapi/versionm/classroom/course/saveNextBeginTime";
    }

    /**
     * 获取 学习记录批量上传地址
     *
     * @return 地址
     */
    public String getSaveBatchMessageB() {

        // When the gateway is open the study-record upload goes to the gateway path instead of the
        // batch message path; the host itself comes from HostNetConfig.getMemberDomain().
        if (OpsHostConfig.isGatewayOpen()) {
            return "+/api/cware/cware/saveCwareKcjyTime";
        }
        return "/mapi/classroom/versionm/record/saveBatchMessageB";
    }

    /**
     * 获取 播放记录保存结果(视频)
     *
     * @param playRecordKeyItem 播放记录实体
     * @return 播放记录保存结果
     */
    Observable<Boolean> handPlayRecord(PlayRecordKeyItem playRecordKeyItem) {

        // Trace: an item with history JSON is uploaded, and on success getPlayRecord(item, true)
        // then downloads and stores server rows; an item with empty JSON is downloaded inside
        // savePlayRecord, and a true result returns true at once so the download is not repeated.
        // A null item makes savePlayRecord emit true, then getPlayRecord(null, true) logs a
        // warning and emits false. Any false from the save passes isHandler false, which also ends
        // as false.
        return savePlayRecord(playRecordKeyItem).flatMap(
                new Function<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable apply(Boolean aBoolean) {

                        // Only reached after a successful download done by savePlayRecord, so
                        // returning true here skips a second identical fetch.
                        if (aBoolean && playRecordKeyItem != null && TextUtils.isEmpty(playRecordKeyItem.getPlayRecordJson())) {
                            //无本地记录需上传，直接返回成功
                            return Observable.just(true);
                        }
                        return getPlayRecord(playRecordKeyItem, aBoolean);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread());
    }

    /**
     * 获取 播放记录结果(视频)
     **/
    private Observable<Boolean> getPlayRecord(PlayRecordKeyItem playRecordKeyItem, boolean isHandler) {

        // isHandler is the previous step's result; false short-circuits so a failed upload is
        // never followed by a download.
        if (playRecordKeyItem != null && isHandler) {
            if (mListener != null) {
                return mListener.onGetSubjectNextBeginTime(playRecordKeyItem.isShowType(), playRecordKeyItem.getEduSubjectID()).flatMap(new Function<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(String streamMsg) throws Exception {

                        if (TextUtils.isEmpty(streamMsg)) {
                            DLRecord.d(TAG, "getPlayRecord is fail,because response data is empty ");
                            return Observable.just(false);
                        }

                        try {

                            JSONObject jsonObject = new JSONObject(streamMsg);
                            // getString throws when success is missing, which the catch turns into
                            // false instead of an error on the stream.
                            String success = jsonObject.getString("success");

                            boolean isSuccess = "true".equals(success);
                            if (isSuccess) {
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                if (jsonArray != null && jsonArray.length() > 0) {

                                    ArrayList<PlayRecordKeyItem> playRecordKeyItems = getPlayRecordKeyItems(jsonArray, playRecordKeyItem.getEduSubjectID());
                                    if (!ListUtils.isEmpty(playRecordKeyItems)) {
                                        // Success requires both a non-empty result array and a DB
                                        // update that reports true; an empty array or parse
                                        // failure falls through to false.
                                        return Observable.just(CommonRecordDBManager.getInstance().updateOrInsertPlayRecord(playRecordKeyItems));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            return Observable.just(false);
                        }
                        return Observable.just(false);
                    }
                });
            } else {
                return Observable.just(false);
            }
        } else {
            DLRecord.w(TAG, "getPlayRecord: playRecordKeyItem cannot be null or isHandler false");
            return Observable.just(false);
        }
    }

    /**
     * 解析服务端返回的播放记录列表
     */
    private ArrayList<PlayRecordKeyItem> getPlayRecordKeyItems(JSONArray jsonArray, String eduSubjectId) throws JSONException {

        ArrayList<PlayRecordKeyItem> playRecordKeyItems = new ArrayList<>();

        // Each server object becomes one item; missing fields become empty strings through
        // optString rather than throwing.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            PlayRecordKeyItem playRecordKeyItem = new PlayRecordKeyItem();
            playRecordKeyItem.setCwareUrl(jsonObject.optString("cwareUrl"));
            playRecordKeyItem.setUid(jsonObject.optString("uid"));
            playRecordKeyItem.setCwareId(jsonObject.optString("cwareid"));
            playRecordKeyItem.setVideoId(StringUtil.formatVid(jsonObject.optString("videoid")));
            playRecordKeyItem.setNextBeginTime(jsonObject.optString("nextBeginTime"));
            playRecordKeyItem.setUpdateTime(jsonObject.optString("updateTime"));

            // A caller-supplied subject overrides the server's eduSubjectID so all returned rows
            // are stored under the subject that was requested.
            if (TextUtils.isEmpty(eduSubjectId)) {
                playRecordKeyItem.setEduSubjectID(jsonObject.optString("eduSubjectID"));
            } else {
                playRecordKeyItem.setEduSubjectID(eduSubjectId);
            }
            playRecordKeyItem.setVideoName(jsonObject.optString("videoName"));
            playRecordKeyItem.setCwareName(jsonObject.optString("cwareName"));
            playRecordKeyItem.setCwId(jsonObject.optString("cwid"));
            // Rows from the server are marked as synced with status 1, so the synStatus = 0
            // queries used for uploading never send them back.
            playRecordKeyItem.setSynStatus("1");
            playRecordKeyItems.add(playRecordKeyItem);
        }

        return playRecordKeyItems;
    }

    /**
     * 保存播放记录
     *
     * @param playRecordKeyItem 播放记录实体类
     * @return 是否保存播放记录结果
     */
    public Observable<Boolean> savePlayRecord(PlayRecordKeyItem playRecordKeyItem) {

        // A null item is logged but reported as true; handPlayRecord then still ends with false
        // via getPlayRecord.
        if (playRecordKeyItem == null) {

            DLRecord.e(TAG, "savePlayRecord: playRecordKeyItem cannot be null");
            return Observable.just(true);
        } else {
            // With nothing local to upload, saving reduces to a download with isHandler forced
            // true.
            if (TextUtils.isEmpty(playRecordKeyItem.getPlayRecordJson())) {
                return getPlayRecord(playRecordKeyItem,true);
            } else {

                DecryptRequestBuilder decryptBuilder = DecryptingDoorManRequest.newBuilder();
                decryptBuilder.setUrl(HostNetConfig.getMemberDomain());
                decryptBuilder.setBaseUrl(getSaveNextBeginTime());
                // Action 4 signs and sends the history JSON itself.
                decryptBuilder.addParams(initPlayRecordParam(playRecordKeyItem, 4));

                return decryptBuilder.buildRequest().fetchFallbackDecrypted().flatMap(new Function<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(String streamMsg) throws Exception {

                        // A response body that is not JSON makes the constructor throw, which
                        // reaches the subscriber's onError instead of emitting false.
                        JSONObject jsonObject = new JSONObject(streamMsg);

                        if (OpsHostConfig.isGatewayOpen()) {
                            // Gateway responses nest the payload under result; if result is
                            // absent, optJSONObject gives null and the following toString call
                            // throws, again ending in onError.
                            jsonObject = jsonObject.optJSONObject("result");
                        }

                        ResponseBean responseBean = GsonUtil.getInstance().jsonStringToObject(ResponseBean.class, jsonObject.toString());

                        // Only code 1 counts as saved; a null bean or any other code gives false.
                        if (responseBean != null && responseBean.getCode() == 1) {

                            return Observable.just(true);
                        }

                        return Observable.just(false);
                    }
                });
            }

        }
    }

    /**
     * 播放记录参数
     *
     * @param playRecordKeyItem 播放记录实体类
     * @param action            4：上传播放记录、5：携带科目ID
     * @return 播放记录请求参数
     */
    private WeakHashMap<String, Object> initPlayRecordParam(PlayRecordKeyItem playRecordKeyItem, int action) {

        // Keys shared by both actions are added after the branch, so an action other than 4 or 5
        // still gets userID, time and the rest but no pkey.
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        String currentTime = DateUtil.getString(new Date());
        if (action == 4) {//上传播放记录
            // Signature input order is history JSON, "1", version name, the same timestamp sent as
            // time, token, then the private key; changing any part or its order changes the MD5
            // the server checks.
            map.put("pkey", MD5.getMD5(playRecordKeyItem.getPlayRecordJson() + "1" + verName + currentTime + AppFramePreference.getInstance().readToken() + AppKeyConstant.readPrivateKey()));
            map.put("history", playRecordKeyItem.getPlayRecordJson());
        } else if (action == 5) {//携带科目ID

            // A null subject is mapped to an empty string so the hash input and the parameter do
            // not contain the text null.
            String eduSubjectID = playRecordKeyItem.getEduSubjectID() == null ? "" : playRecordKeyItem.getEduSubjectID();
            map.put("pkey", MD5.getMD5(playRecordKeyItem.getUid() + eduSubjectID + "1" + verName + currentTime + AppFramePreference.getInstance().readToken() + AppKeyConstant.readPrivateKey()));
            map.put("eduSubjectID", eduSubjectID);
        }
        map.put("userID", playRecordKeyItem.getUid());
        map.put("time", currentTime);
        map.put("ltime", AppFramePreference.getInstance().readLongTime());
        map.put("version", verName);
        // A new random long per call makes two otherwise identical requests differ.
        map.put("random", String.valueOf(new Random().nextLong()));
        map.put("platformSource", "1");

        return map;
    }

    /**
     * 处理单门课程播放记录保存到服务器
     *
     * @param uid          用户id
     * @param eduSubjectId 科目ID
     */
    @Deprecated
    public void handPlayRecordsByeduSubiectId(String uid, String eduSubjectId) {

        if (TextUtils.isEmpty(eduSubjectId) || TextUtils.isEmpty(uid)) {
            DLRecord.e(TAG, "handPlayRecordsByeduSubiect: eduSubjectId is null or uid is null");
            return;
        }

        // Single quotes are doubled before being put into the SQL literal, so a uid such as a'b
        // becomes 'a''b' and stays inside the string.
        LinkedList<PlayRecordKeyItem> recordlist = CommonRecordDBManager.getInstance().selectPlayRecordList(" synStatus = 0 and uid = '" + uid.replace("'", "''") + "' and eduSubjectID = '" + eduSubjectId.replace("'", "''") + "' ");

        // Fire-and-forget: results only go to the log, and the Disposable from onSubscribe is not
        // kept, so the chain cannot be cancelled from here.
        handPlayRecord(new PlayRecordKeyItem(uid, eduSubjectId, CommonRecordDBManager.predHistoryData(recordlist)))
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // 成功
                    @Override
                    public void onNext(Boolean responseBean) {
                        DLRecord.d(TAG, "handPlayRecord 连贯操作结果 : " + responseBean);
                    }

                    // 失败
                    @Override
                    public void onError(Throwable e) {
                        DLRecord.d(TAG, "handPlayRecord 连贯操作结果 : " + e.toString());
                    }

                    // 结束
                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 处理同步到服务器的播放记录
     */
    public void handPlayRecords(String uid) {

        if (TextUtils.isEmpty(uid)) {
            DLRecord.e(TAG, "handPlayRecords: uid is null");
            return;
        }
        CommonRecordDBManager instance = CommonRecordDBManager.getInstance();
        // All unsynced rows of the user across subjects are gathered into one history payload.
        LinkedList<PlayRecordKeyItem> recordlist = instance.selectPlayRecordList(" synStatus = 0 and uid = '" + uid.replace("'", "''") + "' ");
        handPlayRecord(new PlayRecordKeyItem(uid, CommonRecordDBManager.predHistoryData(recordlist))).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            // 成功
            @Override
            public void onNext(Boolean responseBean) {
                DLRecord.d(TAG, "handPlayRecord 连贯操作结果 : " + responseBean);
            }

            // 失败
            @Override
            public void onError(Throwable e) {
                DLRecord.d(TAG, "handPlayRecord 连贯操作结果 : " + e.toString());
            }

            // 结束
            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * 立即 上传单个视频记录
     *
     * @param playRecordKeyItem 播放记录实体
     */
    public void uploadPlayRecord(final PlayRecordKeyItem playRecordKeyItem) {

        // A null item only logs a warning; handPlayRecord is not called.
        if (playRecordKeyItem == null) {

            DLRecord.w(TAG, "uploadPlayRecord is fail,because playRecordKeyItem is null");
        } else {

            handPlayRecord(playRecordKeyItem)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        // 成功
                        @Override
                        public void onNext(Boolean responseBean) {
                            DLRecord.d(TAG, "handPlayRecord 上传单一视频成功 : " + responseBean);
                        }

                        // 失败
                        @Override
                        public void onError(Throwable e) {
                            DLRecord.d(TAG, "handPlayRecord 上传单一视频失败 : " + e.toString());
                        }

                        // 结束
                        @Override
                        public void onComplete() {
                        }
                    });
        }

    }

    /**
     * 获取 播放记录保存结果(视频)
     *
     * @param playRecordKeyItem 播放记录实体
     * @return 播放记录保存结果
     */
    Observable<Boolean> handPlayRecordTmp(PlayRecordKeyItem playRecordKeyItem) {

        // Unlike handPlayRecord, no download follows a successful upload; an item without history
        // JSON still performs the download inside savePlayRecord.
        return savePlayRecord(playRecordKeyItem).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread());
    }

    // 立即上传最近的一条数据
    public void immediatelyUploadStudyRecords(final String uid, final String couserId, final String siteCourseId, final IRecordUploadListener recordUploadListener) {

        try {
            // With no listener nothing is done, not even reading or uploading records.
            if (recordUploadListener == null) {
                return;
            }

            if (TextUtils.isEmpty(uid)) {
                // A missing uid is reported as success, whereas handPlayRecords with a listener
                // reports onFail for the same case.
                recordUploadListener.onSuccess(); // 没uid默认成功
                return;
            }

            final String type = CommonRecordDBManager.getInstance().getLastStudyRecordType();

            // Called before selectLastStudyRecordTmp, so whatever it assembles for this type, uid
            // and course is in place when the last temporary record is read.
            DLStudyRecordIntentService.configAssembleStudyRecordTmp(type, uid, couserId, siteCourseId);

            final UploadStudyRecord finalStudyRecordTmp = CommonRecordDBManager.getInstance().selectLastStudyRecordTmp();
            // No temporary record triggers noRecord, which is neither success nor failure, and no
            // request is made.
            if (finalStudyRecordTmp == null) {
                Logger2.info(TAG, "暂无数据上传");
                if (recordUploadListener != null) {
                    recordUploadListener.noRecord();
                }
                return;
            }

            // The last record's type doubles as smartType, and online is sent as 0.
            uploadStudyRecords(type, uid, couserId, siteCourseId, finalStudyRecordTmp.getUploadJson(), "0")
                    .flatMap(new Function<SaveCwareKcjyTimeBean, Observable<SaveCwareKcjyTimeBean>>() {
                        @Override
                        public Observable<SaveCwareKcjyTimeBean> apply(SaveCwareKcjyTimeBean saveCwareKcjyTimeBean) throws Exception {

                            if (saveCwareKcjyTimeBean == null) {
                                DLRecord.d(TAG, "onNext: responseBean null");
                                throw new Exception("onNext: responseBean null");
                            }

                            DLRecord.d(TAG, "onNext: " + saveCwareKcjyTimeBean.toString());

                            // The temporary row is deleted only after a confirmed success, so a
                            // failed upload leaves it in place for a later attempt.
                            if (saveCwareKcjyTimeBean.getSuccess()) {

                                if (finalStudyRecordTmp != null) {
                                    CommonRecordDBManager.getInstance().deleteStudyRecordTmp(String.valueOf(finalStudyRecordTmp.getId()));
                                }

                            } else {
                                // Throwing inside flatMap routes a server-side failure, with its
                                // error message, to onError and so to onFail.
                                throw new Exception(saveCwareKcjyTimeBean.getErrorMsg());
                            }
                            return Observable.just(saveCwareKcjyTimeBean);
                        }
                    }).subscribe(new Observer<SaveCwareKcjyTimeBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(SaveCwareKcjyTimeBean saveCwareKcjyTimeBean) {

                    if (recordUploadListener == null) {
                        return;
                    }

                    if (saveCwareKcjyTimeBean == null) {
                        recordUploadListener.onFail();
                        return;
                    }

                    // Only successful beans reach onNext, because unsuccessful ones were turned
                    // into errors upstream.
                    if (saveCwareKcjyTimeBean.getSuccess()) {
                        recordUploadListener.onSuccess();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    DLRecord.e(TAG, "onError: " + e.toString());
                    if (recordUploadListener != null) {
                        recordUploadListener.onFail();
                    }
                }

                @Override
                public void onComplete() {

                }
            });

        } catch (Exception e) {
            // This catch sees only exceptions raised before or during subscription; failures of
            // the request itself arrive in onError.
            DLRecord.e(TAG, "immediatelyUploadStudyRecords is error : " + e.getMessage());
        }
    }

    // 同步未上传的播放记录
    public Observable<Boolean> handPlayRecords(String uid, String couserId, boolean isShowType) {

        if (TextUtils.isEmpty(uid)) {
            DLRecord.e(TAG, "handPlayRecords: uid is null");
            return Observable.just(false);
        }

        LinkedList<PlayRecordKeyItem> recordlist;
        // couserId is used as the eduSubjectID filter; empty means all of the user's unsynced
        // rows.
        if (TextUtils.isEmpty(couserId)) {
            recordlist = CommonRecordDBManager.getInstance().selectPlayRecordList(" synStatus = 0 and uid = '" + uid.replace("'", "''") + "' ");
        } else {
            recordlist = CommonRecordDBManager.getInstance().selectPlayRecordList(" synStatus = 0 and uid = '" + uid.replace("'", "''") + "' and eduSubjectID = '" + couserId.replace("'", "''") + "' ");
        }

        PlayRecordKeyItem playRecordKeyItem = new PlayRecordKeyItem(uid, CommonRecordDBManager.predHistoryData(recordlist));

        // Setting the subject here also makes getPlayRecordKeyItems stamp every downloaded row
        // with this subject.
        if (!TextUtils.isEmpty(couserId)) {
            playRecordKeyItem.setEduSubjectID(couserId);
        }

        // isShowType is passed on to the listener's onGetSubjectNextBeginTime during the download
        // step.
        playRecordKeyItem.setShowType(isShowType);
        return handPlayRecord(playRecordKeyItem);
    }

    /**
     * 学习记录上传
     *
     * @param smartType     智能题类型（0/1/2）
     * @param uid           用户id
     * @param couserId      对应请求参数 appID
     * @param caverId       对应请求参数 courseID
     * @param uploadContent 上传的内容
     * @param onlineType    对应请求参数 online
     * @return 上传结果
     */
    public Observable<SaveCwareKcjyTimeBean> uploadStudyRecords(String smartType, String uid, String couserId, String caverId, String uploadContent, String onlineType) {

        DecryptRequestBuilder decryptBuilder = DecryptingDoorManRequest.newBuilder();
        decryptBuilder.setUrl(HostNetConfig.getMemberDomain());
        decryptBuilder.setBaseUrl(getSaveBatchMessageB());
        // The course id is sent as courseID and couserId as appID, matching the parameter names in
        // initStudyRecordsParams.
        decryptBuilder.addParams(initStudyRecordsParams(smartType, uid, couserId, caverId, uploadContent, onlineType));
        decryptBuilder.stringifyValues();
        decryptBuilder.setDecryptKeys(new String[]{});


        return decryptBuilder.buildRequest().fetchFallbackDecrypted()
                .map(new Function<String, SaveCwareKcjyTimeBean>() {
                    @Override
                    public SaveCwareKcjyTimeBean apply(String s) throws Exception {
                        DLRecord.d(TAG, "apply: " + s);

                        JSONObject jsonObject = new JSONObject(s);

                        // The response is mapped from the whole top-level object into
                        // SaveCwareKcjyTimeBean.
                        jsonObject.optJSONObject("result");

                        return GsonUtil.getInstance().jsonStringToObject(SaveCwareKcjyTimeBean.class, jsonObject.toString());
                    }
                }).subscribeOn(Schedulers.io());


    }

    /**
     * 立即上传当前用户的播放记录
     *
     * @param uid                  用户id
     * @param couserId             科目ID
     * @param recordUploadListener 上传回调
     */
    public void handPlayRecords(final String uid, final String couserId, final IRecordUploadListener recordUploadListener) {

        // Defaults isShowType to false.
        handPlayRecords(uid, couserId, false, recordUploadListener);
    }


    /**
     * 立即上传当前用户的播放记录
     *
     * @param uid                  用户id
     * @param couserId             科目ID
     * @param isShowType           传给 onGetSubjectNextBeginTime 的参数
     * @param recordUploadListener 上传回调
     */
    public void handPlayRecords(String uid, final String couserId, boolean isShowType, final IRecordUploadListener recordUploadListener) {

        // A missing uid fails immediately through the listener, and nothing is queried or sent.
        if (TextUtils.isEmpty(uid)) {
            DLRecord.e(TAG, "handPlayRecords: uid is null");

            if (recordUploadListener != null) {
                recordUploadListener.onFail();
            }

            return;
        }

        // handPlayRecord already switches to the main thread, so these listener calls run there.
        handPlayRecords(uid, couserId, isShowType)
                .subscribe(new Observer<Boolean>() {

                    // 成功
                    @Override
                    public void onNext(Boolean responseBean) {

                        if (recordUploadListener != null) {
                            // A false result from any stage (upload not accepted, empty or failed
                            // download, missing listener) becomes onFail, as does any error.
                            if (responseBean) {
                                recordUploadListener.onSuccess();
                            } else {
                                recordUploadListener.onFail();
                            }
                        }
                        DLRecord.d(TAG, "handPlayRecord 连贯操作结果 : " + responseBean);
                    }

                    // 失败
                    @Override
                    public void onError(Throwable e) {
                        if (recordUploadListener != null) {
                            recordUploadListener.onFail();
                        }
                        DLRecord.d(TAG, "handPlayRecord 连贯操作结果 : " + e.toString());
                    }

                    // 结束
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * @param getRecordListener 播放记录获取监听
     */
    public void setGetRecordListener(IGetRecordListener getRecordListener) {

        // Replaces any earlier listener; passing null turns every later download into false.
        this.mListener = getRecordListener;
    }

    /**
     * 学习记录上传参数
     */
    private WeakHashMap<String, Object> initStudyRecordsParams(String smartType, String uid, String appId, String courseId, String content, String online) {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        String currentTime = DateUtil.getString(new Date());
        map.put("appkey", PhoneUtil.getAppKey());
        map.put("ltime", AppFramePreference.getInstance().readLongTime());
        map.put("online", online);

        // This signature uses a different order than the play-record one: uid, "1", version name,
        // timestamp, the type literal cwareNew, private key, then token.
        String pkey = uid + "1" + verName + currentTime + "cwareNew" + AppKeyConstant.readPrivateKey() + AppFramePreference.getInstance().readToken();
        map.put("pkey", MD5.getMD5(pkey));
        map.put("platformSource", "1");
        MultiRecordJsonBean multiRecordJsonBean = null;
        // If the content is not valid JSON for MultiRecordJsonBean or parses to null, the
        // exception is swallowed and the request is still sent without cwareStudyInfo.
        try {
            multiRecordJsonBean = GsonUtil.getInstance().jsonStringToObject(MultiRecordJsonBean.class, content);
            map.put("cwareStudyInfo", multiRecordJsonBean.getGuidList());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // time must be the same currentTime that went into pkey, otherwise the signature will not
        // match.
        map.put("time", currentTime);
        map.put("type", "cwareNew");
        map.put("uid", uid);
        map.put("userID", uid);
        map.put("version", verName);
        map.put("courseID", courseId);
        map.put("appID", appId);

        // Adds review and appFlag last, possibly overwriting nothing since neither key is set
        // earlier.
        getSmartTypeParam(smartType, map);
        return map;

    }

    /**
     * 获取智能题参数
     */
    private void getSmartTypeParam(String smartType, WeakHashMap<String, Object> map) {

        // Types 0, 1 and 2 each set review to the same digit and appFlag to 6; for example
        // smartType 1 yields review=1, appFlag=6, while an empty or other value adds neither key.
        if (!TextUtils.isEmpty(smartType)) {

            if ("0".equals(smartType)) {
                map.put("appFlag", "6");
                map.put("review", "0");


            } else if ("1".equals(smartType)) {
                map.put("review", "1");
                map.put("appFlag", "6");
            } else if ("2".equals(smartType)) {
                map.put("review", "2");
                map.put("appFlag", "6");
            }

        }

    }

}
