/*
 * Sends log entries to the /doorman/op log endpoint as an RxJava Observable. uploadLog fails
 * immediately when there is no network; otherwise it builds a POST request through RequestFactory
 * with parameters from buildLogParams, runs the request on the io scheduler and delivers the
 * result on the Android main thread. buildLogParams fills in device and app fields from
 * DeviceInfo2, user fields from Logger2, and an MD5 pkey.
 */
package app.log2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.dlutil.crypto.MD5;
import com.obdera.dlconfig.util.utils.DateUtil;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.dlnet.RequestBuilder;
import com.obdera.dlnet.RequestFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.device.DeviceInfo2;
import app.log.Logger2;

public class LogUploader {


    public LogUploader(Context context) {
        Context context1 = context.getApplicationContext();

        AtomicInteger atomicInteger = new AtomicInteger();
    }

    /**
     * The offline check returns an error Observable instead of throwing, so callers handle it in
     * their onError path.
     */
    public Observable<String> uploadLog(String content, String type, String logType) {
        if (!NetUtil.detectAvailable(ConfigManager.getApplicationContext())) {
            return Observable.error(new Exception("LogUploaderuploadLog: !NetUtil.detectAvailable"));
        }

        WeakHashMap<String, Object> logParams = buildLogParams(content, type, logType);

        RequestBuilder manager = RequestFactory.create();
        manager.baseUrl("/doorman/op");
        manager.url("+/log/insertLogGateway");
        manager.params(logParams);
        manager.post();
        manager.headers(new String[0]);

        // Request work is scheduled on Schedulers.io and results are observed on the main thread.
        return manager.build().request()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fills in defaults when the arguments are empty: logType "o" and type "2".
     */
    @NonNull
    private WeakHashMap<String, Object> buildLogParams(String content, String type, String logType) {
        if (TextUtils.isEmpty(logType)) {
            logType = "o";
        }

        if (TextUtils.isEmpty(type)) {
            type = "2";
        }

        WeakHashMap<String, Object> param = new WeakHashMap<>();
        String time = DateUtil.getString(new Date());
        param.put("phoneType", DeviceInfo2.phoneModel);
        param.put("systemVersion", DeviceInfo2.systemVersion);
        param.put("clientVersion", DeviceInfo2.versionName);
        param.put("appkey", DeviceInfo2.appKey);
        param.put("deviceid", DeviceInfo2.androidId);
        param.put("type", type);
        param.put("content", content);
        param.put("time", time);
        param.put("versionname", DeviceInfo2.versionName);
        param.put("logType", logType);
        param.put("appFlag", "1");
        // userID and username are added only when Logger2's tag and prefix are non-empty.
        if (!TextUtils.isEmpty(Logger2.getTag())) {
            param.put("userID", Logger2.getTag());
        }
        if (!TextUtils.isEmpty(Logger2.getPrefix())) {
            param.put("username", Logger2.getPrefix());
        }

        // pkey is computed after the defaults are applied, so an empty type is signed as "2"; it
        // reuses the same time string that is sent as time.
        String md5_str = DeviceInfo2.androidId + DeviceInfo2.appKey + type + time + "YOUR_SIGN_SALT";


        param.put("pkey", MD5.getMD5(md5_str));
        return param;
    }
}
