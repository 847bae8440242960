/*
 * Chains a full optimize onto a scan, and only its onFinished acts. It marks every scanned app
 * selected and starts a skipCache optimize with no listener, which leaves the caches and the
 * stored optimize time untouched. That optimize is queued on the executor behind the scan that
 * called it.
 */
package com.lenovo.tablet.memorybooster.library;

import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;
import com.lenovo.tablet.memorybooster.library.model.MemoryListener;
import com.lenovo.tablet.memorybooster.library.model.MemorySample;

final class OptimizeAllCallback implements MemoryListener
{
    final MemoryBoosterManager manager;

    OptimizeAllCallback(MemoryBoosterManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onMemorySampled(MemorySample info) {

    }

    @Override
    public final void onStarted(long time) {

    }

    @Override
    public final void onAppMemoryUpdated(float percentage, AppMemoryInfo process) {

    }

    @Override
    public final void onFinished(long time) {
        for (AppMemoryInfo info : this.manager.processes) {
            info.isSelected = true;
        }

        this.manager.optimize(true, null);
    }
}
