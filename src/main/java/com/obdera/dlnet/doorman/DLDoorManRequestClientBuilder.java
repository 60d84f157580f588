/*
 * Assembles door-man gateway requests whose params travel AES-encrypted. Each builder generates
 * one random password when it is created. params() encrypts the business map with that password
 * into the params entry, and resourcePath() adds the header fields, including the password
 * RSA-encrypted under the stored public key. doorMan() then serializes everything into the JSON
 * body and clears mParams. Call domain before resourcePath, and resourcePath and params before
 * doorMan, because later steps read what earlier ones set.
 */
package com.obdera.dlnet.doorman;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.dlutil.AppFramePreference;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.dlutil.crypto.MD5;
import com.obdera.dlconfig.util.utils.AppUtil;
import com.obdera.dlconfig.util.utils.PhoneUtil;
import com.obdera.net.core.call.BaseClientBuilder;
import com.google.gson.Gson;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MediaType;

public class DLDoorManRequestClientBuilder extends BaseClientBuilder {
    private static final String TAG = "";
    /**
     * The AES password for this builder; params, raw and the aesKey field all use it, so one
     * builder serves one request.
     */
    String          passwordOr  = AESUtil.createPasswordOr();
    private String  mDomain;

    private String[] encryptParamKeys;
    private String[] decodeParamKeys;

    private void setEncryptParams() {
        if (encryptParamKeys == null || encryptParamKeys.length == 0 || mParams == null) return;
        for (String key : encryptParamKeys) {
            if (mParams.containsKey(key)) {
                Object value = mParams.get(key);
                String encryptStr = encrypt(String.valueOf(value));
                mParams.put(key, encryptStr);
            }
        }
    }

    private String encrypt(String encryptStr) {
        return encryptStr;
    }

    /**
     * 要加密处理的参数
     *
     * @param keys 参数对应的key值
     */
    public DLDoorManRequestClientBuilder encryptParamKeys(@Nullable String... keys) {
        encryptParamKeys = keys;
        return this;
    }

    /**
     * 需解密返回内容的字段
     */
    public DLDoorManRequestClientBuilder decodeParamKeys(@Nullable String... keys) {
        this.decodeParamKeys = keys;
        return this;
    }

    public DLDoorManRequestClientBuilder domain(String keyDomain) {
        mDomain = keyDomain;
        return this;
    }

    public DLDoorManRequestClientBuilder doorMan() throws Exception {
        String json = null;
        if (mParams != null) {
            // Gson serializes the collected fields, and mParams is then cleared so they are sent
            // only in the body; with null mParams the body gets a null JSON string.
            Gson gson = new Gson();
            json = gson.toJson(mParams);
            mParams.clear();
        }
        mBody = RequestBodyImpl.create(MediaType.parse("application/json;charset=UTF-8"),
                json,//待加密的字符串
                passwordOr//密码本
        );
        return this;
    }

