/*
 * One memory reading: total, used and a usage rate, as public fields.
 */
package com.lenovo.tablet.memorybooster.library.model;

public final class MemorySample
{
  public long totalMemory;
  public long usedMemory;
  public float usageRate;
}
