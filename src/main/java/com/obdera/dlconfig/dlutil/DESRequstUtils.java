/*
 * Encrypts request parameters and passwords with DESPlus and decrypts response data, using Base64
 * text made URL-friendly by swapping '+', '/' and '=' for '.', '-' and '_'. getRequestData
 * reverses exactly the substitution the encoding methods apply, so the three mappings must stay in
 * step. Every method catches exceptions, prints the stack trace and returns an empty string or the
 * unchanged URL instead of throwing.
 */
package com.obdera.dlconfig.dlutil;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.dlutil.crypto.DESPlus;
import com.obdera.dlconfig.util.utils.Base64Utils;
import com.obdera.dlconfig.util.utils.PackageUtil;
import com.obdera.dlconfig.util.utils.StringUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 有些请求后台要加密
 */

public class DESRequstUtils {
    /**
     * @param paramsMap 请求参数
     * @方法名称: getPostParamsWithEncode
     */
    public static String getPostParamsWithEncode(Map<String, String> paramsMap) {
        // An empty string comes back for a null map and for any failure during encryption.
        String result = "";
        if (paramsMap == null) {
            return result;
        }
        try {
            DESPlus des = new DESPlus();
            // The map is serialized as a JSON object, so each parameter becomes a string field.
            JSONObject jsonObject = new JSONObject(paramsMap);
            String json = jsonObject.toString();
            json = Base64Utils.getBASE64(des.encrypt(json.getBytes()));
            // The swaps keep the Base64 text free of characters that have meaning in URLs; for
            // example "ab+/c=" becomes "ab.-c_".
            json = json.replace("+", ".");
            json = json.replace("/", "-");
            json = json.replace("=", "_");
            result = json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 加入appkey后将参数加密拼接到url后
     *
     * @param : urlStr
     * @param : paramsMap
     * @return String
     * @Title: getRequestUrlWithEncode
     */
    public static String getRequestUrlWithEncode(String urlStr, Map<String, String> paramsMap) {

        if (null == urlStr || null == paramsMap) {
            return urlStr;
        }

        try {
            // 添加appkey
            String appkey = PackageUtil.getAppKey(ConfigManager.getApplicationContext());
            // This changes the caller's map: afterwards it holds an "appkey" entry, replacing any
            // earlier value for that key.
            paramsMap.put("appkey", appkey);
            DESPlus des = new DESPlus();
            JSONObject jsonObject = new JSONObject(paramsMap);
            String json = jsonObject.toString();
            json = Base64Utils.getBASE64(des.encrypt(json.getBytes()));
            json = json.replace("+", ".");
            json = json.replace("/", "-");
            json = json.replace("=", "_");
            // The encoded JSON becomes the single paramValue query parameter, added after '?'; on
            // failure urlStr is returned without it.
            urlStr += "?paramValue=" + json;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return urlStr;
    }

    public static String getRequestData(String data) {
        String result = "";
        try {
            if (StringUtil.isNotNull(data)) {
                DESPlus des = new DESPlus();
                // Standard Base64 never contains '.', '-' or '_', so these replacements restore
                // exactly the characters the encoders swapped out.
                data = data.replace(".", "+");
                data = data.replace("-", "/");
                data = data.replace("_", "=");
                // The bytes are decoded with the platform default charset, the same one getBytes
                // uses in the encoders.
                result = new String(des.decrypt(Base64Utils.getFromBASE64(data)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getPasswordEncode(String password) {
        String result = "";
        if (null != password) {
            try {
                DESPlus des = new DESPlus();
                // The encrypted text covers a fixed prefix, the password and a fixed suffix, not
                // the bare password.
                password = "lnfdad" + password + "mnrfd";
                result = Base64Utils.getBASE64(des.encrypt(password.getBytes()));
                result = result.replace("+", ".");
                result = result.replace("/", "-");
                result = result.replace("=", "_");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
