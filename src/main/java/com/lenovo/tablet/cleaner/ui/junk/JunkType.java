/*
 * Maps the integer JunkInfo type codes onto three UI categories; wrapFromJunkType scans the
 * constants in declaration order, so 5 gives MM, and throws IllegalArgumentException for a code
 * none lists.
 */
package com.lenovo.tablet.cleaner.ui.junk;

import android.support.annotation.NonNull;

public enum JunkType {

  CACHE(1),
  PACKAGE(2),
  MM(5, 3, 6, 4);

  private int[] junkTypes;

  JunkType(int... junkTypes) {
    this.junkTypes = junkTypes;
  }

  public int[] getJunkTypes() {
    return junkTypes;
  }

  public static @NonNull JunkType wrapFromJunkType(int type) {
    for (JunkType junkType : values()) {
      for (int t : junkType.getJunkTypes()) {
        if (t == type) {
          return junkType;
        }
      }
    }
    throw new IllegalArgumentException("Unknown type: " + type);
  }
}
