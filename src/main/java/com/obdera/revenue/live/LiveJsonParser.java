/*
 * Turns replay and live class JSON replies into entity objects, each wrapped in a list with at
 * most one element. Both methods return an empty list for empty input or when org.json throws, and
 * otherwise fill a single entity whose room and platform sub-beans are built even when their JSON
 * objects are missing. Missing string fields become empty strings through optString, so callers
 * get non-null values. Replay parsing takes the room only for code 1, while live parsing takes it
 * only when the top-level success flag is true.
 */
package com.obdera.revenue.live;

import android.text.TextUtils;

import com.obdera.revenue.newliving.entity.NewLiveClassInfo;
import com.obdera.revenue.newliving.entity.RePlayInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveJsonParser {


    /**
     * 录播信息
     */
    public static List<RePlayInfo> parseReplayInfo(String json) {
        // The entity is added as the last step of the try block, so any JSONException leaves this
        // list empty.
        List<RePlayInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(json))
            return list;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // "result" is read as a string and parsed again, which accepts either a nested object
            // (optString yields its JSON text) or a string holding JSON; a missing "result" yields
            // "" and the second parse throws, giving an empty list.
            String resultJson = jsonObject.optString("result");
            JSONObject result = new JSONObject(resultJson);
            RePlayInfo re = new RePlayInfo();
            int code = result.optInt("code");
            re.setCode(code);
            re.setMsg(result.optString("msg"));
            // Only code 1 carries a room; any other code keeps just code and msg, and room is
            // never set.
            if (code == 1) {
                JSONObject room = result.optJSONObject("room");
                RePlayInfo.RoomBean rb = new RePlayInfo.RoomBean();
                // When "room" is missing or not an object, an empty RoomBean is still attached.
                if (null != room) {
                    rb.setCover(room.optString("cover"));
                    rb.setEndTime(room.optString("endTime"));
                    rb.setIntro(room.optString("intro"));
                    rb.setName(room.optString("name"));
                    rb.setPlatformCode(room.optString("platformCode"));
                    rb.setStartTime(room.optString("startTime"));
                    rb.setSyllabus(room.optString("syllabus"));
                    rb.setTeacherIntro(room.optString("teacherIntro"));
                    rb.setTeacherName(room.optString("teacherName"));

                    JSONObject cc = room.optJSONObject("cc");
                    // Each platform bean is created and attached even when its JSON object is
                    // absent, so getters on the room never return null beans here.
                    RePlayInfo.RoomBean.CcBean ccb = new RePlayInfo.RoomBean.CcBean();
                    if (null != cc) {
                        ccb.setAuthType(cc.optString("authType"));
                        ccb.setRoomID(cc.optString("roomID"));
                        ccb.setUserID(cc.optString("userID"));
                        ccb.setLiveID(cc.optString("liveID"));
                        ccb.setRecordID(cc.optString("recordID"));
                        ccb.setViewerCustomUA(cc.optString("viewerCustomUA"));
                        ccb.setViewerToken(cc.optString("viewerToken"));
                    }
                    rb.setCc(ccb);


                    JSONObject polyv = room.optJSONObject("polyv");
                    RePlayInfo.RoomBean.PolyvBean pb = new RePlayInfo.RoomBean.PolyvBean();
                    if (null != polyv) {

                        pb.setPlatformCode(polyv.optString("platformCode"));
                        pb.setPlaybackAppId(polyv.optString("playbackAppId"));
                        pb.setPlaybackAppSecret(polyv.optString("playbackAppSecret"));
                        pb.setPlaybackChannelId(polyv.optString("playbackChannelId"));
                        pb.setPlaybackUserId(polyv.optString("playbackUserId"));
                        pb.setPlaybackVideoId(polyv.optString("playbackVideoId"));
                        pb.setViewercustomua(polyv.optString("viewercustomua"));
                    }
                    rb.setPolyv(pb);

                    JSONObject livePlus = room.optJSONObject("liveplus");
                    RePlayInfo.RoomBean.LivePlusBean lv = new RePlayInfo.RoomBean.LivePlusBean();
                    if (null != livePlus) {
                        lv.setAccessKey(livePlus.optString("accessKey"));
                        lv.setReplayId(livePlus.optString("replayId"));
                        lv.setRoomID(livePlus.optString("roomID"));
                        lv.setAccessId(livePlus.optString("accessId"));

                    }
                    rb.setLivePlusBean(lv);


                }
                re.setRoom(rb);

            }
            list.add(re);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;

    }


    /**
     * 直播信息
     */
    public static List<NewLiveClassInfo> parseLiveClassInfo(String json) {
        List<NewLiveClassInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(json))
            return list;
        try {

            JSONObject jsonObject = new JSONObject(json);
            NewLiveClassInfo cb = new NewLiveClassInfo();
            // success comes from the top level while code and msg come from the nested result
            // object; a missing success reads as false.
            boolean success = jsonObject.optBoolean("success");
            JSONObject result = jsonObject.optJSONObject("result");
            // A missing or non-object result is replaced by an empty object, so code reads 0 and
            // msg reads "".
            if (null == result)
                result = new JSONObject();

            cb.setCode(result.optInt("code"));
            // Stored as the text "true" or "false".
            cb.setSuccess(String.valueOf(success));
            cb.setMsg(result.optString("msg"));
            // The room is parsed only when success is true, regardless of the nested code.
            if (success) {
                JSONObject room = result.optJSONObject("room");
                NewLiveClassInfo.RoomBean rb = new NewLiveClassInfo.RoomBean();
                if (null != room) {
                    rb.setCover(room.optString("cover"));
                    rb.setHasPaper(room.optString("hasPaper"));
                    rb.setGroupids(room.optString("groupids"));
                    rb.setEndTime(room.optString("endTime"));
                    rb.setIntro(room.optString("intro"));
                    rb.setName(room.optString("name"));
                    rb.setPlatformCode(room.optString("platformCode"));
                    // 优先显示展示时间
                    String zb_show_time = room.optString("zb_show");
                    // A non-empty "zb_show" replaces the real start time, e.g. zb_show "Tonight
                    // 8pm" wins over any startTime; only an empty one falls back to startTime.
                    rb.setStartTime(TextUtils.isEmpty(zb_show_time) ? room.optString("startTime") : zb_show_time);
                    rb.setSyllabus(room.optString("syllabus"));
                    rb.setTeacherIntro(room.optString("teacherIntro"));
                    rb.setTeacherName(room.optString("teacherName"));

                    JSONObject cc = room.optJSONObject("cc");
                    NewLiveClassInfo.RoomBean.CcBean ccb = new NewLiveClassInfo.RoomBean.CcBean();
                    if (null != cc) {
                        ccb.setAuthType(cc.optString("authType"));
                        ccb.setRoomID(cc.optString("roomID"));
                        ccb.setUserID(cc.optString("userID"));
                        ccb.setViewerCustomUA(cc.optString("viewerCustomUA"));
                        ccb.setViewerToken(cc.optString("viewerToken"));
                    }
                    rb.setCc(ccb);


                    JSONObject livePlus = room.optJSONObject("liveplus");
                    NewLiveClassInfo.RoomBean.LivePlusBean lv = new NewLiveClassInfo.RoomBean.LivePlusBean();
                    if (null != livePlus) {
                        lv.setAccessKey(livePlus.optString("accessKey"));
                        // optInt returns 0 when "userID" is missing or not numeric.
                        lv.setUserID(livePlus.optInt("userID"));
                        lv.setUserName(livePlus.optString("userName"));
                        lv.setRoomID(livePlus.optString("roomID"));
                        lv.setAccessId(livePlus.optString("accessId"));
                        lv.setNickName(livePlus.optString("nickName"));
                    }
                    rb.setLivePlus(lv);
                }
                cb.setRoom(rb);
            }
            list.add(cb);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
