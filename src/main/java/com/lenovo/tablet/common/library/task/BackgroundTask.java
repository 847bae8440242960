/*
 * Runs an AsyncRunner.Job's work on AsyncTask's background thread and returns its result as the
 * task result; execute parameters are ignored.
 */
package com.lenovo.tablet.common.library.task;

import android.os.AsyncTask;

final class BackgroundTask extends AsyncTask {
    final AsyncRunner.Job callable;

    BackgroundTask(AsyncRunner.Job callable) {
        this.callable = callable;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return callable.work();
    }
}
