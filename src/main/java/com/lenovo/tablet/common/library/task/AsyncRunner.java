package com.lenovo.tablet.common.library.task;

/**
 * Work handed to a BackgroundTask.
 */
public final class AsyncRunner {
    public interface Job {
        Object work();
    }
}
