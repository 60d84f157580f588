/*
 * Posts one exam operation log entry to a fixed v2 endpoint through a lazily created singleton and
 * hands the caller's Observer the String reply.
 */
package com.obdera.revenue.api;

import com.obdera.revenue.network.ApiRequest;
import com.obdera.revenue.network.BaseApiClient;

import io.reactivex.Observer;

import java.util.WeakHashMap;

public class ExamLogApi extends BaseApiClient {
    /**
     * Per-instance field that uploadOperLog reads; it holds the same path for every call.
     */
    private String putOutInLogUrl = "+/v2/interface/publicExam/putOutInLog";

    public static ExamLogApi getInstance() {
        return ExamLogApi.InstanceHolder.instance;
    }

    /**
     * All four values come from the caller; operType and operFrom are boxed ints, and paperViewID
     * stays a String.
     */
    public void uploadOperLog(String uid, String paperViewID, int operType, int operFrom, Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("uid", uid);
        paramsSmall.put("paperViewID", paperViewID);
        paramsSmall.put("operType", operType);
        paramsSmall.put("operFrom", operFrom);
        ApiRequest request = new ApiRequest(putOutInLogUrl, paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }

    private ExamLogApi() {

    }

    private static class InstanceHolder {
        private static final ExamLogApi instance = new ExamLogApi();
    }
}
