/*
 * Classifies a pull-stream URL. FLV needs an http or https prefix and ".flv" anywhere in it, and
 * RTMP needs only a "rtmp" prefix.
 */
package com.pritaren.liveplus.util;

import android.text.TextUtils;

public class LiveProtocolUtil {


    /**
     * 是否是FLV拉流
     */

    public static boolean isFLVPlay(String url){
        return !TextUtils.isEmpty(url) && (url.startsWith("http://")||url.startsWith("https://"))&&url.contains(".flv");
    }

    /**
     * 是否是RTMP拉流
     */
    public static boolean isRTMPPlay(String url){
        return !TextUtils.isEmpty(url) && url.startsWith("rtmp");
    }
}
