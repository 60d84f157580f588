package com.bumptech.glide.util.k;

/** Tracing hooks mirroring the log API; all calls are no-ops. */
public final class b_2 {

  /**
   * Every overload is empty, but callers still evaluate their arguments.
   */
  public static void a() {}

  public static void a(String message) {}

  public static void a(String message, Object arg) {}

  public static void a(String message, Object arg1, Object arg2, Object arg3) {}
}
