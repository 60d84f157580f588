/*
 * Runs tasks on the Android main thread through a lazily created singleton holding a WeakHandler
 * on the main Looper: execute runs a task at once when already on the main thread, otherwise posts
 * it to that handler.
 */
package com.obdera.framework.utils;

import android.os.Looper;

import com.obdera.dlconfig.util.utils.WeakHandler;

import java.util.concurrent.Executor;

/**
 * 在主线程中执行任务
 */

public class MainExecutor implements Executor {

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile MainExecutor INSTANCE;
    private final WeakHandler handler;

    private MainExecutor(WeakHandler handler) {
        this.handler = handler;
    }

    public static MainExecutor getInstance() {
        if (INSTANCE == null) {
            synchronized (MainExecutor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MainExecutor(new WeakHandler(Looper.getMainLooper()));
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void execute(Runnable runnable) {
        if (runnable == null) return;
        if (UiUtil.isMainThread()) {
            runnable.run();
        } else {
            if (handler != null) {
                handler.post(runnable);
            }
        }
    }
}
