package com.lenovo.tablet.memorybooster.library.model;

/**
 * Receiver for memory samples, per-app updates, memory changes and threshold events.
 */
public abstract interface MemoryListener
{
  public abstract void onMemorySampled(MemorySample memorySample);

  public abstract void onAppMemoryUpdated(float f, AppMemoryInfo appMemoryInfo);

  public abstract void onMemoryChanged(long l);

  public abstract void onMemoryThresholdReached(long l);
}
