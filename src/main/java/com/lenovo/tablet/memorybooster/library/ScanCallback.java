/*
 * Forwards scan events to a listener that may be null and mirrors them into the manager. Each app
 * is appended to processes, which startScan created fresh. Each sample is kept in manager.sample
 * for a later optimize, and also in the static cachedMemory unless skipCache is set.
 */
package com.lenovo.tablet.memorybooster.library;

import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;
import com.lenovo.tablet.memorybooster.library.model.MemoryListener;
import com.lenovo.tablet.memorybooster.library.model.MemorySample;

final class ScanCallback implements MemoryListener
{
    final MemoryBoosterManager manager;
    final MemoryListener listener;
    final boolean skipCache;

    ScanCallback(MemoryBoosterManager manager, MemoryListener listener, boolean skipCache) {
        this.manager = manager;
        this.listener = listener;
        this.skipCache = skipCache;
    }

    @Override
    public final void onMemorySampled(MemorySample info) {
        if (this.listener != null) {
            this.listener.onMemorySampled(info);
        }

        this.manager.sample = info;
        if (!this.skipCache) {
            MemoryBoosterManager.cachedMemory = info;
        }
    }

    @Override
    public final void onStarted(long time) {
        if (this.listener != null) {
            this.listener.onStarted(time);
        }
    }

    @Override
    public final void onAppMemoryUpdated(float percentage, AppMemoryInfo process) {
        this.manager.processes.add(process);
        if (this.listener != null) {
            this.listener.onAppMemoryUpdated(percentage, process);
        }
    }

    @Override
    public final void onFinished(long time) {
        // The listener runs before the flags are cleared, so isScanning reads true during its
        // onFinished. If that listener starts an optimize, the scanning flag that optimize already
        // cleared is simply cleared again.
        if (this.listener != null) {
            this.listener.onFinished(time);
        }

        // clean up, reset status
        this.manager.scanTask = null;
        this.manager.scanning = false;
    }
}
