/*
 * Holds the logic shared by every play url source. handleObservable builds a cold Observable that,
 * on each subscription, validates through the overridable checkParams and then emits the bean's
 * current play url once and completes. Subclasses build getPlayUrl by chaining steps onto that
 * stream and usually finish with getUrlBeanMapper. Every step reads and writes the same
 * PlayUrlBean in place, so the bean also carries the urls that later sources depend on.
 */
package com.obdera.dlplayurllibrary.playurl;

import androidx.annotation.NonNull;

import com.obdera.dlplayurllibrary.playurl.IPlayUrlConstant.PlayUrlErrorCodeConstant;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

/**
 * Base class of IBasePlayUrl holding the shared logic
 */
abstract class BasePlayUrl implements IBasePlayUrl {
    private static final String TAG = "BasePlayUrl";
    PlayUrlBean mPlayUrlBean;

    BasePlayUrl(PlayUrlBean playUrlBean) {
        mPlayUrlBean = playUrlBean;
    }

    /**
     * Checks the parameters
     */
    protected boolean checkParams(ObservableEmitter<String> emitter) {
        // Only a null bean fails this base check; subclasses override it to require the specific
        // url they read.
        if (mPlayUrlBean == null) {
            emitter.onError(new PlayUrlException(PlayUrlErrorCodeConstant.CODE_PARAMS_EXCEPTION,
                    "BasePlayUrlcheckParams : mPlayUrlBean == null || TextUtils.isEmpty(mPlayUrlBean.getPlayUrl())"));
            return false;
        }
        return true;
    }

    /**
     * Stores the final play url in the bean
     */
    protected Function<String, PlayUrlBean> getUrlBeanMapper() {
        return new Function<String, PlayUrlBean>() {
            @Override
            public PlayUrlBean apply(@NonNull String playUrl) throws Exception {
                // Mutates the shared bean, so whoever holds the bean sees the new url even without
                // using the emitted value.
                mPlayUrlBean.setPlayUrl(playUrl);
                return mPlayUrlBean;
            }
        };
    }

    protected abstract Observable<PlayUrlBean> getPlayUrl();

    protected Observable<String> handleObservable() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                String targetUrl;
                // Skips the work when the subscriber disposed before subscribe ran.
                if (emitter.isDisposed()) {
                    return;
                }
                // On failure checkParams has already sent onError, so emitting anything further
                // here would break the stream contract.
                if (!checkParams(emitter)) {
                    return;
                }
                targetUrl = mPlayUrlBean.getPlayUrl();
                emitter.onNext(targetUrl);
                emitter.onComplete();
            }
        });
    }
}
