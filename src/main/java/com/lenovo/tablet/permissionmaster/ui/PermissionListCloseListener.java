/*
 * Lets the toolbar's navigation icon close the permission screen by calling finish on the activity
 * this listener was built with.
 */
package com.lenovo.tablet.permissionmaster.ui;

import android.view.View;

/**
 * Finishes PermissionListActivity from the toolbar's back button.
 */
final class PermissionListCloseListener implements View.OnClickListener {
    final PermissionListActivity activity;

    PermissionListCloseListener(PermissionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
