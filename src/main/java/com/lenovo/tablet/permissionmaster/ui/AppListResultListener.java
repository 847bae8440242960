/*
 * Bridges AppPermissionLoader to the screen. Each app list the loader reports goes straight to
 * PermissionListActivity.showApps, which copies it into the by-app adapter and shows the empty
 * text when the list has no entries.
 */
package com.lenovo.tablet.permissionmaster.ui;

import android.support.annotation.NonNull;

import com.lenovo.tablet.permissionmaster.library.AppPermissionLoader;
import com.lenovo.tablet.permissionmaster.library.model.PermissionItem;

import java.util.List;

/**
 * Hands each list by app to PermissionListActivity.
 */
final class AppListResultListener implements AppPermissionLoader.AppListListener {
    final PermissionListActivity activity;

    AppListResultListener(PermissionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(@NonNull List<PermissionItem> appList) {
        activity.showApps(appList);
    }
}
