/*
 * Plays an online video through a proxy. The bean's url from the base pipeline is first checked
 * for network availability and stored in the bean. The target source type then decides whether the
 * OnlineProxyEncodeHelp singleton starts a domain proxy socket (type 4) or an IP proxy socket
 * (type 5). The url that socket emits replaces the bean's play url through getUrlBeanMapper. Any
 * other source type ends the stream with code 1003.
 */
package com.obdera.dlplayurllibrary.playurl;

import androidx.annotation.NonNull;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.dlplayurllibrary.playurl.IPlayUrlConstant.PlayUrlErrorCodeConstant;
import com.obdera.dlplayurllibrary.playurl.IPlayUrlConstant.SourceType;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Base class for online proxy play urls
 */
abstract class BaseOnlineProxyPlayUrl extends BasePlayUrl {
    private static final String TAG = "BaseOnlineProxyPlayUrl";

    BaseOnlineProxyPlayUrl(PlayUrlBean playUrlBean) {
        super(playUrlBean);
    }

    @Override
    public void release() {
        // The helper is a process-wide singleton, so this releases shared helper state rather than
        // anything held by this instance.
        OnlineProxyEncodeHelp.getInstance().release();
    }

    @Override
    protected Observable<PlayUrlBean> getPlayUrl() {
        return handleObservable().flatMap(new Function<String, ObservableSource<PlayUrlBean>>() {
            @Override
            public ObservableSource<PlayUrlBean> apply(@NonNull String url) {
                // Checked on each subscription, before the bean is touched; with no network the
                // bean keeps its previous play url.
                if (!NetUtil.detectAvailable(ConfigManager.getApplicationContext())) {
                    return Observable.error(new PlayUrlException(PlayUrlErrorCodeConstant.CODE_NET_NOT_DETECT_AVAILABLE, "net not detectAvailable!"));
                }
                // The original url is stored first and is overwritten only if the proxy emits its
                // own url.
                mPlayUrlBean.setPlayUrl(url);
                switch (mPlayUrlBean.getTargetSourceType()) {
                    case SourceType.SOURCE_TYPE_ONLINE_PROXY_DOMAIN:
                        return OnlineProxyEncodeHelp.getInstance()
                                .startDomainOnlineProxySocket(url).map(getUrlBeanMapper());
                    case SourceType.SOURCE_TYPE_ONLINE_PROXY_IP:
                        return OnlineProxyEncodeHelp.getInstance()
                                .startIPOnlineProxySocket(url).map(getUrlBeanMapper());
                    default:
                        return Observable.error(new PlayUrlException(PlayUrlErrorCodeConstant.CODE_TARGET_PROXY_TYPE_NOT_EXIST,
                                "BaseOnlineProxyPlayUrl getPlayUrl: unknown SourceType->" + mPlayUrlBean.getTargetSourceType()));
                }
            }
        });
    }
}
