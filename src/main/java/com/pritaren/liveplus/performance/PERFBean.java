/*
 * Holds one stall or error report: device facts filled by the constructor from android.os.Build,
 * identity and event fields set by callers, and stuckInfo as a nested JSON string. toJsonString
 * and setupData convert to and from a flat JSONObject under the PERFConstants keys, turning absent
 * or empty values into empty strings in both directions. stuckStartDate is kept out of that JSON
 * and is used only by generateLocalFileName to build the cache file name.
 */
package com.pritaren.liveplus.performance;

import android.os.Build;
import android.text.TextUtils;

import com.pritaren.liveplus.constants.LivePlusConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传时需要携带的基本数据结构
 */

public class PERFBean {

    private String sid;//sessionId
    private String userId;//用户ID
    private String platform;//平台信息
    private String nick;//用户昵称
    private String device;//设备型号：品牌 机型
    private String systemVersion;//系统版本
    private String clientVersion;//客户端版本
    private String sdkVersion;//SDK版本
    private String stuckType;// 0 卡顿 1 错误
    private String stuckInfo;// 卡顿信息数据：如果是错误，则包含错误事件信息
    private String stuckStartTime;//开始卡顿的时间戳，毫秒的时间戳
    private String stuckStartDate;//stuckStartTime的时间戳对应的日期，用于本地文件名的拼接
    private String stuckDuration;//卡顿持续的时长

    /**
     * Returns "" unless sid, roomId, the stored start date and the stored userId are all
     * non-empty. Otherwise it joins prefix, date, sid, roomId and userId with underscores: date d,
     * sid s1, room r1 and user u1 give LivePlusPERF_d_s1_r1_u1. sid and roomId come from the
     * arguments, not from this bean's own sid field.
     */
    public String generateLocalFileName(String sid, String roomId) {
        String name = "";
        if (!TextUtils.isEmpty(sid)
                && !TextUtils.isEmpty(roomId)
                && !TextUtils.isEmpty(getStuckStartDate())
                && !TextUtils.isEmpty(getUserId())
                ) {
            StringBuffer sb = new StringBuffer();
            sb
                    .append(PERFConstants.PERF_CACHE_FILE_PREFIX_NAME)
                    .append(PERFConstants.UNDERLINE)
                    .append(getStuckStartDate())
                    .append(PERFConstants.UNDERLINE)
                    .append(sid)
                    .append(PERFConstants.UNDERLINE)
                    .append(roomId)
                    .append(PERFConstants.UNDERLINE)
                    .append(getUserId());
            name = sb.toString();
        }

        return name;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getDevice() {
        return device;
    }

    public String getNick() {
        return nick;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSid() {
        return sid;
    }

    public String getStuckDuration() {
        return stuckDuration;
    }

    public String getStuckInfo() {
        return stuckInfo;
    }

    public String getStuckStartDate() {
        return stuckStartDate;
    }

    public String getStuckStartTime() {
        return stuckStartTime;
    }

    public String getStuckType() {
        return stuckType;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStuckDuration(String duration) {
        this.stuckDuration = duration;
    }

    public void setStuckInfo(String stuckInfo) {
        this.stuckInfo = stuckInfo;
    }

    public void setStuckStartDate(String stuckStartDate) {
        this.stuckStartDate = stuckStartDate;
    }

    public void setStuckStartTime(String stuckStartTime) {
        this.stuckStartTime = stuckStartTime;
    }

    public void setStuckType(String stuckType) {
        this.stuckType = stuckType;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public PERFBean() {
        // The catch lets construction finish with whatever device fields were already assigned.
        try {
            platform = LivePlusConstants.ANDROID;
            // Brand and model are joined with no separator, so brand abc and model X1 give abcX1.
            device = Build.BRAND + Build.MODEL;
            systemVersion = Build.VERSION.RELEASE;
            sdkVersion = PERFConstants.SDK_VERSION_CODE;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用来装配卡顿上传需要使用到的基本参数
     *
     * @param object 需要上传的参数集合{@link org.json.JSONObject}
     */
    public void setupData(JSONObject object) {
        // A null object leaves every field as it was.
        if (null == object)
            return;

        // Each key missing from object becomes "", overwriting even the constructor's platform,
        // device, systemVersion and sdkVersion. stuckStartDate is not read here, so it keeps its
        // current value.
        setSid(object.optString(PERFConstants.SID, ""));
        setUserId(object.optString(PERFConstants.USER_ID, ""));
        setPlatform(object.optString(PERFConstants.PLATFORM, ""));
        setNick(object.optString(PERFConstants.NICK, ""));
        setDevice(object.optString(PERFConstants.DEVICE, ""));
        setSystemVersion(object.optString(PERFConstants.SYSTEM_VERSION, ""));
        setClientVersion(object.optString(PERFConstants.CLIENT_VERSION, ""));
        setSdkVersion(object.optString(PERFConstants.SDK_VERSION, ""));
        setStuckType(object.optString(PERFConstants.STUCK_TYPE, ""));
        setStuckInfo(object.optString(PERFConstants.STUCK_INFO, ""));
        setStuckStartTime(object.optString(PERFConstants.STUCK_START_TIME, ""));
        setStuckDuration(object.optString(PERFConstants.STUCK_DURATION, ""));
    }

    public String toJsonString() {
        JSONObject object = new JSONObject();
        try {
            // Each null or empty field is written as "", so the output carries all twelve keys and
            // reads back field for field through setupData.
            object.put(PERFConstants.SID, TextUtils.isEmpty(sid) ? "" : sid);
            object.put(PERFConstants.USER_ID, TextUtils.isEmpty(userId) ? "" : userId);
            object.put(PERFConstants.PLATFORM, TextUtils.isEmpty(platform) ? "" : platform);
            object.put(PERFConstants.NICK, TextUtils.isEmpty(nick) ? "" : nick);
            object.put(PERFConstants.DEVICE, TextUtils.isEmpty(device) ? "" : device);
            object.put(PERFConstants.SYSTEM_VERSION, TextUtils.isEmpty(systemVersion) ? "" : systemVersion);
            object.put(PERFConstants.CLIENT_VERSION, TextUtils.isEmpty(clientVersion) ? "" : clientVersion);
            object.put(PERFConstants.SDK_VERSION, TextUtils.isEmpty(sdkVersion) ? "" : sdkVersion);
            object.put(PERFConstants.STUCK_TYPE, TextUtils.isEmpty(stuckType) ? "" : stuckType);
            object.put(PERFConstants.STUCK_INFO, TextUtils.isEmpty(stuckInfo) ? "" : stuckInfo);
            object.put(PERFConstants.STUCK_START_TIME, TextUtils.isEmpty(stuckStartTime) ? "" : stuckStartTime);
            object.put(PERFConstants.STUCK_DURATION, TextUtils.isEmpty(stuckDuration) ? "" : stuckDuration);
        } catch (JSONException e) {
            // On a JSONException, the keys put so far are still returned.
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String toString() {
        // Unlike toJsonString, this prints null fields as null and includes stuckStartDate, but it
        // leaves out nick.
        return "PERFBean{" +
                "sid='" + sid + '\'' +
                ", userId='" + userId + '\'' +
                ", platform='" + platform + '\'' +
                ", device='" + device + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", clientVersion='" + clientVersion + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", stuckType='" + stuckType + '\'' +
                ", stuckInfo='" + stuckInfo + '\'' +
                ", stuckStartTime='" + stuckStartTime + '\'' +
                ", stuckStartDate='" + stuckStartDate + '\'' +
                ", stuckDuration='" + stuckDuration + '\'' +
                '}';
    }
}
