/*
 * Sits between the scan workers and JunkScanTask's listener, passing path and item events on only
 * while the task is not cancelled. The workers' own start and finish events are dropped, since
 * JunkScanTask reports those once for the whole scan.
 */
package com.lenovo.tablet.cleaner.library;

import com.lenovo.tablet.cleaner.library.callback.JunkCleanCallback;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;

final class CancellableListener implements JunkCleanCallback {

    final JunkScanTask task;

    CancellableListener(JunkScanTask task) {
        this.task = task;
    }

    @Override
    public final void onCleanStart() {
    }

    @Override
    public final void onCleanFinished() {
    }

    @Override
    public final void onPathScanned(String s) {
        if (!task.cancelled) {
            task.listener.onPathScanned(s);
        }
    }

    @Override
    public final void onItemCleaned(JunkInfo junkInfo) {
        if (!task.cancelled) {
            task.listener.onItemCleaned(junkInfo);
        }
    }
}
