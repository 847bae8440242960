package com.lenovo.tablet.memorybooster.ui;

import com.lenovo.tablet.memorybooster.library.MemoryBoosterManager;
import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;
import com.lenovo.tablet.memorybooster.library.model.MemoryListener;
import com.lenovo.tablet.memorybooster.library.model.MemorySample;

/**
 * Scan listener. Each event is forwarded to the UI thread with runOnUiThread because every handler
 * touches views.
 */
final class MemoryScanCallback implements MemoryListener {
    final MemoryBoosterActivity activity;
    final MemoryBoosterManager scanner;

    MemoryScanCallback(MemoryBoosterActivity memoryBoosterActivity, MemoryBoosterManager memoryBoosterManager) {
        activity = memoryBoosterActivity;
        scanner = memoryBoosterManager;
    }

    @Override
    public final void onMemoryChanged(long availableSizeBytes) {
        // A memory change marks the start of the scan; the byte count is not used.
        activity.runOnUiThread(new ScanStartedRunnable(this));
    }

    @Override
    public final void onAppMemoryUpdated(float progress, AppMemoryInfo item) {
        activity.runOnUiThread(new ScanProgressRunnable(this, item));
    }

    @Override
    public final void onMemorySampled(MemorySample info) {
        activity.runOnUiThread(new ScanMemoryResultRunnable(this, info));
    }

    @Override
    public final void onMemoryThresholdReached(long alreadyFreedMemory) {
        // Reaching the threshold ends the scan; the freed amount is ignored.
        activity.runOnUiThread(new ScanFinishedRunnable(this));
    }
}
