/*
 * Main play url source. After base validation and a network check, it requests the HLS response
 * for the bean from PlayUrlClientManager. getTargetUrl then writes three urls into the bean: the
 * returned ssec url, a domain url built from it and the spare domain, and a sec url with the first
 * /ssec. replaced by /sec. It emits the ssec url, and the mapper stores it as the play url. The
 * two stored alternates are what HlsDomainPlayUrl and HlsIPSecPlayUrl later read.
 */
package com.obdera.dlplayurllibrary.playurl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlplayurllibrary.DLPlayUrl;
import com.obdera.dlplayurllibrary.playurl.IPlayUrlConstant.PlayUrlErrorCodeConstant;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Main play url
 */
public class HlsIPSsecPlayUrl extends BasePlayUrl {

    private static final String TAG = "HlsIPSsecPlayUrl";

    HlsIPSsecPlayUrl(PlayUrlBean playUrlBean) {
        super(playUrlBean);
    }

    @Override
    public Observable<PlayUrlBean> getPlayUrl() {
        return handleObservable().flatMap(getHlsResponse())
                .flatMap(getTargetUrl())
                .map(getUrlBeanMapper());
    }

    @Override
    public void release() {

    }

    /**
     * Requests the hls play urls from the server
     */
    @NonNull
    private Function<String, ObservableSource<HlsResponseBean>> getHlsResponse() {
        return new Function<String, ObservableSource<HlsResponseBean>>() {
            @Override
            public ObservableSource<HlsResponseBean> apply(@NonNull String value) {
                // With no network the request is never made and the stream ends with code 6.
                if (!NetUtil.detectAvailable(ConfigManager.getApplicationContext())) {
                    return Observable.error(new PlayUrlException(PlayUrlErrorCodeConstant.CODE_NET_NOT_DETECT_AVAILABLE, "net not detectAvailable!"));
                }
                return PlayUrlClientManager.getInstance().getVideoPathForHls(mPlayUrlBean);
            }
        };
    }

    /**
     * Stores the returned urls and emits the main play url
     */
    @NonNull
    private Function<HlsResponseBean, ObservableSource<String>> getTargetUrl() {
        return new Function<HlsResponseBean, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(@NonNull HlsResponseBean hlsResponseBean) {
                if (hlsResponseBean != null && mPlayUrlBean != null) {
                    // Stored before the null check below, so a null url is written into the bean
                    // before the error is emitted.
                    mPlayUrlBean.setHlsIpSsecPlayUrl(hlsResponseBean.getUrl());
                    mPlayUrlBean.setHlsDomainPlayUrl(StringUtil.getIPUrlByDomain(
                            hlsResponseBean.getUrl(),
                            hlsResponseBean.getSpareDomain()));
                    String playUrl = null;
                    try {
                        // For example, .../ssec.m3u8 becomes .../sec.m3u8. replaceFirst takes a
                        // regex, which is why the dot is escaped, and a url without /ssec. is
                        // copied unchanged.
                        if (TextUtils.isEmpty(hlsResponseBean.getUrl()) || !hlsResponseBean.getUrl().contains("/ssec.")) {
                            playUrl = hlsResponseBean.getUrl();
                        } else {
                            playUrl = hlsResponseBean.getUrl().replaceFirst("/ssec\\.", "/sec.");
                        }
                    } catch (Exception e) {
                        // An exception leaves playUrl null, so a null sec url is stored.
                        e.printStackTrace();
                    }
                    mPlayUrlBean.setHlsIpSecPlayUrl(playUrl);
                    if (mPlayUrlBean != null) {
                        DLPlayUrl.d(TAG, "getTargetUrl apply: mPlayUrlBean\uff1a" + mPlayUrlBean.toString());
                    }
                    // The stream errors with code 1 only after all three bean fields have been
                    // written, so the bean can hold null urls after a failure.
                    if (hlsResponseBean.getUrl() == null) {
                        return Observable.error(new PlayUrlException(PlayUrlErrorCodeConstant.CODE_HLS_GET_ERROR,
                                "HlsIPSsecPlayUrl getTargetUrl: url == null"));
                    }
                    return Observable.just(hlsResponseBean.getUrl());
                } else {
                    return Observable.error(new PlayUrlException(PlayUrlErrorCodeConstant.CODE_HLS_GET_ERROR,
                            "HlsIPSsecPlayUrl getTargetUrl: hlsResponseBean == null || mPlayUrlBean == null"));
                }
            }
        };
    }
}
