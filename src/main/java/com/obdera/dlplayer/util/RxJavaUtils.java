package com.obdera.dlplayer.util;

import io.reactivex.disposables.Disposable;

/**
 * RxJava helpers of the player.
 */
public class RxJavaUtils {

    /**
     * Ends a subscription if it is still running; null is allowed.
     */
    public static void disposable(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
