/*
 * Turns a heartbeat response string into a HeartTimeBean by copying the top-level success and
 * retry flags and the code, msg, id and freq fields of the nested "result" object.
 */
package com.obdera.revenue.live;

import android.text.TextUtils;

import com.obdera.revenue.newliving.entity.HeartTimeBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 类描述：我的直播---心跳相关数据解析
 */
public class HeartTimeParser {
    /**
     * 解析心跳分析数据
     * @param result 字符串数据
     * @return 心跳数据
     */
    public static HeartTimeBean parseHeartTime(String result) {
        // The bean is created first so that every path returns a non-null object, including empty
        // input and malformed JSON, which fails in the JSONObject constructor before any field is
        // set.
        HeartTimeBean heartTimeBeanEntity = new HeartTimeBean();
        if (TextUtils.isEmpty(result)) {
            return heartTimeBeanEntity;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean success = jsonObject.optBoolean("success");
            boolean retry = jsonObject.optBoolean("retry");
            heartTimeBeanEntity.setSuccess(success);
            heartTimeBeanEntity.setRetry(retry);

            // If "result" is missing or is not an object, an empty ResultBean is still attached,
            // so callers get a ResultBean with its own default values instead of a null result.
            JSONObject jsonObjectChild = jsonObject.optJSONObject("result");
            HeartTimeBean.ResultBean resultBeanEntity = new HeartTimeBean.ResultBean();
            if (jsonObjectChild != null) {
                resultBeanEntity.setCode(jsonObjectChild.optString("code"));
                resultBeanEntity.setMsg(jsonObjectChild.optString("msg"));
                resultBeanEntity.setId(jsonObjectChild.optString("id"));
                resultBeanEntity.setFreq(jsonObjectChild.optInt("freq"));
            }
            heartTimeBeanEntity.setResult(resultBeanEntity);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return heartTimeBeanEntity;
    }

}
