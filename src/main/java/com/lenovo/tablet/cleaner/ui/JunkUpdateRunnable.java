/*
 * Carries one cleaned item's category size, the running total and its path to the main activity's
 * onUpdateScanningStatus. The sizes are fixed when JunkScanCallback posts it, so later progress
 * does not change them.
 */
package com.lenovo.tablet.cleaner.ui;

import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.ui.junk.JunkType;

final class JunkUpdateRunnable implements Runnable {
    final JunkScanCallback scanCallback;
    final JunkType category;
    final long size;
    final long totalSize;
    final JunkInfo info;

    JunkUpdateRunnable(JunkScanCallback scanCallback, JunkType category, long size, long totalSize, JunkInfo info) {
        this.scanCallback = scanCallback;
        this.category = category;
        this.size = size;
        this.totalSize = totalSize;
        this.info = info;
    }

    @Override
    public final void run() {
        scanCallback.activity.onUpdateScanningStatus(category, size, totalSize, info.path);
    }
}
