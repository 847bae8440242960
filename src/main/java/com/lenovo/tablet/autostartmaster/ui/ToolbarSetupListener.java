/*
 * Restores the AddWhiteListActivity's normal toolbar when its back control is clicked. It turns
 * the up arrow on and the custom view off, shows the held menu item again, resets the title, hides
 * the soft keyboard, reruns initToolbar and rebinds the adapter to the activity's items list for
 * the current tab.
 */
package com.lenovo.tablet.autostartmaster.ui;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import com.lenovo.tablet.common.ui.BaseToolbarActivity;

final class ToolbarSetupListener implements BaseToolbarActivity.OnBackClickListener {
    final AddWhiteListActivity activity;
    final MenuItem menuItem;

    ToolbarSetupListener(AddWhiteListActivity activity, MenuItem item) {
        this.activity = activity;
        this.menuItem = item;
    }

    @Override
    public final void onBackClick() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
        }
        menuItem.setVisible(true);
        // tabType 1 selects the association title; any other value selects the auto-start title.
        this.activity.setTitle(this.activity.tabType == 1 ? R.string.activity_title_add_asso_white_list : R.string.activity_title_add_auto_white_list);
        InputMethodManager inputMethodManager = (InputMethodManager)
                this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    this.activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        this.activity.initToolbar();
        this.activity.adapter.updateApps(this.activity.items, this.activity.tabType);
    }
}
