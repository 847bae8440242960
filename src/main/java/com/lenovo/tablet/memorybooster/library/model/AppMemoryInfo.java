/*
 * Carries one app's package, label, icon, memory and selection flag; equals matches on package
 * name only, which is how AppMemoryList finds an entry to merge.
 */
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

  @Override
  public final int compareTo(Object o) {
    return compareMemory((AppMemoryInfo)o);
  }

  @Override
  public final boolean equals(Object o) {
    AppMemoryInfo other = (AppMemoryInfo)o;
    return this.packageName.equals(other.packageName);
  }

  public final int compareMemory(AppMemoryInfo other) {
    // Example: memory 300 against 100 returns 200, so the larger one sorts later.
    return (int)(this.memory - other.memory);
  }
}
