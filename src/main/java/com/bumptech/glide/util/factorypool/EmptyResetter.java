/*
 * Supplies a resetter that leaves released objects untouched, for pools needing no cleanup.
 */
package com.bumptech.glide.util.factorypool;

import android.support.annotation.NonNull;

final class EmptyResetter implements FactoryPools.Resetter<Object> {
  @Override
  public void reset(@NonNull Object object) {
    //no op
  }
}
