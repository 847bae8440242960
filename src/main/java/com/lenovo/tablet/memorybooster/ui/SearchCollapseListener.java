/*
 * Leaves search mode on the add-whitelist screen. It restores the action bar's title and up button
 * and removes the custom search view. It then shows the search item again, hides the keyboard,
 * reinstalls the toolbar navigation, and gives the adapter the full appList in place of the
 * filtered results.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import com.lenovo.tablet.common.ui.BaseToolbarActivity;

final class SearchCollapseListener implements BaseToolbarActivity.OnBackClickListener {

    @Override
    public final void onBackClick() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            // Turning off the custom view removes the search field from the action bar.
            actionBar.setDisplayShowCustomEnabled(false);
        }
        menuItem.setVisible(true);
        activity.setTitle(R.string.membooster_add_white_list_activity_title);

        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Uses the decor view's window token, so the keyboard closes whichever view in the
            // window had focus.
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        // Search mode replaced the navigation setup, so the back icon and close listener are
        // installed again.
        activity.initToolbar();
        // Restores the unfiltered list, which includes any removals made while searching, because
        // those act on appList itself.
        activity.adapter.setApps(activity.appList);
    }

    final AddWhiteListActivity activity;

    final MenuItem menuItem;

    SearchCollapseListener(AddWhiteListActivity activity, MenuItem item) {
        this.activity = activity;
        menuItem = item;
    }

}
