/*
 * Builds the User-Agent string for requests from the app name, device id, OS version, app version
 * and app key, and caches it in a static field after the first successful build. The Authorization
 * value is delegated to PhoneUtil.
 */
package com.obdera.dlconfig.dlutil;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.framework.utils.PhoneUtil;

/**
 * 文件描述：网络类
 */
public class DLHttpUtil {


    public static String getAuthorization() {
        return PhoneUtil.getAuthorization();
    }

    /**
     * Cache for getUserAgent; once non-empty it is returned for the rest of the process, whatever
     * context is passed later.
     */
    private static String userAgent = "";

    public static String getUserAgent(Context context) {

        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }

        // A null context falls back to the application context from ConfigManager.
        if (context == null)
            context = ConfigManager.getApplicationContext();


        StringBuffer userAgentBF = new StringBuffer();
        try {
            String mAppName = (String) ConfigManager.getConfiguration("APP_NAME");
            String schoolVersion = PhoneUtil.getVerName(context);
            String systemVersion = PhoneUtil.getPhoneVersion(context);
            String mid = PhoneUtil.getDeviceUniqueID(context);
            // The last field joins the flag, "7" for a pad or "1" otherwise, and the version name
            // with underscores.
            String schoolAgent = com.obdera.dlconfig.util.utils.PhoneUtil.USER_AGENT_SCHOOL_FLAG + "_" + (PhoneUtil.isPadComputer(context) ? "7" : "1")
                    + "_" + PhoneUtil.getVerName(context);
            //拼接UserAgent
            userAgentBF.append(mAppName);
            // Fields are separated by ';' in this order: app name, "Android", device id, system
            // version, app version, "cdelapp_" plus app key, and the flag field.
            userAgentBF.append(";");
            userAgentBF.append("Android");
            userAgentBF.append(";");
            userAgentBF.append(mid);//设备id
            userAgentBF.append(";");
            userAgentBF.append(systemVersion);
            userAgentBF.append(";");
            userAgentBF.append(schoolVersion);//当前应用版本
            userAgentBF.append(";");
            userAgentBF.append("cdelapp_");
            userAgentBF.append(PhoneUtil.getAppKey(context));//appKey
            userAgentBF.append(";");
            userAgentBF.append(schoolAgent);

            String rawAgent = userAgentBF.toString();
            // The same buffer is reused to hold the escaped output.
            userAgentBF.setLength(0);
            int len = rawAgent.length();
            for (int i = 0; i < len; ++i) {
                char c = rawAgent.charAt(i);
                if (c > 31 && c < 127) {//可见ASCII字符原样保留，其余转为\\u转义
                    userAgentBF.append(c);
                } else {
                    userAgentBF.append(String.format("\\u%04x", (int) c));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Whatever the buffer holds when an exception is caught is still stored; only an empty
        // result makes the next call build again.
        userAgent = userAgentBF.toString();
        return userAgent;
    }
}
