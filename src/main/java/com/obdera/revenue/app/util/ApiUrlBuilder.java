/*
 * Builds signed request URLs for two course API endpoints: a ranking list and a policy page. The
 * constructor captures the app version name, a stored long time, the formatted current time, a
 * configured personal key, a stored private key and the course API base URL once. Each public
 * getter signs its id together with these captured values. It then fills the shared parameter map,
 * overwrites the time fields with a fresh value, and hands everything to buildSignedUrl. Because
 * the fields are read only at construction, an instance reused later still signs with the time it
 * was created.
 */
package com.obdera.revenue.app.util;

import android.text.TextUtils;

import com.obdera.dlconfig.dlutil.AppFramePreference;
import com.obdera.dlconfig.dlutil.crypto.MD5;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.crypto.SignUtil;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.framework.utils.DateUtil;
import com.obdera.framework.utils.PhoneUtil;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.phone.entity.PageExtra;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Api接口链接
 */
public class ApiUrlBuilder {
    private String version;//版本名称
    private String longTime;
    private String time; //当前时间
    /**
     * Sent as a request parameter and also included in every signed string built below.
     */
    private String platformSource = "1";
    private String personalKey;
    private String privateKey;
    private String courseApiUrl;

    public ApiUrlBuilder() {
        //APP版本
        version = PhoneUtil.getVerName(BaseVolleyApplication.context);
        longTime = AppPreferences.getInstance().readLongTime();
        //时间
        Date date = new Date();
        // Captured once here, so the signature input uses this moment, not the moment a URL is
        // requested.
        time = DateUtil.getString(date);
        //个人key
        personalKey = BaseConfig.getInstance().getConfig().getProperty("PERSONAL_KEY3");
        privateKey = AppPreferences.getInstance().getPrivateKey();
        courseApiUrl = BaseConfig.getInstance().getConfig().getProperty("courseapi");
    }

    //拼接配置
    private String appendConfig(String url, String key) {
        return url + getConfig(key);
    }

    //获取配置
    private String getConfig(String key) {
        return BaseConfig.getInstance().getConfig().getProperty(key);
    }

    //建立参数集合
    private Map<String, String> buildParamsMap(String pkey) {
        Map<String, String> params = new HashMap<>();
        params.put("ltime", longTime);
        params.put("platformSource", platformSource);
        params.put("time", time);
        params.put("version", version);
        params.put("pkey", pkey);
        return params;
    }

    /**
     * 获取排行榜链接
     */
    public String getRankList(String uid) {
        // The pieces are concatenated with no separator in this order, so changing the order or
        // any piece changes pkey. For uid "42" the input starts "421" followed by the version.
        String pkey = SignUtil.sign(
                uid + platformSource + version + time + personalKey + privateKey);
        Map<String, String> params = buildParamsMap(pkey);
        params.put("centerId", uid);
        params.put("schoolId", PageExtra.getSchoolId());
        params.put("uid", PageExtra.getUid());
        // The empty default sends a missing server time to the else branch.
        String nettime = AppFramePreference.getInstance().getString("SERVICE_TIME","");
        if(!TextUtils.isEmpty(nettime)){
            params.put("ltime", nettime);
            params.put("time", nettime);
            // ltime, time and outKey are all derived from the same value, so they stay consistent
            // with each other.
            params.put("outKey", MD5.getMD5("YOUR_OUT_KEY_SALT"+nettime));
        }else{
            // This local variable shadows the field and holds device milliseconds, e.g.
            // "1700000000000", rather than the formatted date.
            String time = String.valueOf(System.currentTimeMillis());
            params.put("ltime", time);
            params.put("time", time);
            params.put("outKey", MD5.getMD5("YOUR_OUT_KEY_SALT"+time));
        }
        return buildSignedUrl(courseApiUrl, "getRankList", params);
    }

    /**
     * 公共
     */
    private String buildSignedUrl(String url, String key, Map params) {
        // Concatenates the base URL with the path configured under the endpoint key, then lets
        // StringUtil add the parameter map to form the request URL.
        return StringUtil.getRequestUrl(appendConfig(url, key), params);
    }

    /**
     * 获取政策信息链接
     */
    public String getPolicy(String pageid) {
        // Uses the same signing order as getRankList, with pageid in place of uid.
        String pkey = SignUtil.sign(
                pageid + platformSource + version + time + personalKey + privateKey);
        Map<String, String> params = buildParamsMap(pkey);
        params.put("policyId", pageid);
        String nettime = AppFramePreference.getInstance().getString("SERVICE_TIME","");
        if(!TextUtils.isEmpty(nettime)){
            params.put("ltime", nettime);
            params.put("time", nettime);
            params.put("outKey", MD5.getMD5("YOUR_OUT_KEY_SALT"+nettime));
        }else{
            String time = String.valueOf(System.currentTimeMillis());
            params.put("ltime", time);
            params.put("time", time);
            params.put("outKey", MD5.getMD5("YOUR_OUT_KEY_SALT"+time));
        }
        return buildSignedUrl(courseApiUrl, "getPolicy", params);
    }

}
