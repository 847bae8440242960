/*
 * Bridges PermissionListLoader to the screen. Each permission list the loader reports goes to
 * PermissionListActivity.showPermissions, which gives the by-permission adapter a copy and shows
 * the empty text when nothing is listed.
 */
package com.lenovo.tablet.permissionmaster.ui;

import android.support.annotation.NonNull;

import com.lenovo.tablet.permissionmaster.library.PermissionListLoader;
import com.lenovo.tablet.permissionmaster.library.model.PermissionEntry;

import java.util.List;

/**
 * Hands each list by permission to PermissionListActivity.
 */
final class PermissionListResultListener implements PermissionListLoader.PermissionListListener {
    final PermissionListActivity activity;

    PermissionListResultListener(PermissionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(@NonNull List<PermissionEntry> permList) {
        activity.showPermissions(permList);
    }
}
