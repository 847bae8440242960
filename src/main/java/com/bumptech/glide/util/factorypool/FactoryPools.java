package com.bumptech.glide.util.factorypool;

import android.support.annotation.NonNull;
import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "rawtypes", "unchecked"})
public final class FactoryPools {
  private static final d<Object> a = new com.bumptech.glide.util.factorypool.b();

  @NonNull
  public static <T extends c> Pools.Pool<T> a(@NonNull a_3<T> factory) {
    // Unsynchronized pool that keeps up to 150 idle instances, so it suits single-thread use only.
    return a(new Pools.SimplePool<>(150), factory);
  }

  @NonNull
  public static <T extends c> Pools.Pool<T> a(
      int size, @NonNull a_3<T> factory) {
    // Thread-safe variant. The size caps how many released objects are kept, and releases beyond
    // that are dropped.
    return a(new Pools.SynchronizedPool<>(size), factory);
  }

  @NonNull
  private static <T extends c> Pools.Pool<T> a(
      @NonNull Pools.Pool<T> pool, @NonNull a_3<T> factory) {
    return a(pool, factory, (d<T>) (d) a);
  }

  @NonNull
  private static <T> Pools.Pool<T> a(
      @NonNull Pools.Pool<T> pool,
      @NonNull a_3<T> factory,
      @NonNull d<T> resetter) {
    return new b<>(pool, factory, resetter);
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> a() {
    return a(new Pools.SynchronizedPool<List<T>>(20),
        ArrayList::new, List::clear);
  }

  // Wraps a pool so that an empty acquire falls back to the factory and every release runs the
  // resetter first.
  private static final class b<T> implements Pools.Pool<T> {
    private final a_3<T> a;
    private final Pools.Pool<T> c;
    private final d<T> b;

    b(
        @NonNull Pools.Pool<T> pool, @NonNull a_3<T> factory, @NonNull d<T> resetter) {
      this.c = pool;
      this.a = factory;
      this.b = resetter;
    }

    @Override
    public final T acquire() {
      // An empty pool yields null, and a fresh instance is built instead.
      T obj = c.acquire();
      if (obj == null) {
        obj = a.a();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + obj.getClass());
        }
      }
      // Objects implementing c get false on acquire and true on release, so these two calls must
      // stay paired.
      if (obj instanceof c) {
        ((c) obj).a_().a(false);
      }
      return obj;
    }

    @Override
    public final boolean release(@NonNull T e) {
      if (e instanceof c) {
        ((c) e).a_().a(true);
      }
      // The resetter runs even when the pool then refuses the object because it is full.
      b.a(e);
      return c.release(e);
    }
  }

  public interface a_3<T> {
    T a();
  }

  public interface c {
    @NonNull
    e a_();
  }

  public interface d<T> {
    void a(@NonNull T resource);
  }
}
