package com.obdera.revenue.util;

import android.text.TextUtils;

import com.obdera.revenue.init.config.AppConfig;

public class HttpsUrlUtil {

    public static String toHttps(String url){
        if(TextUtils.isEmpty(url)){
            url = "";
        }
        if (AppConfig.useHttps && url.startsWith("http://")){
            url = "https:" + url.substring("http:".length());
        }
        return url;
    }

}
