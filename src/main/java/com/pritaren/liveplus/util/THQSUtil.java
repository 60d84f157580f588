/*
 * Signs request parameters with an uppercase MD5 hash: parameters are sorted by key, empty values
 * are dropped, a timestamp is added and the access key is moved to a salt entry, then the entries
 * are joined as key=value pairs and hashed. bodyAllBuzParam must run first, since it sets the
 * static timeStamp, and bodySortSuffix records roomId; commonSuffix reuses both values from the
 * most recent call.
 */
package com.pritaren.liveplus.util;

import android.text.TextUtils;

import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.log.LPLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class THQSUtil {

    public static final String PRIMER_SALT = "YOUR_PRIMER_SALT"; // 小初教育盐

    public static final String LIVE_ROOM_SALT = "YOUR_LIVE_ROOM_SALT"; // 直播间盐

    private static String TAG = THQSUtil.class.getSimpleName();

    private static String timeStamp;

    private static String USER_ID = "userID";

    private static String USER_NAME = "userName";

    private static String ROOM_ID = "roomID";

    private static String roomId;

    private static String REPLAY_ID = "replayId";

    public static LinkedHashMap<String, String> bodyAllBuzParam(Map<String, String> map) {
        LinkedHashMap<String, String> object = new LinkedHashMap<>();
        // Fresh timestamp for this request; bodySortSuffix and commonSuffix read it from this
        // static field, so calling them before this line leaves time null.
        timeStamp = String.valueOf(DateTimeUtil.getTimeStamp());
        object = bodySortSuffix(map);
        // The salt only feeds the hash, so it is taken out of the body that gets sent.
        object.remove(LivePlusConstants.SALT);
        object.put(LivePlusConstants.TIME, timeStamp);
        // Hashes the original map again, so the hashed string does include the salt removed just
        // above.
        object.put(LivePlusConstants.HASH, bodyHashValue(map));
        return object;
    }

    public static String bodyHashValue(Map<String, String> m) {
        //构建符合条件的参数列表 例如: roomid=79097437&time=1564662904&action=1&uname=mockname&uid=10010&host=1&imgsrc=null
        StringBuilder paramStr = new StringBuilder();
        LinkedHashMap<String, String> o = bodySortSuffix(m);

        Iterator<Map.Entry<String, String>> iterator = o.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();

            // Null or empty values are left out of the hashed string.
            if (entry.getValue() == null || TextUtils.isEmpty(entry.getValue().toString()))
                continue;

            try {
                paramStr.append("&" + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(),
                        "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Drops the '&' added before the first pair; if no entry had a value the builder is empty
        // and this substring throws.
        String s = paramStr.substring(1);

        LPLog.D(TAG, Md5Utils.getMD5(s).toUpperCase());
        return Md5Utils.getMD5(s).toUpperCase();
    }

    public static LinkedHashMap<String, String> bodySortSuffix(Map<String, String> m) {
        List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(m.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                // String.compareTo is case-sensitive, so keys starting with an uppercase letter
                // sort before lowercase ones.
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        Iterator<Map.Entry<String, String>> iterator = list.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (null != entry.getValue() && !TextUtils.isEmpty(String.valueOf(entry.getValue()))) {
                linkedHashMap.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // Entries added after sorting go to the end in insertion order: time, then salt holding
        // the access key's value, which replaces the access-key entry; a missing access key gives
        // a null salt that bodyHashValue skips.
        linkedHashMap.put(LivePlusConstants.TIME, timeStamp);
        String accessKey = linkedHashMap.get(LivePlusConstants.ACCESS_KEY);
        roomId = linkedHashMap.get(ROOM_ID);
        linkedHashMap.put(LivePlusConstants.SALT, accessKey);
        linkedHashMap.remove(LivePlusConstants.ACCESS_KEY);
        return linkedHashMap;
    }


    /**
     * 通用的后缀 ?roomid=79314225&time=1565666834&hash
     *
     * @param salt 盐
     * @return String
     * */
    public static String commonSuffix(String salt) {
        String suffix = "";
        // The hash covers roomid, time and the given salt in this fixed order without
        // URL-encoding, while the returned suffix carries the hash but not the salt.
        String params = "roomid=" + roomId + "&time=" + timeStamp + "&salt=" + salt;
        String hash = Md5Utils.getMD5(params).toUpperCase();
        suffix = "?roomid=" + roomId + "&time=" + timeStamp + "&hash=" + hash;
        return suffix;
    }

}
