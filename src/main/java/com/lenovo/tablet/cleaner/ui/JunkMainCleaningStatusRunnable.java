package com.lenovo.tablet.cleaner.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Shows the cleaning status for the path being scanned.
 */
final class JunkMainCleaningStatusRunnable implements Runnable {
    final JunkCleanerMainActivity activity;

    JunkMainCleaningStatusRunnable(JunkCleanerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Without a scanning path the status text is left hidden and unchanged.
        if (activity.scanningPath != null) {
            TextView textView = (TextView) this.activity.findViewById(R.id.tv_scanning);
            // The scanning path is filled into the string's format argument.
            String msg = this.activity.getString(R.string.junk_cleaner_main_cleaning, this.activity.scanningPath);
            textView.setText(msg);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
