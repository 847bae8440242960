/*
 * Runs on a fresh thread from cleanList and only submits a CleanRunnable to the manager's
 * single-thread executor, so clean runs execute one at a time in submission order.
 */
package com.lenovo.tablet.cleaner.library;

import com.lenovo.tablet.cleaner.library.callback.JunkCleanCallback;

import java.util.List;

final class ScheduleCleanTask implements Runnable {

    final JunkCleanerManager manager;
    final List junkList;
    final JunkCleanCallback listener;

    ScheduleCleanTask(JunkCleanerManager manager, List junkList, JunkCleanCallback listener) {
        this.manager = manager;
        this.junkList = junkList;
        this.listener = listener;
    }

    @Override
    public final void run() {
        manager.executor.submit(new CleanRunnable(manager, junkList, listener));
    }
}
