/*
 * Runs on the UI thread when a scan starts and puts the screen into its scanning state. It shows
 * the scanning text, removes the no-clean text and the result views from the layout, and makes the
 * snackbar invisible.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.view.View;

final class ScanStartedRunnable implements Runnable {
    final MemoryScanCallback parent;

    ScanStartedRunnable(MemoryScanCallback memoryScanCallback) {
        parent = memoryScanCallback;
    }

    @Override
    public final void run() {
        parent.activity.scanningText.setVisibility(View.VISIBLE);
        parent.activity.noCleanText.setVisibility(View.GONE);
        parent.activity.memorySizeText.setVisibility(View.GONE);
        parent.activity.selectCheckBox.setVisibility(View.GONE);
        parent.activity.divider.setVisibility(View.GONE);
        parent.activity.appListLayout.setVisibility(View.GONE);
        parent.activity.snackbarLayout.setVisibility(View.INVISIBLE);
    }
}
