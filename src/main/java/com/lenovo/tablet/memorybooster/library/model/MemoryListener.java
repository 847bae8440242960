package com.lenovo.tablet.memorybooster.library.model;

/**
 * Receiver for memory samples, per-app updates and the start and end of a scan or optimize run.
 */
public abstract interface MemoryListener
{
  public abstract void onMemorySampled(MemorySample memorySample);

  public abstract void onAppMemoryUpdated(float f, AppMemoryInfo appMemoryInfo);

  public abstract void onStarted(long lastOptimizeTime);

  public abstract void onFinished(long lastOptimizeTime);
}
