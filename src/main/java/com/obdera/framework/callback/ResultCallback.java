/*
 * Subclasses write only onNext and onError; the Disposable passed to onSubscribe is dropped, so
 * nothing here can cancel.
 */
package com.obdera.framework.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求结果回调：onNext 收到结果，onError 收到失败；onSubscribe、onComplete 默认不做处理
 */
public abstract class ResultCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
