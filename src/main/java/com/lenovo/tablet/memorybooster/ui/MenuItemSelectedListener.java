/*
 * Handles the toolbar menu of the memory booster screen. Index 0 opens auto-clean settings and
 * index 1 opens the whitelist screen, and the popup is dismissed afterwards.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.content.Intent;

import com.lenovo.tablet.common.ui.BaseToolbarActivity;

final class MenuItemSelectedListener implements BaseToolbarActivity.OnMenuItemClickListener {
    final MemoryBoosterActivity activity;

    MenuItemSelectedListener(MemoryBoosterActivity memoryBoosterActivity) {
        activity = memoryBoosterActivity;
    }

    @Override
    public final void onMenuItemSelected(int index) {
        if (index == 0) {
            Intent autoCleanIntent = new Intent(activity.getApplicationContext(), MemoryBoosterAutoCleanSettingsActivity.class);
            activity.startActivity(autoCleanIntent);
        } else if (index == 1) {
            Intent whitelistIntent = new Intent(activity.getApplicationContext(), WhiteListActivity.class);
            activity.startActivity(whitelistIntent);
        }
        // The popup is dismissed for every index, including ones that start nothing.
        activity.popupWindow.dismiss();
    }
}
