package com.bumptech.glide.util.k;

import androidx.annotation.NonNull;

/** Provides methods for setting and verifying the recycled state of a pooled object. */
public abstract class c_2 {
  @NonNull
  public static c_2 b() {
    return new b_2();
  }

  /**
   * The private constructor limits subclasses to nested classes, so b() is the only way to obtain
   * a tracker.
   */
  private c_2() {}

  /** Throws an {@link IllegalStateException} if the object it belongs to has been recycled. */
  public abstract void a();

  /**
   * Package-private, so only code in this package can change the recycled state.
   */
  abstract void a(boolean isRecycled);

  private static class b_2 extends c_2 {
    // Volatile so that a state change on one thread is seen on the others.
    private volatile boolean isReleased;

    b_2() {
      super();
    }

    @Override
    public void a() {
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }

    @Override
    public void a(boolean isRecycled) {
      isReleased = isRecycled;
    }
  }
}
