/*
 * Closes the auto-clean settings screen when the attached view is clicked.
 */
package com.lenovo.tablet.cleaner.ui;

import android.view.View;

final class AutoCleanSettingsCloseListener implements View.OnClickListener {

    final JunkCleanerAutoCleanSettingsActivity activity;

    AutoCleanSettingsCloseListener(JunkCleanerAutoCleanSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
