/*
 * Turns bus events into the detail screen's progress dialog. A start event records the time and
 * shows a blocking spinner. A finish event measures the duration and closes the dialog, waiting
 * first if the clean was short. Both events leave the optimize button disabled; all other events
 * are ignored.
 */
package com.lenovo.tablet.cleaner.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import com.lenovo.tablet.cleaner.library.model.JunkModels;

final class JunkDetailProgressHandler implements io.reactivex.functions.Consumer<Object> {
    final JunkCleanerDetailActivity detailActivity;
    final Activity activity;

    JunkDetailProgressHandler(JunkCleanerDetailActivity detailActivity, Activity activity) {
        this.detailActivity = detailActivity;
        this.activity = activity;
    }

    @Override
    public final void accept(Object event) {
        if (event instanceof JunkModels.CleanStartedEvent) {
            // This start time is the base for the duration measured when the finish event arrives.
            detailActivity.cleanStartTime = System.currentTimeMillis();
            // A new dialog is built for each start event. It is not cancelable, so it stays up
            // until the finish path dismisses it.
            detailActivity.progressDialog = new ProgressDialog(detailActivity);
            detailActivity.progressDialog.setTitle(R.string.junk_cleaner_muitimedia_progress_dialog_title);
            detailActivity.progressDialog.setMessage(detailActivity.getResources().getString(R.string.junk_cleaner_muitimedia_progress_dialog_message));
            detailActivity.progressDialog.setIcon(R.mipmap.ic_launcher);
            detailActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            detailActivity.progressDialog.setCancelable(false);
            detailActivity.progressDialog.show();
        } else if (event instanceof JunkModels.CleanFinishedEvent) {
            detailActivity.cleanEndTime = System.currentTimeMillis();
            // If a clean takes 300 ms, the duration is under 1000, so dismissal is posted a full
            // 1000 ms later, not just the remaining 700 ms.
            detailActivity.cleanDuration = detailActivity.cleanEndTime - detailActivity.cleanStartTime;
            // keep the dialog on screen for at least one second
            if (detailActivity.cleanDuration < 1000L) {
                // A Handler built without arguments attaches to the current thread's Looper, so
                // this event must be delivered on a thread that has one.
                Handler handler = new Handler();
                handler.postDelayed(new JunkDetailDelayedDismissRunnable(this), 1000L);
            } else {
                JunkCleanerDetailActivity.dismissDialogSafely(activity, detailActivity.progressDialog);
            }
        } else {
            // Unrelated events return here, before the button is touched.
            return;
        }
        // Both the start and the finish event reach this line, so the button remains disabled
        // after cleaning.
        detailActivity.optimizeButton.setEnabled(false);
    }
}
