/*
 * Fetches playback data for a course video from the member and management servers, and keeps a
 * single shared instance that holds the request settings. `getVideoPathForHls(PlayUrlBean)` fills
 * in a default `cwareType`, then `getHlsObservable` builds a `DecryptingDoorManRequest` from the
 * parameters made by `initVideoPathForHlsParam`. The JSON reply is mapped into an
 * `HlsResponseBean`. `getPlayUrlIP` sends a signed request and reduces the reply to
 * "serverIp#msg". Shared mutable state steers these calls: `videoPath` overrides the HLS path,
 * `sidData` feeds the signature, and `mListener` supplies the server IP list.
 * `OpsHostConfig.isGatewayOpen()` picks the request paths and whether replies are wrapped in
 * "result".
 */
package com.obdera.dlplayurllibrary.playurl;

import android.text.TextUtils;

import app.log.TagLogger;

import com.obdera.dlconfig.config.httpconfig.HostNetConfig;
import com.obdera.dlconfig.dlutil.AppFramePreference;
import com.obdera.dlconfig.dlutil.crypto.MD5;
import com.obdera.dlconfig.util.utils.DateUtil;
import com.obdera.dlnet.DecryptRequestBuilder;
import com.obdera.dlnet.DecryptingDoorManRequest;
import com.obdera.dlnet.OpsHostConfig;
import com.obdera.dlplayurllibrary.IGetPlayUrlListener;


