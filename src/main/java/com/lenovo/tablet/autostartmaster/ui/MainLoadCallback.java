package com.lenovo.tablet.autostartmaster.ui;

import com.lenovo.tablet.autostartmaster.library.task.AutoStartUpdateTask;

/**
 * When the update task completes, cancels the activity's progress dialog.
 */
final class MainLoadCallback implements AutoStartUpdateTask.CompletionListener {
    final MainAutoStartActivity activity;

    MainLoadCallback(MainAutoStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.progressDialog.cancel();
    }
}
