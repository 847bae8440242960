/*
 * Starts PermissionListActivity from the main activity when the permission function bar is tapped,
 * using a plain explicit Intent.
 */
package com.lenovo.tablet.master;

import android.content.Intent;
import android.view.View;

import com.lenovo.tablet.permissionmaster.ui.PermissionListActivity;

final class PermissionBarListener implements View.OnClickListener {
    final MainActivity activity;

    PermissionBarListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, PermissionListActivity.class));
    }
}
