/*
 * Wraps Android support-library object pools so that acquiring never comes back empty: when the
 * backing pool has nothing, a factory makes a new object, and on release a resetter runs before
 * the object goes back. The public builders choose a backing pool (a plain one holding 150, a
 * synchronized one of caller-chosen size, or a synchronized pool of 20 lists), and all of them go
 * through the three-argument build into FactoryPool. Objects that implement Poolable get their
 * verifier flag toggled on acquire and on release.
 */
package com.bumptech.glide.util.factorypool;

import android.support.annotation.NonNull;
import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "rawtypes", "unchecked"})
public final class FactoryPools {
  // Shared by every pool built without an explicit resetter; it keeps no state, so one instance
  // serves them all.
  private static final Resetter<Object> EMPTY_RESETTER = new EmptyResetter();

  @NonNull
  public static <T extends Poolable> Pools.Pool<T> simple(@NonNull Factory<T> factory) {
    return build(new Pools.SimplePool<>(150), factory);
  }

  @NonNull
  public static <T extends Poolable> Pools.Pool<T> threadSafe(
      int size, @NonNull Factory<T> factory) {
    return build(new Pools.SynchronizedPool<>(size), factory);
  }

  @NonNull
  private static <T extends Poolable> Pools.Pool<T> build(
      @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
    // The double cast is unchecked, but it holds because the empty resetter never touches its
    // argument.
    return build(pool, factory, (Resetter<T>) (Resetter) EMPTY_RESETTER);
  }

  @NonNull
  private static <T> Pools.Pool<T> build(
      @NonNull Pools.Pool<T> pool,
      @NonNull Factory<T> factory,
      @NonNull Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> threadSafeList() {
    // Lists are cleared on release, so a reacquired list always starts empty.
    return build(new Pools.SynchronizedPool<List<T>>(20),
        ArrayList::new, List::clear);
  }

  private static final class FactoryPool<T> implements Pools.Pool<T> {
    private final Factory<T> factory;
    private final Pools.Pool<T> pool;
    private final Resetter<T> resetter;

    FactoryPool(
        @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public final T acquire() {
      T obj = pool.acquire();
      if (obj == null) {
        obj = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + obj.getClass());
        }
      }
      // Objects implementing Poolable get false on acquire and true on release, so these two calls
      // must stay paired.
      if (obj instanceof Poolable) {
        ((Poolable) obj).getVerifier().setRecycled(false);
      }
      return obj;
    }

    @Override
    public final boolean release(@NonNull T instance) {
      if (instance instanceof Poolable) {
        ((Poolable) instance).getVerifier().setRecycled(true);
      }
      resetter.reset(instance);
      // The reset runs before the object is handed back, so a stored object is already reset; the
      // backing pool's boolean is returned as is, and false means the pool did not keep the
      // instance.
      return pool.release(instance);
    }
  }

  public interface Factory<T> {
    T create();
  }

  public interface Poolable {
    @NonNull
    StateVerifier getVerifier();
  }

  public interface Resetter<T> {
    void reset(@NonNull T resource);
  }
}
