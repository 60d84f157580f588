/*
 * Pulls the "result" field out of a JSON response envelope as text.
 */
package com.obdera.dlnet.doorman;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * json解析
 */

public class JsonUtil {
    /***
     * 解析result字段
     */
    public static String getResultJson(String json){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null){
            // An object or array is re-serialized and a string is returned as is. Malformed JSON,
            // a missing field, JSON null, or a number or boolean all give empty text.
            Object result = jsonObject.opt("result");
            if (result instanceof JSONObject){
                JSONObject jsonObjectRe = (JSONObject) result;
                return jsonObjectRe.toString();
            }else if (result instanceof String){
                return (String) result;
            } else if (result instanceof JSONArray){
                return  result.toString();
            }

        }
        return "";
    }
}
