// Stand-in for the CC (bokecc) live SDK's worker pool: a cached thread pool, made again after destroy().
package com.bokecc.sdk.mobile.live.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    private ExecutorService executor;

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public synchronized void execute(Runnable task) {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(task);
    }

    public synchronized void destroy() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
