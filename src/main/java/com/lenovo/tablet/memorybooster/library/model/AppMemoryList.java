package com.lenovo.tablet.memorybooster.library.model;

import java.util.ArrayList;

public final class AppMemoryList extends ArrayList<AppMemoryInfo>
{
  /**
   * Package-private so AppMemoryComparator can read it on every comparison.
   */
  boolean isAscendingSort = true;
  private boolean isAccumulation = true;

  public final boolean isAccumulation() {
    return this.isAccumulation;
  }

  public final void setAccumulation(boolean paramBoolean) {
    this.isAccumulation = paramBoolean;
  }

  public final boolean isAscendingSort() {
    return this.isAscendingSort;
  }

  public final void setAscendingSort(boolean paramBoolean) {
    this.isAscendingSort = paramBoolean;
  }

  @Override
  public final boolean add(AppMemoryInfo paramAppMemoryInfo) {
    boolean bool = true;

    // An entry for the same package is merged instead of added twice
    if ((size() > 0) && (contains(paramAppMemoryInfo))) {
      AppMemoryInfo localAppMemoryInfo = (AppMemoryInfo)get(indexOf(paramAppMemoryInfo));
      // With accumulation on, the new memory is added to the stored entry; with it off, the
      // duplicate is dropped and the stored value is kept.
      if (this.isAccumulation)
      {
        localAppMemoryInfo.memory += paramAppMemoryInfo.memory;
      }
    } else {
      bool = super.add(paramAppMemoryInfo);
    }
    // Re-sorted after every add, merged or not, so the order always follows the current sort flag.
    sort(new AppMemoryComparator(this));
    return bool;
  }
}
