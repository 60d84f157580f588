/*
 * Fetches a token from the door-man gateway and stores it. requestTokenWithCallback lazily creates
 * one DoormanRequester that later calls reuse. It builds the request for the token resource path
 * with signed params from buildTokenParams, then subscribes. onNext decodes the result, writes
 * token, longtime and timeout to AppFramePreference, and then notifies the optional callback and
 * onTokenSuccess. Failures from the request or from parsing go to onTokenError.
 */
package com.obdera.dlnet;

import android.content.Context;

import app.log.Logger2;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.dlutil.AppFramePreference;
import com.obdera.dlconfig.dlutil.DESRequstUtils;
import com.obdera.dlconfig.dlutil.crypto.MD5;
import com.obdera.dlconfig.util.utils.AppUtil;
import com.obdera.dlconfig.util.utils.BaseConfig;
import com.obdera.dlconfig.util.utils.DateUtil;
import com.obdera.dlconfig.util.utils.PhoneUtil;
import com.obdera.dlnet.doorman.DLDoorManRequestClientBuilder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class UserTokenApi {


    private DoormanRequester client;

    /**
     * Logging hooks; they are public and the class is non-final, so a subclass can override them
     * to react to the outcome.
     */
    public void onTokenSuccess(String response) {
        Logger2.info("UserTokenApi", "onTokenSuccess: response=" + response);
    }
    public void onTokenError(Throwable e) {
        Logger2.error("UserTokenApi", "onTokenError: e=" + e.toString());
    }

    public interface TokenCallback {
        void onToken(String token, String longtime, String timeout);
    }
    public void requestToken() {
        requestTokenWithCallback(null);
    }
  /**
     * 获取 tokenGateway 接口
     */
    public void requestTokenWithCallback(TokenCallback callback) {
        if (client == null) {
            client = new DoormanRequester();
        }
        // The DLDoorManRequestClientBuilder.params override adds time, ltime and outKey to this
        // map and AES-encrypts it into the params entry.
        DLDoorManRequestClientBuilder builder = client.createBuilder(OpsHostConfig.getOpsHost(), "")
                .resourcePath("+/ops/getTokenGateway")
                .params(buildTokenParams(ConfigManager.getApplicationContext()));
        // 发起门神网关请求token
        client.request(builder).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String response) {
                Logger2.debug("UserTokenApi", "onNext: response=" + response);
                try {
                    // A missing result object makes optJSONObject return null, so the next line
                    // throws and the catch ends in onTokenError; a code other than "1" is ignored
                    // without any callback.
                    JSONObject resultObject = new JSONObject(response).optJSONObject("result");
                    if ("1".equals(resultObject.optString("code"))) {
                        String paramValue = resultObject.optString("paramValue");
                        // paramValue is DES-decoded into a JSON object; its token, longtime and
                        // timeout read as empty strings when they are absent.
                        String requestData = DESRequstUtils.getRequestData(paramValue);
                        JSONObject data = new JSONObject(requestData);
                        String token = data.optString("token");
                        String longtime = data.optString("longtime");
                        String timeout = data.optString("timeout");
                        AppFramePreference.getInstance().writeTokenData(token, longtime, timeout);
                        if (callback != null) {
                            callback.onToken(token, longtime, timeout);
                        }
                        onTokenSuccess(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onTokenError(e);
                }
            }


            @Override
            public void onError(Throwable e) {
                onTokenError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
    private WeakHashMap<String, Object> buildTokenParams(Context context) {
        String dateStr = DateUtil.getString(new Date());
        // versionCode holds the versionName text, which is also sent as the version param.
        String versionCode = AppUtil.getPackageInfo(context).versionName;
        String partnerAppKey = PhoneUtil.getAppKey();
        String privatekey = BaseConfig.getInstance().getConfig().getProperty("SSO_PRIVATE_KEY");
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String platformSource = "1";
        // The pkey digest covers platformSource, version, date, SSO_PRIVATE_KEY and app key,
        // joined in that order with no separator. A missing property joins as the text null, and
        // the same version and date strings are sent alongside the digest.
        String pkey =
                MD5.getMD5(
                        platformSource + versionCode + dateStr + privatekey + partnerAppKey);
        params.put("pkey", pkey);
        params.put("platformSource", platformSource);
        params.put("version", versionCode);
        params.put("etime", dateStr);
        return params;
    }

}
