/*
 * Implements NetworkClient by turning a GET or POST into an RxJava request and passing the emitted
 * String, or the error message, to the ResultCallback. get builds a decrypting request against the
 * mobile management domain, using url as the base URL. It runs on the IO scheduler and delivers on
 * the main thread. post creates one DoormanRequester on first use and reuses it. It rewrites the
 * parameters and sends them to the ops host under "/op/". Subscription handles are not kept, so
 * requests cannot be cancelled from here.
 */
package com.obdera.dlupdate.net;

import androidx.annotation.NonNull;

import com.obdera.dlconfig.config.httpconfig.HostNetConfig;
import com.obdera.dlnet.DecryptRequestBuilder;
import com.obdera.dlnet.DecryptingDoorManRequest;
import com.obdera.dlnet.DoormanRequester;
import com.obdera.dlnet.OpsHostConfig;
import com.obdera.dlnet.doorman.DLDoorManRequestClientBuilder;
import com.obdera.dlupdate.NetworkClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.WeakHashMap;

public class NetUpdateService implements NetworkClient {
    /**
     * Created on the first post call and reused by later posts; get does not use it.
     */
    private DoormanRequester client;

    @Override
    public void get(@NonNull String url, @NonNull Map<String, String> hashMap,
                    @NonNull ResultCallback callback) {
        DecryptRequestBuilder decryptRequestBuilder = DecryptingDoorManRequest.newBuilder();
        decryptRequestBuilder.setUrl(HostNetConfig.getManageMobileDomain());
        decryptRequestBuilder.setBaseUrl(url);
        decryptRequestBuilder.buildRequest().get().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                // Each emitted String goes to onSuccess; an error passes only e.getMessage(),
                // which can be null for exceptions built without a message.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void post(@NonNull String url, @NonNull Map<String, String> hashMap,
                     @NonNull ResultCallback callback) {
        if (client == null)
            client = new DoormanRequester();
        // Copies the "time" parameter under "etime" as well, e.g. {time=123} becomes {time=123,
        // etime=123}; if "time" is absent, "etime" maps to null.
        if (hashMap != null)
            hashMap.put("etime", hashMap.get("time"));
        DLDoorManRequestClientBuilder builder = client.createBuilder(OpsHostConfig.getOpsHost(),
                "/op/").resourcePath(url).params(new WeakHashMap<String, Object>(hashMap));
        client.request(builder).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
