/*
 * Relays the manager's scan events to the activity's UI thread, one runnable per event. The start
 * resets the layout, each app update adds an entry, each sample updates the memory readout and the
 * end shows the result. The manager is kept so that ScanFinishedRunnable can read its process
 * count.
 */
package com.lenovo.tablet.memorybooster.ui;

import com.lenovo.tablet.memorybooster.library.MemoryBoosterManager;
import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;
import com.lenovo.tablet.memorybooster.library.model.MemoryListener;
import com.lenovo.tablet.memorybooster.library.model.MemorySample;

final class MemoryScanCallback implements MemoryListener {
    final MemoryBoosterActivity activity;
    final MemoryBoosterManager scanner;

    MemoryScanCallback(MemoryBoosterActivity memoryBoosterActivity, MemoryBoosterManager memoryBoosterManager) {
        activity = memoryBoosterActivity;
        scanner = memoryBoosterManager;
    }

    @Override
    public final void onStarted(long lastOptimizeTime) {
        // The scan has started; the last optimize time is not used.
        activity.runOnUiThread(new ScanStartedRunnable(this));
    }

    @Override
    public final void onAppMemoryUpdated(float progress, AppMemoryInfo item) {
        // progress is not passed on; only the app entry reaches ScanProgressRunnable.
        activity.runOnUiThread(new ScanProgressRunnable(this, item));
    }

    @Override
    public final void onMemorySampled(MemorySample info) {
        activity.runOnUiThread(new ScanMemoryResultRunnable(this, info));
    }

    @Override
    public final void onFinished(long lastOptimizeTime) {
        // The scan has ended; the last optimize time is ignored.
        activity.runOnUiThread(new ScanFinishedRunnable(this));
    }
}
