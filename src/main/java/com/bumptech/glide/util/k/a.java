package com.bumptech.glide.util.k;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/** Provides APIs to create or wrap existing {@link Pools.Pool Pools}. */
public final class a {
  /**
   * Shared no-op resetter. It keeps no state, so this one instance serves every element type
   * through the unchecked cast in emptyResetter().
   */
  private static final g_2<Object> EMPTY_RESETTER =
      new g_2<Object>() {
        @Override
        public void a(@NonNull Object object) {
          // do nothing
        }
      };

  /** Creates a new synchronized pool with the given max size using the factory for object creation. */
  @NonNull
  public static <T extends f_2> Pools.Pool<T> a(int size, @NonNull d_2<T> factory) {
    // Wraps a synchronized pool so acquire and release can be called from several threads.
    return build(new Pools.SynchronizedPool<T>(size), factory);
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> b() {
    // Default capacity of 20 retained lists.
    return a(20);
  }

  /** Creates a pool of lists that are cleared when they are released. */
  @NonNull
  public static <T> Pools.Pool<List<T>> a(int size) {
    return build(
        new Pools.SynchronizedPool<List<T>>(size),
        new d_2<List<T>>() {

          @NonNull
          @Override
          public List<T> a() {
            return new ArrayList<>();
          }
        },
        new g_2<List<T>>() {

          @Override
          public void a(@NonNull List<T> list) {
            // Clearing on release means an acquired list is always empty and holds no references
            // to earlier elements.
            list.clear();
          }
        });
  }

  @NonNull
  private static <T extends f_2> Pools.Pool<T> build(
      @NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory) {
    return build(pool, factory, emptyResetter());
  }

  @NonNull
  private static <T> Pools.Pool<T> build(
      @NonNull Pools.Pool<T> pool,
      @NonNull d_2<T> factory,
      @NonNull g_2<T> resetter) {
    return new e_2<>(pool, factory, resetter);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  private static <T> g_2<T> emptyResetter() {
    // The unchecked cast holds because the no-op resetter never touches its argument.
    return (g_2<T>) EMPTY_RESETTER;
  }

  /** A factory interface for creating a specific class of object. */
  public interface d_2<T> {
    /** Create a new instance of the cycling object. */
    T a();
  }

  /**
   * Optional interface for allowing objects to reset their state before being returned to the pool.
   */
  public interface g_2<T> {
    void a(@NonNull T object);
  }

  /** Implemented by pooled objects that expose a {@link c_2} tracking their recycled state. */
  public interface f_2 {
    @NonNull
    c_2 a();
  }

  private static final class e_2<T> implements Pools.Pool<T> {
    private final Pools.Pool<T> pool;
    private final d_2<T> factory;
    private final g_2<T> resetter;

    e_2(
        @NonNull Pools.Pool<T> pool,
        @NonNull d_2<T> factory,
        @NonNull g_2<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      // An empty pool returns null, so a new object is built from the factory. The pool size caps
      // only retained objects, not how many can be live.
      if (result == null) {
        result = factory.a();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }
      // Reused and new objects are both marked not recycled, so the check passes until the next
      // release.
      if (result instanceof f_2) {
        ((f_2) result).a().a(false /*isRecycled*/);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // Marked recycled before reset and return, so a later call to the tracker's a() throws.
      if (instance instanceof f_2) {
        ((f_2) instance).a().a(true /*isRecycled*/);
      }
      resetter.a(instance);
      // Returns false when the underlying pool is full; the instance is then not kept.
      return pool.release(instance);
    }
  }

  private static final String TAG = "FactoryPools";
}
