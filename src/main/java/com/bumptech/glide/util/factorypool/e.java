package com.bumptech.glide.util.factorypool;

/**
 * The recycled state of a pooled object: false while it is out of the pool, true once released.
 */
public final class e {
  private volatile boolean recycled;

  public void a(boolean isRecycled) {
    recycled = isRecycled;
  }
}
