/*
 * Requests the stored permissions with request code 2 when tapped. compareAndSet lets a tap
 * through only while permissionRequestPending is false, so repeated taps do not stack requests
 * until something sets the flag back to false.
 */
package com.lenovo.tablet.cleaner.ui;

import android.view.View;

final class PermissionRequestClickListener implements View.OnClickListener {
    final JunkCleanerMainActivity activity;
    final String[] permissions;

    PermissionRequestClickListener(JunkCleanerMainActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public final void onClick(View v) {
        if (activity.permissionRequestPending.compareAndSet(false, true)) {
            activity.requestPermissions(permissions, 2);
        }
    }
}
