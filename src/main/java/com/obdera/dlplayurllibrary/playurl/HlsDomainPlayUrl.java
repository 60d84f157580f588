/*
 * Fallback source that plays the domain-based HLS url kept in the bean, which HlsIPSsecPlayUrl's
 * response step fills. checkParams rejects the request unless that url is non-empty. With network
 * available, urlIpToDomain swaps the upstream url for the domain url, and the mapper writes it as
 * the play url.
 */
package com.obdera.dlplayurllibrary.playurl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.dlplayurllibrary.playurl.IPlayUrlConstant.PlayUrlErrorCodeConstant;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Fallback: plays the hls domain url
 */
public class HlsDomainPlayUrl extends BasePlayUrl {
    private static final String TAG = "HlsDomainPlayUrl";

    /**
     * Package-private, so instances are created only inside this package.
     */
    HlsDomainPlayUrl(PlayUrlBean playUrlBean) {
        super(playUrlBean);
    }

    @Override
    public Observable<PlayUrlBean> getPlayUrl() {
        return handleObservable().flatMap(urlIpToDomain()).map(getUrlBeanMapper());
    }

    /**
     * Nothing is held, so there is nothing to free.
     */
    @Override
    public void release() {

    }

    /**
     * Replaces the ip url with the domain url
     */
    @NonNull
    private Function<String, ObservableSource<String>> urlIpToDomain() {
        return new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(@NonNull String playUrl) {
                if (!NetUtil.detectAvailable(ConfigManager.getApplicationContext())) {
                    return Observable.error(new PlayUrlException(PlayUrlErrorCodeConstant.CODE_NET_NOT_DETECT_AVAILABLE, "net not detectAvailable!"));
                }
                // The upstream playUrl is discarded; the result depends only on the stored domain
                // url.
                return Observable.just(mPlayUrlBean.getHlsDomainPlayUrl());
            }
        };
    }

    /**
     * Checks the required parameters
     */
    @Override
    protected boolean checkParams(ObservableEmitter<String> emitter) {

        if (mPlayUrlBean == null || TextUtils.isEmpty(mPlayUrlBean.getHlsDomainPlayUrl())) {
            // Unlike the base check, onError is skipped when the subscriber is already disposed,
            // but false is still returned so the pipeline stops.
            if (!emitter.isDisposed()) {
                emitter.onError(new PlayUrlException(PlayUrlErrorCodeConstant.CODE_PARAMS_EXCEPTION,
                        "HlsDomainPlayUrl checkParams: mPlayUrlBean == null || TextUtils.isEmpty(mPlayUrlBean.getHlsDomainPlayUrl())"));
            }
            return false;
        }
        return true;
    }
}
