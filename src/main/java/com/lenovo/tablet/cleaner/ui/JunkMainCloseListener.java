/*
 * Finishes the main junk cleaner screen when the attached view is clicked.
 */
package com.lenovo.tablet.cleaner.ui;

import android.view.View;

final class JunkMainCloseListener implements View.OnClickListener {
    final JunkCleanerMainActivity activity;

    JunkMainCloseListener(JunkCleanerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
