/*
 * Runs on the UI thread for each app a scan reports. It shows which app is being scanned and adds
 * that app's entry to the list.
 */
package com.lenovo.tablet.memorybooster.ui;

import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;

final class ScanProgressRunnable implements Runnable {
    final MemoryScanCallback parent;
    final AppMemoryInfo item;

    ScanProgressRunnable(MemoryScanCallback memoryScanCallback, AppMemoryInfo appmemoryinfo) {
        parent = memoryScanCallback;
        item = appmemoryinfo;
    }

    @Override
    public final void run() {
        // Entries without a label still join the list; only the scanning text update is skipped.
        if (item.label != null) {
            String scanningText = parent.activity.getString(R.string.scanning_memory, item.label);
            parent.activity.scanningText.setText(scanningText);
        }
        parent.activity.adapter.addItem(item);
    }
}
