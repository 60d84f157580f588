package com.obdera.dlplayer.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Ticks for the player's timers (sleep timer, delayed set-up). Every tick stream handed out ends
 * when the manager is released, so a released controller leaves no timer running.
 */
public class PlayerTimerManager {
    private final PublishSubject<Boolean> released = PublishSubject.create();

    /**
     * Emits 0, 1, 2, ... once per period, first after one period, until release().
     */
    public Observable<Long> startTime(long period, TimeUnit unit) {
        return Observable.interval(period, unit).takeUntil(released);
    }

    public void release() {
        released.onNext(true);
    }
}
