package com.obdera.revenue.live;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ThrottleTimer {
    private ConnectableObservable<Long> source;
    private Disposable subscription;

    public ThrottleTimer() {
        // A single shared 1-second ticker. publish() makes it emit nothing until connect.
        source = Observable.interval(1000,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.trampoline())
                .publish();
    }

    public Observable<Long> throttle(long delay, TimeUnit delayTimeUnit) {
        long millis = delayTimeUnit.toMillis(delay);
        // Delays under 1000 ms are rejected.
        if (millis < 1000) {
            throw new IllegalArgumentException("定时器支持最短间隔100毫秒");
        }
        // connect the shared ticker only once while it is active
        if (subscription == null || subscription.isDisposed()) {
            source.connect(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    subscription = disposable;
                }
            });
        }
        // The throttle window is the delay minus one tick. For example, a delay of 5000 ms gives a
        // 4000 ms window, so passed ticks are about 5 s apart.
        return source.throttleFirst(millis - 1000, TimeUnit.MILLISECONDS).observeOn(Schedulers.io());
    }

}
