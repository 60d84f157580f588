/*
 * Shares one one-second tick stream among timers. startTime connects the published interval on
 * first use and returns a view throttled to the requested period, delivered on the io scheduler.
 * release disconnects the shared stream, and a later startTime connects it again.
 */
package com.obdera.modules.liveplus.utils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 播放时间的定时管理类
 */
public class LivingPlayerTimerManager {

    /**
     * Base tick in milliseconds, and also the shortest period startTime accepts.
     */
    private static final long PERIOD = 1000;
    private Disposable connectDisposable;
    private ConnectableObservable connectableObservable;


    public LivingPlayerTimerManager(){
        // publish makes the interval hot and shared. Ticks start only when connect is called, not
        // on subscription.
        connectableObservable = Observable.interval(PERIOD, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.trampoline()).publish();
    }

    public void release(){
        if(connectDisposable != null && !connectDisposable.isDisposed()){
            // Disposing the connection stops ticks for every subscriber at once.
            connectDisposable.dispose();
        }
    }

    /**
     * 每 period 执行一次
     * @param period
     * @param unit
     * @return
     */
    public Observable startTime(long period, TimeUnit unit){
        // Rejects any period below 1000 ms.
        if(unit.toMillis(period) < PERIOD){
            throw new IllegalArgumentException("定时器支持最短间隔100毫秒");
        }
        // Connects only when not already connected, so later callers reuse the same ticks.
        if(connectDisposable == null || connectDisposable.isDisposed()){
            connectableObservable.connect(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    connectDisposable = disposable;
                }
            });
        }

        // The throttle window is the period minus one tick. For 5 s it is 4000 ms, so one tick
        // passes and the next three are dropped, about one per 5 s. A 1 s period gives a zero
        // window.
        return connectableObservable.throttleFirst(unit.toMillis(period) - PERIOD, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io());
    }
}
