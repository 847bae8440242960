package com.bumptech.glide.util.factorypool;

/**
 * The recycled state of a pooled object: false while it is out of the pool, true once released.
 */
public final class StateVerifier {
  private volatile boolean recycled;

  public void setRecycled(boolean isRecycled) {
    recycled = isRecycled;
  }
}
