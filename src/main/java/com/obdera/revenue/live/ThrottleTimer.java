/*
 * Shares one 1-second ticker and hands out throttled views of it that emit on the io scheduler;
 * delays under 1000 ms are rejected.
 */
package com.obdera.revenue.live;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ThrottleTimer {
    private Observable<Long> source;

    public ThrottleTimer() {
        // A single shared 1-second ticker. refCount() runs it only while someone subscribes.
        source = Observable.interval(1000,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.trampoline())
                .publish()
                .refCount();
    }

    public Observable<Long> throttle(long delay, TimeUnit delayTimeUnit) {
        long millis = delayTimeUnit.toMillis(delay);
        // Delays under one second are rejected because the throttle window would be negative.
        if (millis < 1000) {
            throw new IllegalArgumentException("定时器支持最短间隔100毫秒");
        }
        // The window is one second shorter than the delay, e.g. 5 s gives 4000 ms, so about one
        // tick per 5 s passes; a 1 s delay gives a zero window and lets every tick through.
        return source.throttleFirst(millis - 1000, TimeUnit.MILLISECONDS).observeOn(Schedulers.io());
    }

}
