/*
 * Turns a LivePlus IM message JSON string into the shape
 * {"m":[{"c":code,"d":payload,"f":from,"to":to}]}. convert parses the message and gets the code
 * string from convertTypeLivePlusToCC. It gets the type-specific payload from
 * convertMsgEntityLivePlusToCC, which calls setupLuckDrawResultData for draw results. Exceptions
 * are caught at each level, so convert returns a JSON string every time, possibly just "{}".
 */
package com.obdera.liveplus.utils;

import com.pritaren.liveplus.constants.DLMessageLiveType;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CCMsgConvertUtil {

    public static String convert(String message) {
        JSONObject resultJsonObject = new JSONObject();
        // 1.2 转化m节点
        JSONArray mJsonArray = new JSONArray();
        JSONObject mJsonObject = new JSONObject();
        // The single object is added to the array before it is filled; the array keeps the
        // reference, so later puts still show up in it.
        mJsonArray.put(mJsonObject);

        try {
            // This GsonUtil is the one from com.pritaren.liveplus.util, not this package's.
            LivePlusIMMessage liveChatMsg = com.pritaren.liveplus.util.GsonUtil.getInstance()
                    .jsonStringToObject(LivePlusIMMessage.class, message);
            String from = liveChatMsg.getFrom();
            String to = liveChatMsg.getTo();
            String type = liveChatMsg.getType();
            DLMessageLiveType dlMessageLiveType = DLMessageLiveType.getMessageType(type);

            // 1.2.1 转化 c 属性
            String ccMsgType = convertTypeLivePlusToCC(dlMessageLiveType);
            mJsonObject.put("c", ccMsgType);

            // 1.2.2 转化 d 属性
            Object ccMsgD = convertMsgEntityLivePlusToCC(dlMessageLiveType, liveChatMsg);
            // The payload goes in as a JSONObject, so "d" serializes as a nested object rather
            // than a string.
            mJsonObject.put("d", ccMsgD);

            // 1.2.3 from 属性
            mJsonObject.put("f", from);

            // 1.2.4 to 属性
            mJsonObject.put("to", to);

            // 2 .设置m节点
            resultJsonObject.put("m", mJsonArray);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception in the try leaves "m" unset and gives "{}", since putting "m" is the last
        // step.
        return resultJsonObject.toString();
    }

    /**
     * 描述： 消息实体转化 livePlus=》CC
     *
     * @param dlMessageLiveType
     * @return
     */
    private static Object convertMsgEntityLivePlusToCC(DLMessageLiveType dlMessageLiveType, LivePlusIMMessage liveChatMsg) {

        // This object is returned even when a case throws. It then holds the keys put before the
        // failure, and unmatched types give {}.
        JSONObject mDataJsonObj = new JSONObject();

        try {
            // A null type makes the switch itself throw; that and a null getMessage() inside a
            // case are caught below.
            switch (dlMessageLiveType) {
                // 2.1 红包抽奖
                case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_READY:
                case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_START:
                case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_BINGO:
                    // 2.2 设置d.awardId
                    String awardId = liveChatMsg.getMessage().getAwardId();
                    // org.json removes the key when the value is null, so a missing awardId leaves
                    // no "awardId" entry.
                    mDataJsonObj.put("awardId", awardId);
                    break;
                // ：开奖，设置中奖信息
                case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_RESULT:
                    mDataJsonObj.put("awardId", liveChatMsg.getMessage().getAwardId());
                    // The JSONException this may throw is caught below, keeping the awardId
                    // already put.
                    setupLuckDrawResultData(mDataJsonObj, liveChatMsg.getMessage());
                    break;
                // 2.3 秒杀
                case DL_MESSAGE_LIVE_TYPE_SEC_KILL_START:
                case DL_MESSAGE_LIVE_TYPE_SEC_KILL_STOP:
                case DL_MESSAGE_LIVE_TYPE_SEC_KILL_PUSH_PRODUCT:
                    mDataJsonObj.put("actId", liveChatMsg.getMessage().getActId());
                    mDataJsonObj.put("products", liveChatMsg.getMessage().getProducts());
                    break;
                case DL_MESSAGE_LIVE_TYPE_DIALOG_MESSAGE:
                    String messageid = liveChatMsg.getMessage().getMessageid();
                    mDataJsonObj.put("messageid", messageid);
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDataJsonObj;
    }

    /**
     * 描述：消息类型转化， livePlus=》CC
     *
     * @param dlMessageLiveType
     * @return
     */
    private static String convertTypeLivePlusToCC(DLMessageLiveType dlMessageLiveType) {

        // Types not listed fall to default and keep -1.
        int ccType = -1;
        switch (dlMessageLiveType) {
            // 抽奖就绪
            case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_READY:
                ccType = 2;
                break;
            // 抽奖开始
            case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_START:
                ccType = 3;
                break;
            // 开奖结果
            case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_RESULT:
                ccType = 4;
                break;
            // 中奖通知
            case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_BINGO:
                ccType = 5;
                break;
            // 秒杀开始
            case DL_MESSAGE_LIVE_TYPE_SEC_KILL_START:
                ccType = 7;
                break;
            // 秒杀结束
            case DL_MESSAGE_LIVE_TYPE_SEC_KILL_STOP:
                ccType = 8;
                break;
            // 推送商品
            case DL_MESSAGE_LIVE_TYPE_SEC_KILL_PUSH_PRODUCT:
                ccType = 1;
                break;
            case DL_MESSAGE_LIVE_TYPE_DIALOG_MESSAGE:
                ccType = 11;
                break;
            default:
                break;

        }
        // Returned as text, so "c" holds e.g. the string "4" for LUCK_DRAW_RESULT, not the number
        // 4.
        return String.valueOf(ccType);
    }

    /**
     * 设置红包中奖消息
     *
     * @param mDataJsonObj
     * @param liveChatMsg
     */
    private static void setupLuckDrawResultData(JSONObject mDataJsonObj, LivePlusIMMessage.Message liveChatMsg) throws JSONException {
        List<LivePlusIMMessage.Message.UserBean> mUserBeans = liveChatMsg.getUser();
        // A null or empty winner list returns without adding a "user" key.
        if (mUserBeans == null || mUserBeans.size() == 0) {
            return;
        }
        JSONArray userArr = new JSONArray();
        for (LivePlusIMMessage.Message.UserBean userBean : mUserBeans) {
            JSONObject userJson = new JSONObject();

            // A null name yields an empty {} entry; a JSONException skips only that user.
            try {
                userJson.put("name", userBean.getName());
                userArr.put(userJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Example: winners named A and B give "user":[{"name":"A"},{"name":"B"}].
        mDataJsonObj.put("user", userArr);

    }
}
