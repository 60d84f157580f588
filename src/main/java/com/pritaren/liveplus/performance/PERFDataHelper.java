/*
 * Builds the PERFBean for one stall or error. setupBlockListData fills the identity and timing
 * fields, then calls getStuckInfo to pack network type, memory info and an optional error message
 * into a nested JSON string stored as stuckInfo.
 */
package com.pritaren.liveplus.performance;

import android.content.Context;
import android.text.TextUtils;

import com.pritaren.liveplus.util.DateTimeUtil;
import com.pritaren.liveplus.util.MemoryUtil;
import com.pritaren.liveplus.util.PhoneUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼装获取性能统计的基本数据，错误事件、网络类型、内存信息等
 */

public class PERFDataHelper {

    /**
     * 拼装获取性能统计的基本数据，错误事件、网络类型、内存信息等
     *
     * @param context {@link Context}
     * @return 返回一个json 格式的字符串
     */
    public static String getStuckInfo(Context context, String errorInfo) {
        JSONObject object = new JSONObject();
        try {
            object.put(PERFConstants.NETWORK_TYPE, PhoneUtil.getNetWork(context));
            object.put(PERFConstants.APP_MEMORY, MemoryUtil.getMemoryInfo());

            //错误情况上传时携带错误信息的数据
            if (!TextUtils.isEmpty(errorInfo)) {
                object.put(PERFConstants.PLAYER_ERROR_INFO, errorInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static PERFBean setupBlockListData(Context context, String stuckType, String sid, String userId, String nick, long startTime, long duration, String errorInfo) {
        PERFBean bean = new PERFBean();
        try {
            // sid and userId become "" when empty, while nick is stored as given and may be null;
            // toJsonString later writes a null nick as "".
            bean.setSid(TextUtils.isEmpty(sid) ? "" : sid);
            bean.setUserId(TextUtils.isEmpty(userId) ? "" : userId);
            bean.setNick(nick);
            bean.setClientVersion(PhoneUtil.getVerName(context));
            bean.setStuckType(stuckType);
            bean.setStuckInfo(PERFDataHelper.getStuckInfo(context, errorInfo));
            bean.setStuckDuration(String.valueOf(duration));
            // The same startTime is kept twice: as a date string used in the file name, and as raw
            // millisecond text, where 1500 becomes "1500".
            bean.setStuckStartDate(DateTimeUtil.getYYYY_MM_DD(startTime));//毫秒时间戳对应的日期
            bean.setStuckStartTime(startTime + "");//毫秒时间戳
        } catch (Exception e) {
            // Any exception still returns the bean, holding only the fields set so far plus its
            // constructor defaults.
            e.printStackTrace();
        }
        return bean;
    }

}
