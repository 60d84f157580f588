/*
 * Builds the two education study-record requests with the DecryptingDoorManRequest builder and
 * returns them as RxJava Observables subscribed on the io scheduler. A query sends a signed
 * parameter map from initEduRecordParams. An upload posts an XML body and turns the XML reply into
 * a Boolean through EduXmlUtils. Callers share one lazily created instance through getInstance.
 */
package com.obdera.dlrecordlibrary.studyrecord.educationrecord;

import android.text.TextUtils;

import com.obdera.dlconfig.dlutil.crypto.MD5;
import com.obdera.dlconfig.util.utils.DateUtil;
import com.obdera.dlnet.DecryptingDoorManRequest;
import com.obdera.dlnet.RequestBuilder;
import com.obdera.dlrecordlibrary.studyrecord.educationrecord.utils.EduXmlUtils;
import com.obdera.dlrecordlibrary.studyrecord.studycore.DLRecord;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

public class EduRecordClientManager {

    private static final String TAG = "EduRecordClientManager";

    /**
     * The holder class loads only on the first getInstance call, so the instance is created then,
     * once, under JVM class-initialisation locking.
     */
    private static final class RecordClientManagerHolder {
        private static final EduRecordClientManager RECORD_CLIENT_MANAGER = new EduRecordClientManager();
    }

    public static EduRecordClientManager getInstance() {
        return RecordClientManagerHolder.RECORD_CLIENT_MANAGER;
    }

    private EduRecordClientManager() {
    }

    public Observable<String> getEduStudyRecordByPlayItem(String sid, String uid, String videoID, String cwID) {
        RequestBuilder builder = DecryptingDoorManRequest.newBuilder();
        builder.baseUrl("http://study.example");
        builder.url("/MobileApi/JxjyStudyTime/GetStudySectionLength");
        WeakHashMap<String, Object> params = initEduRecordParams(sid, uid, videoID, cwID);
        builder.params(params);
        return builder.buildRequest()
                .get()
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) {
                        // The reply string is only logged and passed on unchanged.
                        DLRecord.d(TAG, "apply: "+s);
                        return s;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    public WeakHashMap<String, Object> initEduRecordParams(String sid, String uid, String videoID, String cwID) {
        // The id is trimmed before hashing, so Pkey is computed over the same coursewareID value
        // that is sent.
        if(!TextUtils.isEmpty(cwID)){
            cwID=cwID.trim();
        }
        // One timestamp feeds both the hash and Ptime, so the two always agree.
        String ptime = DateUtil.getString(new Date());
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // Pkey is the MD5 of a fixed prefix followed by sid, uid, videoID, cwID and ptime in that
        // order, so changing the order or any value changes the key.
        params.put("Pkey", MD5.getMD5Asp("<PKEY_SALT>" + sid + uid + videoID + cwID + ptime));
        params.put("Ptime", ptime);
        params.put("sid", sid);
        params.put("uid", uid);
        params.put("videoID", videoID);
        params.put("coursewareID", cwID);

        return params;
    }

    public Observable<Boolean> uploadEduStudyRecord(String historyXml) {
        // Empty or null XML fails at once with an error Observable and sends no request.
        // getEduStudyRecordToXml returns an empty string when the user has no rows, and that case
        // ends here.
        if (TextUtils.isEmpty(historyXml)) {
            DLRecord.w(TAG, "uploadEduStudyRecord: historyXml cannot be null");
            return Observable.error(new Exception("uploadEduStudyRecord: historyXml cannot be null"));
        }
        DLRecord.i(TAG, "uploadEduStudyRecord:" + historyXml);
        RequestBuilder builder = DecryptingDoorManRequest.newBuilder();
        builder.baseUrl("http://study.example");
        builder.url("MobileApi/JxjyUploadNew/UploadUserTime");
        builder.body(historyXml);
        return builder.buildRequest()
                .post()
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) {
                        try {
                            Map<String, String> result = EduXmlUtils.getEduStudyRecordResult(s);
                            // Only a code of exactly "1" counts as success. Any other code, a
                            // missing code or a parse exception gives false, not an error.
                            if ("1".equals(result.get("code"))) {
                                return true;
                            }
                        } catch (Exception e) {
                            DLRecord.e(TAG, "uploadEduStudyRecord is fail because:" + e.toString());
                            return false;
                        }
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
