package com.lenovo.tablet.memorybooster.library.model;

import java.util.Comparator;

final class AppMemoryComparator
  implements Comparator
{

	/**
	 * Back-reference used only to read the list's sort flag.
	 */
	final AppMemoryList list;

  AppMemoryComparator(AppMemoryList list)
  {
    this.list = list;
  }

  @Override
  public final int compare(Object o1, Object o2) {
    AppMemoryInfo first = (AppMemoryInfo)o1;
    AppMemoryInfo second = (AppMemoryInfo)o2;
    // The flag is read on each call, so changing it takes effect at the next add; when cleared,
    // the operands are swapped.
    if (this.list.isAscendingSort) {
      return first.compareMemory(second);
    }
    return second.compareMemory(first);
  }
}
