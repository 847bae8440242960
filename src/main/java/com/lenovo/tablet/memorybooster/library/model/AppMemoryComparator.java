package com.lenovo.tablet.memorybooster.library.model;

import java.util.Comparator;

final class AppMemoryComparator
  implements Comparator
{

	/**
	 * Back-reference used only to read the list's sort flag.
	 */
	final AppMemoryList list;

  AppMemoryComparator(AppMemoryList paramAppMemoryList)
  {
    this.list = paramAppMemoryList;
  }

  @Override
  public final int compare(Object paramObject1, Object paramObject2) {
    AppMemoryInfo localAppMemoryInfo1 = (AppMemoryInfo)paramObject1;
    AppMemoryInfo localAppMemoryInfo2 = (AppMemoryInfo)paramObject2;
    // The flag is read on each call, so changing it takes effect at the next add; when cleared,
    // the operands are swapped.
    if (this.list.isAscendingSort) {
      return localAppMemoryInfo1.compareMemory(localAppMemoryInfo2);
    }
    return localAppMemoryInfo2.compareMemory(localAppMemoryInfo1);
  }
}
