/*
 * Keeps one sorted entry per package: add merges a repeat package into the stored entry or appends
 * a new one, then re-sorts with AppMemoryComparator, which reads isAscendingSort.
 */
package com.lenovo.tablet.memorybooster.library.model;

import java.util.ArrayList;

public final class AppMemoryList extends ArrayList<AppMemoryInfo>
{
  boolean isAscendingSort = true;
  private boolean isAccumulation = true;

  public final boolean isAccumulation() {
    return this.isAccumulation;
  }

  public final void setAccumulation(boolean accumulation) {
    this.isAccumulation = accumulation;
  }

  public final boolean isAscendingSort() {
    return this.isAscendingSort;
  }

  public final void setAscendingSort(boolean ascending) {
    this.isAscendingSort = ascending;
  }

  @Override
  public final boolean add(AppMemoryInfo info) {
    boolean added = true;

    // An entry for the same package is merged instead of added twice
    if ((size() > 0) && (contains(info))) {
      AppMemoryInfo stored = get(indexOf(info));
      // Adding 100 then 50 for one package leaves 150 with accumulation on and 100 with it off;
      // add returns true either way.
      if (this.isAccumulation)
      {
        stored.memory += info.memory;
      }
    } else {
      added = super.add(info);
    }
    sort(new AppMemoryComparator(this));
    return added;
  }
}
