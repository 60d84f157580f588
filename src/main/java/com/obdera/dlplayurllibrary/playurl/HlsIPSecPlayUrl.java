/*
 * Fallback source that plays the sec url stored in the bean. checkParams requires that url to be
 * non-null. With network available, the url is copied into the bean's play url and the bean is
 * emitted directly, without going through getUrlBeanMapper.
 */
package com.obdera.dlplayurllibrary.playurl;

import androidx.annotation.NonNull;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.dlplayurllibrary.playurl.IPlayUrlConstant.PlayUrlErrorCodeConstant;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Fallback: plays the encrypted ip url
 */
public class HlsIPSecPlayUrl extends BasePlayUrl {


    HlsIPSecPlayUrl(PlayUrlBean playUrlBean) {
        super(playUrlBean);
    }

    @Override
    public Observable<PlayUrlBean> getPlayUrl() {
        return handleObservable().flatMap(new Function<String, ObservableSource<PlayUrlBean>>() {
            @Override
            public ObservableSource<PlayUrlBean> apply(@NonNull String value) {
                if (!NetUtil.detectAvailable(ConfigManager.getApplicationContext())) {
                    return Observable.error(new PlayUrlException(PlayUrlErrorCodeConstant.CODE_NET_NOT_DETECT_AVAILABLE, "net not detectAvailable!"));
                }
                // The upstream value is ignored. The url comes from the bean field that
                // HlsIPSsecPlayUrl sets by rewriting /ssec. to /sec.
                mPlayUrlBean.setPlayUrl(mPlayUrlBean.getHlsIpSecPlayUrl());
                return Observable.just(mPlayUrlBean);
            }
        });
    }


    @Override
    public void release() {

    }

    /**
     * Checks the required parameters
     */
    @Override
    protected boolean checkParams(ObservableEmitter<String> emitter) {

        // Only null is rejected, so an empty string passes here, unlike HlsDomainPlayUrl, which
        // uses TextUtils.isEmpty.
        if (mPlayUrlBean == null || mPlayUrlBean.getHlsIpSecPlayUrl() == null) {
            emitter.onError(new PlayUrlException(PlayUrlErrorCodeConstant.CODE_PARAMS_EXCEPTION,
                    "HlsIPSecPlayUrl checkParams: mPlayUrlBean == null || mPlayUrlBean.getHlsIpSecPlayUrl() == null"));
            return false;
        }
        return true;
    }
}
