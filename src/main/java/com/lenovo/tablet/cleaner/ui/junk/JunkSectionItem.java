/*
 * Expandable header of the junk detail list that groups JunkChildItem rows by section type and
 * keeps public totals of their count and size and of the selected part. Child rows change
 * selectedCount and selectedSize directly, while the header checkbox selects or clears every child
 * at once. Binding shows the title and total size, checks the box when all children are selected
 * and reports the selected size to the JunkDetailListAdapter.
 */
package com.lenovo.tablet.cleaner.ui.junk;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lenovo.tablet.cleaner.ui.R;
import com.lenovo.tablet.cleaner.ui.adpater.JunkDetailListAdapter;
import com.lenovo.tablet.common.library.util.FileSize;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.List;

public final class JunkSectionItem extends AbstractExpandableHeaderItem<JunkSectionItem.SectionViewHolder, JunkChildItem> {


  /**
   * Select-all copies totalCount and totalSize into the selected values and redraws totalCount
   * rows below the header, so these need to match the sub-items.
   */
  public long totalSize = 0;
  public long selectedSize = 0;
  public int totalCount = 0;
  public int selectedCount = 0;
  /**
   * The switch in bindViewHolder has no case for UNKNOWN, so such a section sets no title.
   */
  private int sectionType = SectionType.UNKNOWN;
  private boolean lastChecked = false;

  public JunkSectionItem(int sectionType) {
    super();
    this.sectionType = sectionType;
  }

  @Override public int getLayoutRes() {
    return R.layout.item_junk_cleaner_detail_list_pinned;
  }

  @Override public SectionViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
    return new JunkSectionItem.SectionViewHolder(view, adapter);
  }

  @Override
  public final void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SectionViewHolder holder, int position, List<Object> payloads) {
    switch (sectionType) {
      case SectionType.SYSTEM_CACHE:
        holder.titleView.setText(R.string.junk_cleaner_category_cache);
        break;
      case SectionType.APK_INSTALLED:
        holder.titleView.setText(R.string.junk_cleaner_detail_apk_installed);
        break;
      case SectionType.APK_NOTINSTALLED:
        holder.titleView.setText(R.string.junk_cleaner_detail_apk_not_installed);
        break;
    }
    FileSize fileSize = FileSize.format(totalSize);
    holder.sizeView.setText(fileSize.value + fileSize.unit);
    holder.checkBox.setChecked(isAllSelected());
    holder.checkBox.setEnabled(mEnabled);
    if (adapter instanceof JunkDetailListAdapter) {
      JunkDetailListAdapter dlAdapter = (JunkDetailListAdapter) adapter;
      // The selected size is reported on every header bind, so the adapter's display follows
      // header redraws too.
      dlAdapter.updateSize(sectionType, selectedSize);
    }
  }

  /**
   * Clamps the selection to the valid range.
   * @return true if all items are selected
   */
  private boolean isAllSelected() {
    // Out-of-range counts snap to the nearest end: 4 of 3 becomes 3 with selectedSize set to
    // totalSize, -1 becomes 0 with size 0. With totalCount 0 an empty section counts as all
    // selected.
    if (selectedCount > totalCount) {
      selectedSize = totalSize;
      selectedCount = totalCount;
    } else if (selectedCount < 0) {
      selectedSize = 0;
      selectedCount = 0;
    }
    return selectedCount == totalCount;
  }

  /**
   * @return true if state changed
   */
  public boolean updateCheckedState() {
    boolean allSelected = isAllSelected();
    // lastChecked holds the state from the previous call or setLastChecked, so true comes only on
    // a flip, e.g. 2 of 3 to 3 of 3.
    if (lastChecked != allSelected) {
      lastChecked = allSelected;
      return true;
    }
    return false;
  }

  public int getSectionType() {
    return sectionType;
  }

  public void setLastChecked(boolean lastChecked) {
    this.lastChecked = lastChecked;
  }

  /**
   * Identity equality, so separate sections of the same type stay distinct to the adapter.
   */
  @Override public boolean equals(Object o) {
    return this == o;
  }

  public final static class SectionType {
    public static final int UNKNOWN = 1;
    public static final int SYSTEM_CACHE = 2;
    public static final int APK_INSTALLED = 3;
    public static final int APK_NOTINSTALLED = 4;

    private final static int[] allTypes = {
        UNKNOWN, SYSTEM_CACHE, APK_INSTALLED, APK_NOTINSTALLED
    };

    public static int[] allTypes() {
      // A copy is returned, so callers cannot change the shared array.
      return allTypes.clone();
    }

    protected SectionType() {
    }
  }

  final static class SectionViewHolder extends ExpandableViewHolder {

    public CheckBox checkBox;
    public TextView titleView;
    public TextView sizeView;

    public SectionViewHolder(View view, FlexibleAdapter adapter) {
      super(view, adapter);
      titleView = (TextView) view.findViewById(R.id.tv_junk_cleaner_item_section_name);
      sizeView = (TextView) view.findViewById(R.id.tv_junk_cleaner_item_total_size);
      checkBox = (CheckBox) view.findViewById(R.id.cb_junk_cleaner_item_select_all);
      checkBox.setOnClickListener(this);
    }

    @Override public void onClick(View view) {
      // As in child rows, clicks do nothing while isSelectAll is false.
      if (!((JunkDetailListAdapter) this.mAdapter).isSelectAll()) return;
      if (view instanceof CheckBox) {
        int position = getFlexibleAdapterPosition();
        boolean checked = ((CheckBox) view).isChecked();
        if (this.mAdapter.isItemEnabled(position) && this.mAdapter.getItem(position) instanceof JunkSectionItem) {
          JunkSectionItem section = (JunkSectionItem) this.mAdapter.getItem(position);
          // Recording the clicked state makes the next child click's updateCheckedState compare
          // against it.
          section.setLastChecked(checked);
          List<JunkChildItem> children = section.getSubItems();
          for (JunkChildItem item : children) {
            item.getJunkInfo().selected = checked;
          }
          if (checked) {
            section.selectedCount = section.totalCount;
            section.selectedSize = section.totalSize;
          } else {
            section.selectedCount = 0;
            section.selectedSize = 0;
          }
          ((JunkDetailListAdapter) this.mAdapter).updateSize(section.sectionType, section.selectedSize);
          // Rows from position + 1 are taken as this section's expanded children, and totalCount
          // of them are redrawn with the new checkbox state.
          this.mAdapter.notifyItemRangeChanged(position + 1, section.totalCount);
        }
      } else {
        // Clicks elsewhere on the header go to the base expandable holder.
        super.onClick(view);
      }
    }
  }
}
