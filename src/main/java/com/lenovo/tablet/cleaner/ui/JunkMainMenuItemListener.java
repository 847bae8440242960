/*
 * Opens the auto-clean settings screen from the main screen's toolbar menu, then closes the popup.
 */
package com.lenovo.tablet.cleaner.ui;

import android.content.Intent;

import com.lenovo.tablet.common.ui.BaseToolbarActivity;

final class JunkMainMenuItemListener implements BaseToolbarActivity.OnMenuItemClickListener {
    final JunkCleanerMainActivity activity;

    JunkMainMenuItemListener(JunkCleanerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuItemSelected(int itemId) {
        // The item id is ignored, so any menu item opens the settings screen.
        Intent intent = new Intent(this.activity, JunkCleanerAutoCleanSettingsActivity.class);
        this.activity.startActivity(intent);
        this.activity.popupWindow.dismiss();
    }
}
