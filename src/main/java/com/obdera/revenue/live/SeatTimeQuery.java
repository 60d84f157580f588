/*
 * Looks up the seat switch times of a course for the current user and returns them to a
 * UrlArrayCallback as an array of strings. The inputs are checked and the seat id is normalised,
 * then the request goes through TraceResultApi and the response is parsed with Gson into
 * QueryTraceResult.
 */
package com.obdera.revenue.live;

import android.text.TextUtils;

import com.obdera.revenue.live.api.TraceResultApi;
import com.obdera.revenue.live.callback.UrlArrayCallback;
import com.obdera.revenue.newliving.entity.QueryTraceResult;
import com.obdera.revenue.phone.entity.PageExtra;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * <p>
 * 类描述：查询座位切换时间
 */
public class SeatTimeQuery {

    /**
     * 查询座位切换时间-获取座位切换时间
     *
     * @param couCode
     * @param xmlId
     */
    public void querySeatTime(String couCode, String xmlId, final UrlArrayCallback callback) {
        // An empty course code or seat id fails at once, and no request is made.
        if (TextUtils.isEmpty(couCode) || TextUtils.isEmpty(xmlId)) {
            if (callback != null) {
                callback.onFailCallBack();
            }
            return;
        }
        String seat = xmlId;
        // 长度不少于4位时去掉开头的0
        if (seat != null && seat.length() >= 4 && "0".equals(seat.substring(0, 1))) {
            seat = seat.substring(1, seat.length());
        }
        TraceResultApi.getInstance().queryTraceResult(PageExtra.getUid(), couCode, seat, new Observer<String>() {
            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onFailCallBack();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String response) {
                // An empty response returns without calling either callback method.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                QueryTraceResult result = null;
                try {
                    result = new Gson().fromJson(response, QueryTraceResult.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                // Malformed JSON leaves result null and is reported as a failure, the same as a
                // response whose success flag is false.
                if (result == null || !result.isSuccess()) {
                    if (callback != null) {
                        callback.onFailCallBack();
                    }
                    return;
                }
                String seationTime = result.getResult().getSeationTime();
                // The comma-separated time string is split into its parts, e.g. "12,45,90" gives
                // three entries. An empty string gives an empty array, which is still passed to
                // onSuccessCallBack.
                String[] split = TextUtils.isEmpty(seationTime) ? new String[0] : seationTime.split(",");
                if (callback != null) {
                    callback.onSuccessCallBack(split);
                }
            }
        });
    }
}
