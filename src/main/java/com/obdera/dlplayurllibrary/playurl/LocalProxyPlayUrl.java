/*
 * Prepares playback of a downloaded file through the Encode library, working on the file in place
 * instead of writing a decrypted copy. handleObservable extends the inherited path with
 * resetProxy, which requires an androidId and a file that checkNewProxyFile accepts and encodes
 * the file if it is not yet encoded. It then runs startProxy, which calls Encode.Decodefile on the
 * same path with the androidId. The path itself flows through unchanged, and release encodes
 * videofile.mp4 again when it is found unencoded.
 */
package com.obdera.dlplayurllibrary.playurl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdera.dlplayurllibrary.DLPlayUrl;
import com.obdera.encode.Encode;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;

public class LocalProxyPlayUrl extends BaseLocalPlayUrl {


    private static final String TAG = "LocalProxyPlayUrl";

    LocalProxyPlayUrl(PlayUrlBean bean) {
        super(bean);
    }

    @NonNull
    private Function<String, ObservableSource<String>> resetProxy() {
        return new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String filePath) {
                if (TextUtils.isEmpty(mPlayUrlBean.getAndroidId())) {
                    return Observable.error(new PlayUrlException(1001,
                            TAG + " resetProxy : androidId error"));
                }
                // If mDownloadFile fails the check, release is called once in case encoding makes
                // it pass; a second failure ends the chain with an error.
                if (!checkNewProxyFile(mDownloadFile)) {
                    release();
                }
                if (!checkNewProxyFile(mDownloadFile)) {
                    return Observable.error(new PlayUrlException(1009,
                            TAG + " resetProxy : target file is not proxy file"));
                }
                // 未加密时先重新加密
                if (Encode.isEncode(filePath) == 0) {
                    // The result of Encodefile4self is only logged, so a failed encode does not
                    // stop the chain.
                    DLPlayUrl.d(TAG, "apply: Encode.Encodefile4self -- "
                            + Encode.Encodefile4self(filePath, mPlayUrlBean.getAndroidId()));
                }
                return Observable.just(filePath);
            }
        };
    }


    @NonNull
    private Function<String, ObservableSource<String>> startProxy() {
        return new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String filePath) {
                // The Decodefile return value is only logged, and the path is emitted whatever it
                // returned.
                DLPlayUrl.d(TAG, "startProxy apply: ret-->"
                        + Encode.Decodefile(filePath, mPlayUrlBean.getAndroidId()));
                return Observable.just(filePath);
            }
        };
    }

    @Override
    protected Observable<String> handleObservable() {
        return super.handleObservable()
                .flatMap(resetProxy())
                .flatMap(startProxy());
    }

    @Override
    public void release() {
        try {
            if (mPlayUrlBean != null && mPlayUrlBean.getDownloadPath() != null) {
                String proxyPath = mPlayUrlBean.getDownloadPath() + File.separator + "videofile.mp4";
                // Uses the same zero test as resetProxy, so an already encoded file is left
                // untouched.
                if (Encode.isEncode(proxyPath) == 0) {
                    DLPlayUrl.d(TAG, "apply: Encode.Encodefile4self -- "
                            + Encode.Encodefile4self(proxyPath, mPlayUrlBean.getAndroidId()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLPlayUrl.e(TAG, "release: " + e.toString());
        }
    }
}
