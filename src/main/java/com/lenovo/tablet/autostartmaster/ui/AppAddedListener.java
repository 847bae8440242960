package com.lenovo.tablet.autostartmaster.ui;

import android.widget.Toast;

import com.lenovo.tablet.autostartmaster.ui.adapter.AddWhiteListAdapter;

/**
 * Runs after an app is added to the whitelist: shows a toast, drops the app from the full list
 * (during a search the adapter holds a filtered copy) and shows the empty state once none remain.
 */
final class AppAddedListener implements AddWhiteListAdapter.OnAddListener {
    final AddWhiteListActivity activity;

    AppAddedListener(AddWhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPackageAdded(String packageName) {
        if (activity.toast == null) {
            activity.toast = Toast.makeText(activity, R.string.toast_add_white_list_successfully, Toast.LENGTH_SHORT);
        }
        activity.toast.show();

        for (int i = 0; i < activity.items.size(); i++) {
            if (packageName.equals(activity.items.get(i).getPackageName())) {
                activity.items.remove(i);
                break;
            }
        }
        if (activity.items.isEmpty()) {
            activity.showEmptyState(true);
        }
    }
}
