/*
 * Backs a list of running apps and their memory use, held in an AppMemoryList. getView builds each
 * row with a checkbox bound to the item's isSelected flag and a whitelist button.
 * AppCheckChangeListener writes checkbox changes back and notifies the SelectionChangeListener.
 * AddWhiteButtonListener starts a whitelist add and reports the package through
 * PackageChosenListener. Callers add and remove items, and read selection totals by calling reset
 * and then computeSelectedTotals.
 */
package com.lenovo.tablet.memorybooster.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.tablet.common.library.util.FileSize;
import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;
import com.lenovo.tablet.memorybooster.library.model.AppMemoryList;
import com.lenovo.tablet.memorybooster.ui.R;

import java.util.Iterator;
import java.util.List;

public final class AppMemoryAdapter extends BaseAdapter {
    /**
     * Running sums filled by computeSelectedTotals and cleared only by reset.
     */
    private long totalSize = 0;
    private int selectedCount = 0;

    private Context context;
    private AppMemoryList apps;
    /**
     * Package-private so the row listeners and bridge can reach them. listener may be null, but
     * selectionListener is called without a check on every checkbox change.
     */
    PackageChosenListener listener;
    SelectionChangeListener selectionListener;

    public AppMemoryAdapter(Context context, final SelectionChangeListener listener) {
        this.context = context;
        selectionListener = listener;
        this.apps = new AppMemoryList();
    }

    public interface PackageChosenListener {
        void onPackageChosen(final String packageName);
    }

    public final void setListener(PackageChosenListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the flags directly without calling SelectionChangeListener. The redraw rebuilds every
     * row, so the checkboxes show the new state.
     */
    public final void selectAll(boolean flag) {
        Log.d("selectAll()", "select:" + flag);
        for (AppMemoryInfo info : apps) {
            info.isSelected = flag;
        }
        notifyDataSetChanged();
    }

    /**
     * Adds onto the current totals instead of starting from zero, so reset must come first. With
     * two selected items of 100 and 200, one call gives totalSize 300 and count 2. A second call
     * without reset gives 600 and 4.
     */
    public final void computeSelectedTotals() {
        for (AppMemoryInfo info : this.apps) {
            if (info.isSelected) {
                totalSize += info.memory;
                selectedCount += 1;
            }
        }
    }

    /**
     * Stops at the first unselected item. An empty list gives false, as it does for hasSelected
     * below.
     */
    public final boolean hasUnselected() {
        boolean found = false;
        Iterator iterator = this.apps.iterator();

        while (iterator.hasNext()) {
            if (!((AppMemoryInfo) iterator.next()).isSelected) {
                found = true;
                break;
            }
        }
        return found;
    }

    public final boolean hasSelected() {
        boolean found = false;
        Iterator iterator = this.apps.iterator();

        while (iterator.hasNext()) {
            if (((AppMemoryInfo) iterator.next()).isSelected) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Returns the adapter's own list, so changes made through it skip notifyDataSetChanged.
     */
    public final List<AppMemoryInfo> getApps() {
        return this.apps;
    }

    @Override
    public final int getCount() {
        return this.apps.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    public final long getTotalSize() {
        return this.totalSize;
    }

    public final void reset() {
        this.totalSize = 0;
        this.selectedCount = 0;
    }

    public final int getSelectedCount() {
        return selectedCount;
    }

    public final void addItem(AppMemoryInfo item) {
        this.apps.setAccumulation(false);
        this.apps.add(item);
        Log.d("addItem", "appNum: " + this.apps.size() + " pkg_name: " + item.packageName);
        this.notifyDataSetChanged();
    }


    public final boolean containsItem(AppMemoryInfo item) {
        return this.apps.contains(item);
    }

    public final void removeItem(AppMemoryInfo item) {
        // An absent item is ignored, with no redraw and no log.
        if (this.apps.contains(item)) {
            this.apps.remove(item);
            notifyDataSetChanged();
            Log.d("deleteItem", "appNum: " + this.apps.size() + " pkg_name: " + item.packageName);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so each row's
        // listeners are bound to its own item only.
        View view = LayoutInflater.from(context).inflate(R.layout.item_app_mem_info, parent, false);
        AppMemoryInfo item = this.apps.get(position);
        ImageView iconView = view.findViewById(R.id.pkg_image);
        TextView nameView = view.findViewById(R.id.pkg_name);
        TextView sizeView = view.findViewById(R.id.pkg_mem_size);
        Button whiteListButton = view.findViewById(R.id.white_list_btn);
        CheckBox checkBox = view.findViewById(R.id.pkg_checkbox);
        iconView.setImageDrawable(item.icon);
        nameView.setText(item.label);
        // FileSize.format splits item.memory into a value and a unit, which fill the two slots of
        // the memory_item_size string.
        FileSize size = FileSize.format(item.memory);
        sizeView.setText(String.format(context.getString(R.string.memory_item_size), size.value, size.unit));

        // The stored state is applied before the change listener is attached, so binding neither
        // writes back nor calls SelectionChangeListener.
        checkBox.setChecked(item.isSelected);

        AddWhiteButtonListener addWhiteButtonListener = new AddWhiteButtonListener(this, item);
        whiteListButton.setOnClickListener(addWhiteButtonListener);

        AppCheckChangeListener checkChangeListener = new AppCheckChangeListener(this, item);
        checkBox.setOnCheckedChangeListener(checkChangeListener);
        return view;
    }

    public interface SelectionChangeListener {
        void onSelectionChanged();
    }
}
