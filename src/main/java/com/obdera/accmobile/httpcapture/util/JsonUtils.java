/*
 * Tells whether a text parses as a JSON object; null, empty, array and malformed texts all give
 * false.
 */
package com.obdera.accmobile.httpcapture.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * 是否为 JSON 对象文本
     */
    public static boolean isJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            // The parsed object is thrown away; only whether parsing succeeds matters.
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
