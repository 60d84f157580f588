/*
 * Keeps two request tokens in MMKV key-value storage under separate keys, one for live requests
 * and one for replay requests. It also recognizes server replies that announce an expired token.
 * LivePlusInterceptor calls checkTokenResponse on text responses. When that method returns true,
 * it has already saved the replacement token, so a getLiveToken call made afterwards returns the
 * new value for the retried request.
 */
package com.obdera.liveplus.network.token;

import com.pritaren.liveplus.util.MMKVUtil;

import org.json.JSONObject;

/**
 * <pre>
 *     @中文名称 : token公共类
 * </pre>
 */
public class TokenUtil {

    /**
     * The value of the JSON "code" field that marks an expired token.
     */
    private static final int CODE_TOKEN_EXPIRE = 40003;//token过期状态码


    /**
     * 刷新liveplus请求token
     * @param token
     */
    public static void refreshLiveToken(String token) {
        MMKVUtil.setStringKV("mmkv_key_liveplus_req_token", token);
    }

    /**
     * 获取直播网络请求token
     * @return
     */
    public static String getLiveToken() {
        // Returns an empty string when no live token has been stored yet.
        return MMKVUtil.getStringKV("mmkv_key_liveplus_req_token", "");
    }

    /**
     * 获取回放网络请求token
     * @return
     */
    public static String getReplayToken() {
        // Returns an empty string when no replay token has been stored yet.
        return MMKVUtil.getStringKV("mmkv_key_liveplus_req_replay_token", "");
    }

    /**
     * 刷新liveplus回放请求token
     * @param token
     */
    public static void refreshReplayToken(String token) {
        MMKVUtil.setStringKV("mmkv_key_liveplus_req_replay_token", token);
    }

    /**
     * 检查返回的token是否过期
     * @param responseBody
     * @return true token已过期
     */
    public static boolean checkTokenResponse(String responseBody) {
        // Example: {"code":40003,"data":{"token":"t2"}} stores "t2" as the live token and returns
        // true. A missing code defaults to -1 and returns false. Two other cases throw inside the
        // try, are caught, and return false: a body that is not a JSON object, and a body without
        // a "data" object, where optJSONObject gives null and optString then fails. A "data"
        // object without a token stores an empty string and still returns true.
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            int code = jsonObject.optInt("code", -1);
            if (code == CODE_TOKEN_EXPIRE) {
                JSONObject tokenData = jsonObject.optJSONObject("data");
                String token = tokenData.optString("token", "");
                TokenUtil.refreshLiveToken(token);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
