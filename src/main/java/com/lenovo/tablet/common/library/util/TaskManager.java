package com.lenovo.tablet.common.library.util;

import android.os.AsyncTask;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps a set of AsyncTasks that can all be cancelled at once, and tracks whether the manager is
 * still alive.
 */
public final class TaskManager {
    private final Set<AsyncTask> tasks;
    private AtomicBoolean alive;

    private TaskManager() {
        tasks = new HashSet<>();
        alive = new AtomicBoolean(false);
        alive.set(true);
    }

    public static TaskManager newInstance() {
        return new TaskManager();
    }

    public final void cancelAll() {
        // alive is cleared before cancelling, and the loop holds the set's lock.
        alive.set(false);
        synchronized (tasks) {
            for (AsyncTask task : tasks) {
                // Only tasks that are unfinished and not already cancelled get cancel(true), which
                // may interrupt their thread; the set is then emptied.
                if (task.getStatus() != AsyncTask.Status.FINISHED && !task.isCancelled()) {
                    task.cancel(true);
                }
            }
            tasks.clear();
        }
    }
}