    public DLDoorManRequestClientBuilder resourcePath(String url) {
        // The public key saved under public_key_sp feeds both the publicKey field and the RSA
        // encryption of the password for aesKey.
        String keyVesta = AppFramePreference.getInstance().getString("public_key_sp", "");

        mParams.put("appType", "mobile");
        mParams.put("domain", mDomain);
        mParams.put("publicKey", keyVesta);
        // aesKey has to come from the same passwordOr that params() and raw() encrypt with.
        mParams.put("aesKey", RSAUtil2.encryptString(passwordOr, RSAUtil2.getPublicKey(keyVesta)));
        mParams.put("resourcePath", url);
        if (!TextUtils.isEmpty(url) && url.contains("~")) {
            String extraParam = AppFramePreference.getInstance().getString("", "");
            if (!TextUtils.isEmpty(extraParam)) {
                mParams.put("", extraParam);
            }
        }
        String versionName = "";
        String key =null;
        Context context = ConfigManager.getApplicationContext();
        // Without an application context, versionName and key keep their defaults and no package
        // info is read.
        if (context!=null) {
            versionName = AppUtil.getPackageInfo(context).versionName;
            key = PhoneUtil.getAppKey();
        }
        if (TextUtils.isEmpty(key)) {
            key = "";
        }
        mParams.put("appKey", key);
        // 平台ID
        mParams.put("platform", "1");
        // 版本号
        mParams.put("appVersion", versionName);

        // APP_FLAG must be a String when present; any other type makes the cast throw.
        Object appFlagObj = ConfigManager.getConfiguration("APP_FLAG");
        String appFlagStr = "";
        if (appFlagObj != null) {
            appFlagStr = (String) appFlagObj;
        }
        if (!TextUtils.isEmpty(appFlagStr)) {
            mParams.put("", appFlagStr);
        } else {
            mParams.put("", "1");
        }
        mParams.put("", "101");
        mParams.put("", versionName);
        // The stored server time is preferred over the device clock, the same choice params()
        // makes.
        String serverTime = AppFramePreference.getInstance().getString("SERVICE_TIME", "");
        if (!TextUtils.isEmpty(serverTime)) {
            mParams.put("", serverTime);
        } else {
            mParams.put("", String.valueOf(System.currentTimeMillis()));
        }
        mParams.put("", key);
        return this;
    }

    @Override
    public DLDoorManRequestClientBuilder baseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    @Override
    public DLDoorManRequestClientBuilder raw(String json) {
        String keyVesta = AppFramePreference.getInstance().getString("public_key_sp", "");
        // Encrypts only when a public key is stored and json is non-empty; otherwise the plain
        // json goes into the body and no params entry is added.
        if (!TextUtils.isEmpty(keyVesta) && !TextUtils.isEmpty(json)) {// 有秘钥且需要参数的时候，进行加密否则不加密
            json = AESUtil.encrypt(json, passwordOr);
            mParams.put("params", json);
        }
        mBody = RequestBodyImpl.create(MediaType.parse("application/json;charset=UTF-8"),
                json,//待加密的字符串
                passwordOr//密码本
        );
        return this;
    }

    @Override
    public DLDoorManRequestClientBuilder url(String url) {
        mUrl = url;
        return this;
    }

    @Override
    public DLDoorManRequestClientBuilder file(File file) {
        mFile = file;
        return this;
    }

    @Override
    public DLDoorManRequestClientBuilder params(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    @Override
    public DLDoorManRequestClientBuilder file(String file) {
        mFile = new File(file);
        return this;
    }

    @Override
    public DLDoorManRequestClientBuilder params(Map<String, Object> params) {
        // A null or empty map adds nothing, so no params entry is sent. A non-empty caller's map
        // is changed in place.
        if (params != null && params.size() > 0) {
            String serverTime = AppFramePreference.getInstance().getString("SERVICE_TIME", "");
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            // A supportedPlatforms key suppresses ltime, time and outKey entirely.
            boolean addTimeParams = !params.containsKey("supportedPlatforms");
            if (!TextUtils.isEmpty(serverTime)) {
                if (addTimeParams) {
                    params.put("ltime", serverTime);
                    params.put("time", serverTime);
                    // outKey is the MD5 of the chosen time string alone, whether that is the
                    // stored server time or the current millis.
                    params.put("outKey", MD5.getMD5("" + serverTime));
                }
            } else {
                if (addTimeParams) {
                    params.put("ltime", currentTimeMillis);
                    params.put("time", currentTimeMillis);
                    params.put("outKey", MD5.getMD5("" + currentTimeMillis));
                }
            }
            Object configuration = ConfigManager.getConfiguration("COMMON_PARAMS");
            // Common params are merged only when configured as a WeakHashMap, and after the time
            // fields, so a common entry with the same name replaces them.
            if (configuration != null && configuration instanceof WeakHashMap) {
                params.putAll((Map) configuration);
            }
            String json = GsonUtil.getInstance().getGson().toJson(params);
            // If encryption fails, AESUtil.encrypt returns null, and that null is stored as
            // params.
            String encrypt = AESUtil.encrypt(json, passwordOr);
            mParams.put("params", encrypt);
        }
        return this;
    }
}
