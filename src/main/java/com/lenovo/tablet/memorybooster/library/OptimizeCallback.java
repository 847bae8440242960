/*
 * Sits between an optimize task and the caller's listener, which may be null. It records each app
 * the task reports in manager.candidates, and when the task finishes it removes those apps from
 * manager.processes. A non-skipCache pass also publishes the sample and the trimmed list to the
 * static caches that scan replays.
 */
package com.lenovo.tablet.memorybooster.library;

import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;
import com.lenovo.tablet.memorybooster.library.model.MemoryListener;
import com.lenovo.tablet.memorybooster.library.model.MemorySample;

import java.util.ArrayList;

final class OptimizeCallback implements MemoryListener
{
    final MemoryBoosterManager manager;
    final MemoryListener listener;
    final boolean skipCache;

    OptimizeCallback(MemoryBoosterManager manager, MemoryListener listener, boolean skipCache) {
        this.manager = manager;
        this.listener = listener;
        this.skipCache = skipCache;
    }

    @Override
    public final void onMemorySampled(MemorySample info) {
        if (this.listener != null) {
            this.listener.onMemorySampled(info);
        }

        if (!this.skipCache) {
            MemoryBoosterManager.cachedMemory = info;
        }
    }

    @Override
    public final void onStarted(long time) {
        // Reset here because the task calls onStarted before anything else, so candidates exists
        // by onFinished even when ActivityManager is missing.
        this.manager.candidates = new ArrayList();

        if(this.listener != null) {
            this.listener.onStarted(time);
        }
    }

    @Override
    public final void onAppMemoryUpdated(float percentage, AppMemoryInfo process) {
        if (!this.manager.candidates.contains(process)) {
            this.manager.candidates.add(process);
        }

        if (this.listener != null) {
            this.listener.onAppMemoryUpdated(percentage, process);
        }
    }

    @Override
    public final void onFinished(long time) {
        for (AppMemoryInfo p : this.manager.candidates) {
            if (this.manager.processes.contains(p)) {
                this.manager.processes.remove(p);
            }
        }

        if (this.listener != null) {
            this.listener.onFinished(time);
        }

        if (!this.skipCache) {
            MemoryBoosterManager.cachedProcesses = this.manager.processes;
        }

        this.manager.optimizeTask = null;
        this.manager.optimizing = false;
    }
}
