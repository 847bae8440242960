/*
 * Closes the auto-clean settings screen by finishing the given
 * MemoryBoosterAutoCleanSettingsActivity when the view it is attached to is clicked.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.view.View;

final class AutoCleanSettingsCloseListener implements View.OnClickListener {
    final MemoryBoosterAutoCleanSettingsActivity activity;

    AutoCleanSettingsCloseListener(MemoryBoosterAutoCleanSettingsActivity memoryBoosterAutoCleanSettingsActivity) {
        activity = memoryBoosterAutoCleanSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
