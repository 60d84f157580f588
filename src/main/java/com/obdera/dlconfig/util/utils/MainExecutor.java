/*
 * Runs tasks on the Android main thread through one lazily created shared instance. Calls already
 * on the main thread run at once and synchronously, and others are posted to a handler on the main
 * Looper.
 */
package com.obdera.dlconfig.util.utils;

import android.os.Looper;

import com.obdera.framework.utils.UiUtil;

import java.util.concurrent.Executor;

/**
 * @Description: 主线程调度器
 */
public class MainExecutor implements Executor {
    private final WeakHandler handler;
    /**
     * volatile so the double-checked lock below never hands another thread a half-built instance.
     */
    private volatile static MainExecutor INSTANCE;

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
        if (runnable == null) {
            return;
        }
        if (UiUtil.isMainThread()) {
            runnable.run();
        } else {
            if (handler != null) {
                handler.post(runnable);
            }
        }
    }
}
