package com.bumptech.glide.util.factorypool;

import android.support.annotation.NonNull;

/**
 * Resetter that leaves objects untouched, for types that need no cleanup before reuse.
 */
final class b implements FactoryPools.d<Object> {
  @Override
  public void a(@NonNull Object object) {
    //no op
  }
}
