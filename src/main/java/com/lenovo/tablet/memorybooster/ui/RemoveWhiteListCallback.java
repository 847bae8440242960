/*
 * Handles an app picked on the whitelist screen by showing the shared removal toast, then showing
 * the empty state if the activity's whitelist is null or empty.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.widget.Toast;

import com.lenovo.tablet.common.library.log.TmaLog;
import com.lenovo.tablet.memorybooster.ui.adapter.WhiteListAdapter;

final class RemoveWhiteListCallback implements WhiteListAdapter.WhiteListCallback {

    @Override
    public final void onPackageChosen(String packageName) {
        TmaLog.errorFormat("MB.WhiteListActivity", "onRemoveWhitelist: " + packageName);
        // Creates the toast once on the activity and reuses it for later removals.
        if (activity.toast == null) {
            activity.toast = Toast.makeText(activity, R.string.toast_remove_white_list_successfully, Toast.LENGTH_SHORT);
        }
        activity.toast.show();

        // This callback does not change activity.whiteList, so the check reads the list as it was
        // last loaded.
        if (activity.whiteList == null || activity.whiteList.size() == 0) {
            activity.showEmptyList();
            TmaLog.errorFormat("MB.WhiteListActivity", "onRemoveWhitelist, list is empty.");
        }

    }

    final WhiteListActivity activity;

    RemoveWhiteListCallback(WhiteListActivity activity) {
        this.activity = activity;
    }

}
