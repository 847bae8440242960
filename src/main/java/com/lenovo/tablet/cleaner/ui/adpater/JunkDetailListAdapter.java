/*
 * Drives the detail list for one junk type through FlexibleAdapter. createSections groups JunkInfo
 * entries into section headers with child rows and running totals, and removeInfo takes a cleaned
 * entry back out. Each section keeps its counts and sizes by hand alongside its sub items. Removal
 * lowers them, and updateSize passes the selected bytes to a JunkCleanerDetailActivity host;
 * depending on TypeIndexMap's entry, a section is reported alone under 1 or summed with the other
 * APK section under 2. setSelectAll enables or disables every current row at once.
 */
package com.lenovo.tablet.cleaner.ui.adpater;

import android.app.Activity;
import android.view.View;

import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.library.model.UselessApkJunkInfo;
import com.lenovo.tablet.cleaner.ui.JunkCleanerDetailActivity;
import com.lenovo.tablet.cleaner.ui.junk.JunkChildItem;
import com.lenovo.tablet.cleaner.ui.junk.JunkSectionItem;
import com.lenovo.tablet.common.library.log.TmaLog;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class JunkDetailListAdapter extends FlexibleAdapter<IFlexible>
        implements FlexibleAdapter.OnItemClickListener {
    private final String tag = "JunkDetailListAdapter";
    private Activity activity;
    /**
     * removeInfo handles only entries whose type equals this value.
     */
    private int junkType;
    /**
     * Starts true and is read back through isSelectAll.
     */
    private boolean selectAll = true;
    /**
     * Last selected size reported for each section, keyed by section type minus one, so the two
     * APK sections can be summed.
     */
    private HashMap<Integer, Long> sectionSizes = new HashMap<>();

    public JunkDetailListAdapter(List<IFlexible> items, Activity activity, int junkType) {
        super(items);
        this.addListener(this);
        this.activity = activity;
        this.junkType = junkType;

    }

    public final void removeInfo(JunkInfo info) {

        if (getItemCount() == 0) {
            return;
        }

        // A null entry, or an entry of another type, is ignored.
        if (info == null || info.type != junkType) {
            return;
        }

        // The current items hold only shown rows; child rows of collapsed sections are absent,
        // which is why collapsed sections are searched through their sub items.
        List<IFlexible> items = getCurrentItems();

        JunkSectionItem sectionItem = null;
        JunkChildItem childItem = null;
        // A matching child row is looked for first. A section is searched directly only when isExpanded()
        // is false, and the loop stops at the first section that held the info.
        for (int j = 0; j < items.size(); j++) {
            if (items.get(j) instanceof JunkChildItem) {
                if (((JunkChildItem) items.get(j)).getJunkInfo().equals(info)) {
                    childItem = (JunkChildItem) items.get(j);
                    sectionItem = (JunkSectionItem) childItem.getHeader();
                    // Lowers the section's totals and drops its sub item before the row itself is
                    // removed below.
                    removeInfoFromSection(sectionItem, info);
                    break;
                }
            } else if (items.get(j) instanceof JunkSectionItem && !((JunkSectionItem) items.get(j)).isExpanded()) {
                sectionItem = (JunkSectionItem) items.get(j);
                // If no collapsed section holds the entry, sectionItem ends on the last collapsed
                // section checked, and the steps below still run for it with its totals unchanged.
                if (removeInfoFromSection(sectionItem, info)) {
                    break;
                }
            }
        }

        if (childItem != null) {
            // Reports the header's selected size, already lowered by removeInfoFromSection.
            updateSize(((JunkSectionItem)childItem.getHeader()).getSectionType(), ((JunkSectionItem) childItem.getHeader()).selectedSize);
            // The position is looked up at this point because earlier removals can shift rows.
            removeItem(getGlobalPositionOf(childItem));
        }

        // This also runs after a child-row match, because sectionItem is set there as well. A
        // section whose getSubItemsCount() is zero is removed from the list.
        if (sectionItem != null) {
            // After a child-row match this repeats the call above with the same value, since
            // updateSize just stores and forwards the latest figure for each section.
            updateSize(sectionItem.getSectionType(), sectionItem.selectedSize);
            if (sectionItem.getSubItemsCount() == 0) {
                removeItem(getGlobalPositionOf(sectionItem));
            }
        }
    }

    /**
     * Removes the first sub item whose JunkInfo equals info and lowers both total and selected
     * figures by it, whether or not it was selected; e.g. 3 entries, 300 total, 200 selected,
     * minus a 50-byte entry give 2, 250 and 150.
     */
    private static boolean removeInfoFromSection(JunkSectionItem sectionItem, JunkInfo info) {
        if (sectionItem == null || sectionItem.getSubItemsCount() == 0) {
            return false;
        }

        // Removing through the iterator lets the loop change the section's own sub item list
        // without a ConcurrentModificationException.
        Iterator listIterator = sectionItem.getSubItems().listIterator();
        boolean hasRemoved = false;
        while (listIterator.hasNext()) {
            if (((JunkChildItem) listIterator.next()).getJunkInfo().equals(info)) {
                sectionItem.totalCount--;
                sectionItem.totalSize -= info.size;
                sectionItem.selectedCount--;
                sectionItem.selectedSize -= info.size;
                listIterator.remove();
                hasRemoved = true;
                break;
            }
        }
        return hasRemoved;
    }

    /**
     * Type 1 yields one system cache section. Type 2 yields installed and not-installed APK
     * sections. Other types are logged and yield an empty list, and sections with getSubItemsCount() equal to
     * zero are left out.
     */
    public static List<IFlexible> createSections(int junkType,
                                                                      HashMap<Integer, List<JunkInfo>> items) {

        List<IFlexible> results = new ArrayList<IFlexible>();

        // Null or empty input gives an empty list.
        if (items == null || items.isEmpty()) {
            return results;
        }

        switch (junkType) {
            case 1: {
                JunkSectionItem cache = new JunkSectionItem(JunkSectionItem.SectionType.SYSTEM_CACHE);
                // The map must hold a list under junkType, or this call fails; that list is sorted
                // in place, in the reverse of JunkInfo's natural order, and rows follow that
                // order.
                Collections.sort(items.get(junkType), Collections.reverseOrder());
                for (int i = 0; i < items.get(junkType).size(); i++) {
                    JunkInfo info = items.get(junkType).get(i);
                    cache.totalCount++;
                    cache.totalSize += info.size;
                    // Totals count every entry and selected figures only those already marked;
                    // e.g. entries of 100 and 40 bytes with only the first selected give 2, 140, 1
                    // and 100.
                    if (info.selected) {
                        cache.selectedCount++;
                        cache.selectedSize += info.size;
                    }
                    cache.addSubItem(new JunkChildItem(info, cache));
                }
                // The checked state is taken once every entry is counted.
                cache.updateCheckedState();
                if (cache.getSubItemsCount() != 0) {
                    results.add(cache);
                }
                break;
            }
            case 2: {
                JunkSectionItem apkInstalled = new JunkSectionItem(JunkSectionItem.SectionType.APK_INSTALLED);
                JunkSectionItem apkNotInstalled = new JunkSectionItem(JunkSectionItem.SectionType.APK_NOTINSTALLED);
                Collections.sort(items.get(junkType), Collections.reverseOrder());
                for (int i = 0; i < items.get(junkType).size(); i++) {
                    JunkInfo info = items.get(junkType).get(i);
                    // Entries that are not UselessApkJunkInfo are skipped and counted in no
                    // section.
                    if (info instanceof UselessApkJunkInfo) {
                        if (((UselessApkJunkInfo) info).installed) {
                            apkInstalled.totalCount++;
                            apkInstalled.totalSize += info.size;
                            if (info.selected) {
                                apkInstalled.selectedCount++;
                                apkInstalled.selectedSize += info.size;
                            }
                            apkInstalled.addSubItem(new JunkChildItem(info, apkInstalled));
                        } else {
                            apkNotInstalled.totalCount++;
                            apkNotInstalled.totalSize += info.size;
                            if (info.selected) {
                                apkNotInstalled.selectedCount++;
                                apkNotInstalled.selectedSize += info.size;
                            }
                            apkNotInstalled.addSubItem(new JunkChildItem(info, apkNotInstalled));
                        }
                    }
                }
                apkInstalled.updateCheckedState();
                apkNotInstalled.updateCheckedState();

                // An empty APK section is left out, so the result holds zero, one or two sections.
                if (apkInstalled.getSubItemsCount() != 0) {
                    results.add(apkInstalled);
                }

                if (apkNotInstalled.getSubItemsCount() != 0) {
                    results.add(apkNotInstalled);
                }

                break;
            }
            default: {
                TmaLog.errorFormat("getItemsWithSection", "UNKNOWN TYPE");
                break;
            }
        }
        return results;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final boolean isSelectAll() {
        return selectAll;
    }

    public final void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        // Only items in the current list are touched.
        for (IFlexible item : getCurrentItems()) {
            item.setEnabled(selectAll);
        }
        // Redraws so rows show the new enabled state.
        this.notifyDataSetChanged();
    }

    /**
     * Acts only when hosted by JunkCleanerDetailActivity; otherwise nothing is stored or reported.
     */
    public final void updateSize(int sectionType, long size) {

        if (activity instanceof JunkCleanerDetailActivity) {
            // sectionType must be at least 1, because both this key and the SECTION_INDEXES lookup
            // use sectionType - 1.
            sectionSizes.put(sectionType - 1, size);
            // Branches on TypeIndexMap's entry for the section: 1 reports this section alone, 2 or
            // 3 report both APK sections summed, and any other value does nothing.
            switch (TypeIndexMap.SECTION_INDEXES[sectionType - 1]) {
                case 1:
                    ((JunkCleanerDetailActivity) activity).setNeededSize(1, sectionSizes.get(sectionType - 1));
                    break;
                case 2:
                case 3:
                    Long installed = sectionSizes.get(JunkSectionItem.SectionType.APK_INSTALLED - 1);
                    Long notinstalled = sectionSizes.get(JunkSectionItem.SectionType.APK_NOTINSTALLED - 1);
                    // A section not yet reported counts as zero; e.g. installed at 300 with
                    // nothing stored for not-installed sends 300 under 2.
                    installed = installed == null ? 0L : installed;
                    notinstalled = notinstalled == null ? 0L : notinstalled;
                    ((JunkCleanerDetailActivity) activity).setNeededSize(2, installed + notinstalled);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the child rows: they are sub items of the sections, which start expanded but list
     * their sub items only once this runs.
     */
    public final void initSections() {
        expandItemsAtStartUp();
    }

    /**
     * Redraws every row; binding a section reports its selected size.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Listening makes the whole row clickable; the row holders handle the click themselves.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        return false;
    }
}
