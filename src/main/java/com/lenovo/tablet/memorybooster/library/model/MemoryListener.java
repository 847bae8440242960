package com.lenovo.tablet.memorybooster.library.model;

/**
 * Receiver for memory samples, per-app updates and the start and end of a scan or optimize run.
 */
public interface MemoryListener
{
  void onMemorySampled(MemorySample memorySample);

  void onAppMemoryUpdated(float percent, AppMemoryInfo appMemoryInfo);

  void onStarted(long lastOptimizeTime);

  void onFinished(long lastOptimizeTime);
}
