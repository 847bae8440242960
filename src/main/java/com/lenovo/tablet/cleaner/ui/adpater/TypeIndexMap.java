package com.lenovo.tablet.cleaner.ui.adpater;

import com.lenovo.tablet.cleaner.ui.junk.JunkSectionItem;

/**
 * Maps a section type (index sectionType - 1) to the case of JunkDetailListAdapter.updateSize:
 * 1 for the cache section, 2 and 3 for the two APK sections, 0 for an unknown section.
 */
final class TypeIndexMap {
    static final int[] SECTION_INDEXES = new int[JunkSectionItem.SectionType.allTypes().length];

    static {
        SECTION_INDEXES[JunkSectionItem.SectionType.SYSTEM_CACHE - 1] = 1;
        SECTION_INDEXES[JunkSectionItem.SectionType.APK_INSTALLED - 1] = 2;
        SECTION_INDEXES[JunkSectionItem.SectionType.APK_NOTINSTALLED - 1] = 3;
    }
}
