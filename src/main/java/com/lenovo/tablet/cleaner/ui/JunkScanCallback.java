/*
 * Receives the library's clean callbacks and turns them into main activity updates. onCleanStart
 * empties scanCache, each onItemCleaned adds its item and recomputes the category and overall
 * sizes, and onCleanFinished reports the final total. The sizes are computed on the calling thread
 * and copied into MainRefreshRunnable, JunkUpdateRunnable and TotalSizeRunnable, which run later
 * through the handler.
 */
package com.lenovo.tablet.cleaner.ui;

import com.lenovo.tablet.cleaner.library.callback.JunkCleanCallback;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.ui.junk.JunkType;

/**
 * Scan callbacks. They update the scan cache totals directly and post every UI change to the
 * activity's handler.
 */
final class JunkScanCallback implements JunkCleanCallback {
    final JunkCleanerMainActivity activity;

    JunkScanCallback(JunkCleanerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCleanStart() {
        activity.scanCache.clear();
        activity.handler.post(new MainRefreshRunnable(this));
    }

    @Override
    public final void onPathScanned(String path) {
        // Paths reported after the activity has been destroyed are dropped.
        if (!activity.isDestroyed()) {
            activity.setScanningPath(path);

            // Avoid queuing the same task twice.
            activity.handler.removeCallbacks(activity.scanStatusTask);
            activity.handler.post(activity.scanStatusTask);
        }
    }

    @Override
    public final void onItemCleaned(JunkInfo info) {
        activity.scanCache.addJunkInfo(info.type, info);
        // Maps the item's numeric type to its JunkType category, whose accumulated size is read
        // next.
        JunkType category = JunkType.wrapFromJunkType(info.type);
        long size = activity.scanCache.getSize(category);
        // The overall total is summed across every JunkType value.
        long totalSize = activity.scanCache.getSize(JunkType.values());

        activity.updateCategoryFractions();
        activity.handler.post(new JunkUpdateRunnable(this, category, size, totalSize, info));
    }

    @Override
    public final void onCleanFinished() {
        long totalSize = activity.scanCache.getSize(JunkType.values());

        activity.updateCategoryFractions();

        activity.handler.post(new TotalSizeRunnable(this, totalSize));
    }
}
