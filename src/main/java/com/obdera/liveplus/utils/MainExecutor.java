/*
 * Executor that runs tasks on the main thread: inline when already there, otherwise posted to a
 * WeakHandler on the main Looper.
 */
package com.obdera.liveplus.utils;

import android.os.Looper;

import com.obdera.framework.utils.UiUtil;

import java.util.concurrent.Executor;

/**
 * 主线程执行者
 *
 */
public class MainExecutor implements Executor {

  private MainExecutor(WeakHandler handler) {
    this.handler = handler;
  }

  private static volatile MainExecutor INSTANCE = null;

  public static MainExecutor getInstance() {
    // Double-checked locking; the volatile field makes the published instance visible to other
    // threads.
    if (INSTANCE == null) {
      synchronized (MainExecutor.class) {
        if (INSTANCE == null) {
          INSTANCE = new MainExecutor(new WeakHandler(Looper.getMainLooper()));
        }
      }
    }
    return INSTANCE;
  }

  private final WeakHandler handler;

  @Override
  public void execute(Runnable task) {
    if (task == null) {
      return;
    }
    if (UiUtil.isMainThread()) {
      // Inline tasks finish before execute returns.
      task.run();
      return;
    }
    if (handler != null) {
      handler.post(task);
    }
  }

}
