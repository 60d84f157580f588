// Stand-in for the CC (bokecc) live SDK's local (offline) replay task: it opens the offline
// package at the path given and reports what it read as LocalTaskEvents on the SDK's event bus.
// The stand-in cloud delivers no offline packages, so it knows no package to read: a missing path
// is reported as error 1, anything else as error 2.
package com.bokecc.sdk.mobile.live.replay.local;

import com.bokecc.sdk.mobile.live.eventbus.CCEventBus;
import com.bokecc.sdk.mobile.live.util.ThreadPoolManager;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class ReplayTask {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int taskId = NEXT_ID.getAndIncrement();
    private final String basePath;
    private volatile boolean cancelled;

    public ReplayTask(String basePath) {
        this.basePath = basePath;
    }

    public int getTaskId() {
        return taskId;
    }

    public void start() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                File dir = basePath == null ? null : new File(basePath);
                if (dir == null || !dir.exists()) {
                    CCEventBus.getDefault().post(new LocalTaskEvent(taskId, 1, null, null, null, "离线回放文件不存在"));
                } else {
                    CCEventBus.getDefault().post(new LocalTaskEvent(taskId, 2, null, null, null, "无法读取的离线回放文件"));
                }
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }
}
