/*
 * Starts PermissionListActivity from the main activity when the permission icon button is tapped,
 * the same action as the bar listener.
 */
package com.lenovo.tablet.master;

import android.content.Intent;
import android.view.View;

import com.lenovo.tablet.permissionmaster.ui.PermissionListActivity;

final class PermissionButtonListener implements View.OnClickListener {
    final MainActivity activity;

    PermissionButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, PermissionListActivity.class));
    }
}