import java.util.Date;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PlayUrlClientManager {

    private static final String TAG = "PlayUrlClientManager";

    private static String VIDEO_DEFINITION_TYPE = "1";
    /**
     * When non-empty, replaces the default HLS request path. It is read each time a request is
     * built, so a change only affects requests built afterwards.
     */
    private String videoPath;
    /**
     * Source of `getServerIPList`; while it is null, that method emits an empty string.
     */
    private IGetPlayUrlListener mListener;

    /**
     * Sent as "sid" and mixed into the "pkey" hash in `getPlayUrlIP`, so both must come from the
     * same value.
     */
    public String sidData = "1";

    private PlayUrlClientManager() {

    }

    /**
     * The holder class is loaded, and the instance created, only on the first `getInstance` call;
     * the JVM's class initialisation makes this creation happen once.
     */
    private static final class PlayUrlClientManagerHolder {
        private final static PlayUrlClientManager PLAY_URL_CLIENT_MANAGER =
                new PlayUrlClientManager();
    }


    public static PlayUrlClientManager getInstance() {

        return PlayUrlClientManagerHolder.PLAY_URL_CLIENT_MANAGER;
    }

    public void setListener(IGetPlayUrlListener listener) {
        mListener = listener;
    }


    /**
     * Returns the request observable without choosing any threads; the public caller adds
     * `subscribeOn` and `observeOn`.
     */
    private Observable getHlsObservable(PlayUrlBean playUrlBean) {
        WeakHashMap<String, Object> param;
        if (TextUtils.isEmpty(playUrlBean.getCwareType())) {
            // The default is written back into the bean itself, so the caller's object keeps
            // "common_course" after this call.
            playUrlBean.setCwareType("common_course");//cwareType为空时使用默认值
        }
        DecryptRequestBuilder builder = DecryptingDoorManRequest.newBuilder();
        builder.setUrl(HostNetConfig.getMemberDomain());
        // A null or empty `videoPath` falls back to the gateway-dependent default path.
        builder.setBaseUrl(TextUtils.isEmpty(videoPath) ? getVideoPathForHls() : videoPath);
        param = initVideoPathForHlsParam(playUrlBean.getCwareType(),
                playUrlBean.getUid(),
                playUrlBean.getCwareID(),
                playUrlBean.getVideoId(),
                playUrlBean.getMediaType(),
                playUrlBean.getAppID(),
                playUrlBean.getCourseID());
        builder.addParams(param);
        return builder.buildRequest().fetchWithDoorManFallback();
    }

    /**
     * Builds a fresh map on each call. `courseCategory` is received here but is not put into the
     * map.
     */
    private WeakHashMap<String, Object> initVideoPathForHlsParam(String courseCategory,
                                                                 String userId,
                                                                 String cwareId,
                                                                 String videoId,
                                                                 String mediaType,
                                                                 String appId,
                                                                 String courseId) {
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        // "time" is the current moment as formatted by `DateUtil`, so every request carries a new
        // timestamp.
        param.put("time", DateUtil.getString(new Date()));
        param.put("ltime", AppFramePreference.getInstance().readLongTime());
        param.put("effectType", mediaType);
        param.put("userID", userId);//用户ID
        param.put("cwareID", cwareId);//课件Id
        param.put("courseID", courseId);
        param.put("speedNum", "1.0");//播放倍数
        // The client sends an empty IP.
        param.put("userIp", "");
        param.put("appID", appId);
        param.put("videoID", videoId);
        // The log line includes the user and course IDs from the map.
        TagLogger.info(DL_CORE_PLAYER_TAG,
                "准备获取接口地址：，参数信息为: " + param.toString());

        return param;
    }

    private static final String DL_CORE_PLAYER_TAG = "DL_Player";

    /**
     * Builds a request signed with `pkey`, an MD5 of "1" + `sidData` + time + a fixed suffix. The
     * same `time` string goes into the params, so the signed value and the sent value match. The
     * reply is turned into one string: "serverIp#msg".
     */
    public Observable getPlayUrlIP() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String time = DateUtil.getString(new Date());
        params.put("cdn", "1");
        params.put("platformSource", "1");
        params.put("cwareID", "");//课件ID
        params.put("chapterID", "");//章id

        params.put("time", time);//当前时间
        params.put("sid", sidData);
        // The leading "1" matches the "cdn" and "platformSource" values sent above.
        String pkey = MD5.getMD5("1" + sidData + time + "PKEY_SALT_PLACEHOLDER");
        params.put("pkey", pkey);


        DecryptRequestBuilder builder = DecryptingDoorManRequest.newBuilder();
        builder.setUrl(HostNetConfig.HOST_MANAGE_MOBILE);

        builder.setBaseUrl(getServerIP());
        builder.addParams(params);

        Observable<String> getServerIP = builder.buildRequest().fetchWithDoorManFallback().
                flatMap(new Function<String, Observable<String>>() {
                    @Override
                    public Observable<String> apply(String response) throws Exception {
                        JSONObject jsonObject;
                        int code;
                        try {
                            jsonObject = new JSONObject(response);
                            // Behind the gateway, the payload sits under "result"; a missing
                            // "result" fails with code 1010.
                            if (OpsHostConfig.isGatewayOpen()) {
                                jsonObject = jsonObject.optJSONObject("result");
                                if (jsonObject == null) {
                                    throw new PlayUrlException(1010,
                                            "PlayUrlClientManager getPlayUrlIP result missing");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            throw new PlayUrlException(1010,
                                    "PlayUrlClientManager getPlayUrlIP JSONException");
                        }
                        // `optInt` yields 0 when "code" is absent, so a reply without a code is
                        // rejected like any other code that is not 1.
                        code = jsonObject.optInt("code");
                        if (code != 1) {
                            throw new PlayUrlException(1010,
                                    "PlayUrlClientManager getPlayUrlIP response code - " + code +
                                            "response : " + response);
                        }

                        String url = jsonObject.optString("serverIp");
                        if (TextUtils.isEmpty(url)) {
                            throw new PlayUrlException(1010,
                                    "PlayUrlClientManager getPlayUrlIP response ip empty");
                        }
                        try {
                            // "timeParam" holds JSON text inside a string. If it is absent,
                            // `optString` gives "", which fails to parse and raises 1010.
                            jsonObject = new JSONObject(jsonObject.optString("timeParam"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            throw new PlayUrlException(1010,
                                    "PlayUrlClientManager getPlayUrlIP JSONException");
                        }
                        // For serverIp "a.b" and msg "x", this emits "a.b#x"; a missing msg gives
                        // "a.b#".
                        return Observable.just(url + "#" + jsonObject.optString("msg"));
                    }
                }).subscribeOn(Schedulers.io());
        return getServerIP;
    }


    public String getServerIP() {
        return OpsHostConfig.isGatewayOpen() ? "+/getServerIPGateway" :
                "/analysisApi/getServerIP.shtm";
    }


    /**
     * A null bean fails at once with code 1 and makes no request. The result is delivered on the
     * Android main thread.
     */
    public Observable<HlsResponseBean> getVideoPathForHls(PlayUrlBean playUrlBean) {
        if (playUrlBean == null) {
            return Observable.error(new PlayUrlException(1,
                    "PlayUrlClientManager getVideoPathForHls playUrlBean == null"));
        }
        Observable<HlsResponseBean> observable =
                getHlsObservable(playUrlBean).map(new Function<String,
                        HlsResponseBean>() {
                    @Override
                    public HlsResponseBean apply(String response) throws Exception {
                        String url;
                        TagLogger.info(DL_CORE_PLAYER_TAG, "播放地址的返回值: " +
                                "response --> " + response);
                        JSONObject jsonObject;

                        if (OpsHostConfig.isGatewayOpen()) {
                            String cwareType = playUrlBean.getCwareType();
                        }
                        try {
                            jsonObject = new JSONObject(response);
                            // An absent "result" gives an empty URL rather than an error. Only
                            // malformed JSON raises code 1.
                            url = jsonObject.optString("result");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            throw new PlayUrlException(1,
                                    "PlayUrlClientManager getVideoPathForHls  error -> " + e.getMessage());
                        }
                        HlsResponseBean result = new HlsResponseBean();
                        // Code and spare domain are fixed values here, not taken from the reply.
                        result.setCode(1);
                        result.setSpareDomain("ssec3.host.example");
                        result.setUrl(url);
                        return result;
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }


    /**
     * Also used as the fallback path in `getHlsObservable` when `videoPath` is empty.
     */
    public String getVideoPathForHls() {
        return OpsHostConfig.isGatewayOpen() ? "+/versionm/classroom/course/getVideoPathForHlsGateway" :
                "/mapi/versionm/classroom/course/getVideoPathForHls";
    }


    public String getSidData() {
        return sidData;
    }


    public void setSidData(String sidData) {
        this.sidData = sidData;
    }

    /**
     * Delegates to the listener; with none set, it emits a single empty string.
     */
    public Observable<String> getServerIPList() {
        if (mListener != null) {
            return mListener.getServerIPList();
        }
        return Observable.just("");
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
