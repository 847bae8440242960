/*
 * Handles an app picked on the add-whitelist screen. It shows the activity's shared toast, drops
 * the picked package from activity.appList and switches to the empty state once no apps remain.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.widget.Toast;

import com.lenovo.tablet.common.library.log.TmaLog;
import com.lenovo.tablet.memorybooster.ui.adapter.AddWhiteListAdapter;

final class AppAddedCallback implements AddWhiteListAdapter.AddWhiteListCallback {

    @Override
    public final void onPackageChosen(String packageName) {
        TmaLog.errorFormat("MB.AddWhiteListActivity", "onAddWhiteListApp: " + packageName);

        // Creates the toast once and stores it on the activity, so later picks reuse it.
        if (activity.toast == null) {
            activity.toast = Toast.makeText(activity, R.string.toast_add_white_list_successfully, Toast.LENGTH_SHORT);
        }
        activity.toast.show();

        // The size is re-read on each pass because removals shrink the list; the null check also
        // covers a load that returned null.
        for (int i = 0; activity.appList != null && i < activity.appList.size(); i++) {
            if (packageName.equals(activity.appList.get(i).getPackageName())) {
                activity.appList.remove(i);
            }
        }

        if (activity.appList == null || activity.appList.size() == 0) {
            activity.showEmptyList();
            TmaLog.errorFormat("MB.AddWhiteListActivity", "onAddWhiteListApp, list is empty.");
        }
    }

    final AddWhiteListActivity activity;

    AppAddedCallback(AddWhiteListActivity activity) {
        this.activity = activity;
    }

}
