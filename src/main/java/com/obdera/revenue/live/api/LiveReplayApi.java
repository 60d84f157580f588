/*
 * Builds request parameters for two live-room endpoints, signs them, and posts them through the
 * TraceResultApi singleton, which hands the raw response string to the caller's Observer. Each
 * method reads the current user from PageExtra and takes a millisecond timestamp. It then computes
 * an MD5 digest over user, course and time values joined in a fixed order with a constant at the
 * end, and puts the digest into the map next to the plain values. The digest string and the map
 * entries must change together. The class holds no state beyond its eagerly created singleton.
 */
package com.obdera.revenue.live.api;

import com.obdera.dlconfig.dlutil.AppFramePreference;
import com.obdera.dlconfig.dlutil.crypto.MD5;
import com.obdera.dlconfig.util.utils.DateUtil;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.framework.utils.PhoneUtil;
import com.obdera.revenue.network.ApiRequest;
import com.obdera.revenue.phone.entity.PageExtra;

import io.reactivex.Observer;

import java.util.Date;
import java.util.WeakHashMap;

public class LiveReplayApi {
    /**
     * Created when the class loads; the private constructor leaves getInstance as the only way to
     * reach it.
     */
    private static final LiveReplayApi instance = new LiveReplayApi();

    public static LiveReplayApi getInstance() {
        return instance;
    }

    private LiveReplayApi(){}


    /**
     * 获取直播间信息
     *
     * @param sc    -- Observer<String>
     */
    public void getRoom(String courseCode, String supported_platforms, Observer<String> sc) {
        // The clock is read once, so the t parameter and the signature input carry exactly the
        // same timestamp.
        String t = String.valueOf(System.currentTimeMillis());
        String domain = "exampleschool";

        WeakHashMap<String, Object> queryMap = new WeakHashMap<>();
        queryMap.put("userid",PageExtra.getUid());//用户ID
        queryMap.put("username",PageExtra.getUserName());//用户名
        queryMap.put("coursecode", courseCode);

        queryMap.put("supported_platforms", supported_platforms);
        queryMap.put("domain", domain);//域名缩写
        queryMap.put("t", t);


        StringBuilder sb = new StringBuilder();
        // Signature input is uid, course code, domain, user name, timestamp and a constant, joined
        // with no separators. For example, uid 42 and course C1 make the string start with "42C1".
        // This order differs from the map's insertion order, and only this order affects the
        // digest.
        sb.append(PageExtra.getUid()).append(courseCode).append(domain).append(PageExtra.getUserName()).append(t).append("YOUR_SIGN_SALT");

        queryMap.put("key",MD5.getMD5(sb.toString()));

        // postRaw returns an Observable, and subscribing here starts the request at once, so the
        // Observer gets the response string or the error.
        TraceResultApi.getInstance().postRaw(new ApiRequest("+/live/interface/getRoom", queryMap)).subscribe(sc);

    }

    /**
     * 获取点播详情
     *
     * @param sc    -- Observer<String>
     */
    public void getReplayInfo(String cwareId,Observer<String> sc) {
        // Holds the app version name. It is sent as "version" and is the first part of pkey.
        String versionName = PhoneUtil.getVerName(BaseVolleyApplication.appContext);

        // One formatted date is reused for both pkey and etime, so the signed value and the sent
        // value match.
        String date = DateUtil.getString(new Date());
        String t = String.valueOf(System.currentTimeMillis());
        // The token only enters the pkey digest and is not placed in the request map itself.
        String token = AppFramePreference.getInstance().readToken();
        String ltime = AppFramePreference.getInstance().readLongTime();
        String SHARED_SECRET = BaseConfig.getInstance().getConfig().getProperty("PERSONAL_KEY3");

        StringBuilder sb = new StringBuilder();
        // pkey order is version name, the literal "1" (the same value sent as appFlag and
        // platformSource), date, token, uid, cware id, then the configured PERSONAL_KEY3 value.
        sb.append(versionName).append("1").append(date).append(token).append(PageExtra.getUid())
                .append(cwareId).append(SHARED_SECRET);

        String pkey = MD5.getMD5(sb.toString());

        WeakHashMap<String, Object> queryMap = new WeakHashMap<>();
        queryMap.put("userID",PageExtra.getUid());//用户ID
        queryMap.put("userName",PageExtra.getUserName());//用户名
        queryMap.put("vID",cwareId);

        // The platform list goes as one comma-separated string, not as separate values.
        queryMap.put("supportedPlatforms", "cc,liveplus");
        queryMap.put("pkey",pkey);
        queryMap.put("appFlag","1");
        queryMap.put("ltime",ltime);
        queryMap.put("time",ltime);
        queryMap.put("etime",date);
        queryMap.put("version",versionName);
        queryMap.put("platformSource","1");



        TraceResultApi.getInstance().postRaw(new ApiRequest("+/ops/live/getReplayInfo", queryMap)).subscribe(sc);

    }


}
