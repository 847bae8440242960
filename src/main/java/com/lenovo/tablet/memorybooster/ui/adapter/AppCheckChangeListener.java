/*
 * Keeps a memory-list row's checkbox and its AppMemoryInfo in step. Each check change stores the
 * new state on the item, then tells the adapter's SelectionChangeListener. That listener must be
 * non-null, or the call throws.
 */
package com.lenovo.tablet.memorybooster.ui.adapter;

import android.widget.CompoundButton;

import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;

final class AppCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AppMemoryAdapter adapter;

    final AppMemoryInfo item;

    AppCheckChangeListener(AppMemoryAdapter adapter, AppMemoryInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        item.isSelected = isChecked;
        adapter.selectionListener.onSelectionChanged();
    }
}
