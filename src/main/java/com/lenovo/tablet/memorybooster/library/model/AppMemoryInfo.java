package com.lenovo.tablet.memorybooster.library.model;

import android.graphics.drawable.Drawable;

public final class AppMemoryInfo
  implements Comparable
{
  public String packageName;
  public String label;
  public Drawable icon;
  public long memory;
  public boolean isSelected;

  /**
   * Natural order is by memory, smaller entries first.
   */
  @Override
  public final int compareTo(Object paramObject) {
    return compareMemory((AppMemoryInfo)paramObject);
  }

  /**
   * Equality looks only at the package name, so entries for one package with different memory
   * count as equal.
   */
  @Override
  public final boolean equals(Object paramObject) {
    AppMemoryInfo localAppMemoryInfo = (AppMemoryInfo)paramObject;
    return this.packageName.equals(localAppMemoryInfo.packageName);
  }

  public final int compareMemory(AppMemoryInfo paramAppMemoryInfo) {
    return (int)(this.memory - paramAppMemoryInfo.memory);
  }
}
