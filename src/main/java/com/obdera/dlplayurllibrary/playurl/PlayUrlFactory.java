/*
 * Picks a play-URL strategy from the bean's target source type and runs it, keeping one active
 * strategy at a time in a lazily created shared instance. Each `getPlayUrl` call first releases
 * the previous strategy. It then maps types 1 to 7 onto a `BasePlayUrl` subclass and returns that
 * strategy's observable, subscribed on IO and observed on the main thread.
 */
package com.obdera.dlplayurllibrary.playurl;

import androidx.annotation.NonNull;

import app.log.TagLogger;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;


public final class PlayUrlFactory {
    /**
     * The strategy from the latest `getPlayUrl` call; it stays alive until the next call or until
     * `release`.
     */
    private BasePlayUrl basePlayUrl;
    private static final String TAG ="PlayUrlFactory" ;

    private PlayUrlFactory() {
    }

    private static final class PlayUrlFactoryHolder {
        private static final PlayUrlFactory PLAY_URL_FACTORY = new PlayUrlFactory();
    }

    public static PlayUrlFactory getInstance() {
        return PlayUrlFactoryHolder.PLAY_URL_FACTORY;
    }

    public Observable<PlayUrlBean> getPlayUrl(@NonNull PlayUrlBean playUrlBean) {

        // Releasing first clears the field, so an unknown type cannot reuse the previous strategy
        // and reaches the null check below.
        release();
        // Any value outside 1 to 7 matches no case and leaves `basePlayUrl` null.
        switch (playUrlBean.getTargetSourceType()) {
            case 2://hls播放
                TagLogger.info("DL_Player",
                        "用户播放类型为：hls-域名");
                basePlayUrl = new HlsDomainPlayUrl(playUrlBean);
                break;
            case 1://ssec
                TagLogger.info("DL_Player",
                        "用户播放类型为：ssec播放");
                basePlayUrl = new HlsIPSsecPlayUrl(playUrlBean);
                break;
            case 3://sec
                TagLogger.info("DL_Player",
                        "用户播放类型为：sec(ssec去掉s后播放)");
                basePlayUrl = new HlsIPSecPlayUrl(playUrlBean);
                break;
            case 4://在线代理 域名
                TagLogger.info("DL_Player",
                        "用户播放类型为：在线代理-域名 播放\u00a0");
                basePlayUrl = new OnlineProxyDomainPlayUrl(playUrlBean);
                break;
            case 5://在线代理 IP
                TagLogger.info("DL_Player",
                        "用户播放类型为：在线代理-ip 播放\u00a0");
                basePlayUrl = new OnlineProxyIPPlayUrl(playUrlBean);
                break;
            case 6://本地代理
                TagLogger.info("DL_Player",
                        "用户播放类型为：本地代理 播放\u00a0");
                basePlayUrl = new LocalProxyPlayUrl(playUrlBean);
                break;
            case 7://本地加解密
                TagLogger.info("DL_Player",
                        "用户播放类型为：本地加解密播放");
                basePlayUrl = new LocalEncodePlayUrl(playUrlBean);
                break;
        }
        // Unknown source types produce error 1001 instead of a request.
        if (basePlayUrl == null) {
            TagLogger.warn(TAG, "getPlayUrl: 目标PlayUrl类型不存在");
            return Observable.error(new PlayUrlException(1001,
                    "target playUrl not there"));
        }

        return basePlayUrl.getPlayUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calling it twice does nothing the second time, because the field is nulled after the first
     * release.
     */
    public void release() {
        if (basePlayUrl != null) {
            basePlayUrl.release();
            basePlayUrl = null;
        }
    }
}
