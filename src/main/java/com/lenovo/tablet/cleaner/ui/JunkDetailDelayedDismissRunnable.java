/*
 * Dismisses the detail screen's progress dialog later, when posted after a short clean. It reads
 * the activity and dialog from the progress handler when it runs.
 */
package com.lenovo.tablet.cleaner.ui;

import android.app.Activity;
import android.app.ProgressDialog;

final class JunkDetailDelayedDismissRunnable implements Runnable {
    final JunkDetailProgressHandler progressHandler;

    JunkDetailDelayedDismissRunnable(JunkDetailProgressHandler progressHandler) {
        this.progressHandler = progressHandler;
    }

    @Override
    public final void run() {
        Activity activity = progressHandler.activity;
        ProgressDialog dialog = progressHandler.detailActivity.progressDialog;
        // The dialog is read at run time, so a dialog replaced in the meantime is the one
        // dismissed.
        JunkCleanerDetailActivity.dismissDialogSafely(activity, dialog);
    }
}
