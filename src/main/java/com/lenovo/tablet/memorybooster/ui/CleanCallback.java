/*
 * Receives the manager's clean events and hands each one to the UI thread. Each app update goes to
 * CleanProgressRunnable, which drops that app from the list; each memory sample goes to
 * CleanMemoryRunnable; the end of the clean goes to CleanCompleteRunnable. Each runnable reaches
 * the activity through this callback's parent listener.
 */
package com.lenovo.tablet.memorybooster.ui;

import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;
import com.lenovo.tablet.memorybooster.library.model.MemoryListener;
import com.lenovo.tablet.memorybooster.library.model.MemorySample;

final class CleanCallback implements MemoryListener {
    final CleanButtonClickListener parent;

    CleanCallback(CleanButtonClickListener clicklistener) {
        parent = clicklistener;
    }

    @Override
    public final void onAppMemoryUpdated(float usageRate, AppMemoryInfo info) {
        // usageRate is not passed on; only the app entry reaches the runnable.
        parent.activity.runOnUiThread(new CleanProgressRunnable(this, info));
    }

    @Override
    public final void onStarted(long lastOptimizeTime) {}

    @Override
    public final void onMemorySampled(MemorySample info) {
        parent.activity.runOnUiThread(new CleanMemoryRunnable(this, info));
    }

    @Override
    public final void onFinished(long lastOptimizeTime) {
        // lastOptimizeTime is not used; CleanCompleteRunnable reads releasedSize instead.
        parent.activity.runOnUiThread(new CleanCompleteRunnable(this));
    }
}
