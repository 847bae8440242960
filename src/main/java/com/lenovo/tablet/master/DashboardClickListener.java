/*
 * Starts MemoryBoosterActivity from the main activity when the dashboard area is tapped, using a
 * plain explicit Intent.
 */
package com.lenovo.tablet.master;

import android.content.Intent;
import android.view.View;

import com.lenovo.tablet.memorybooster.ui.MemoryBoosterActivity;

final class DashboardClickListener implements View.OnClickListener {
    final MainActivity activity;

    DashboardClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, MemoryBoosterActivity.class));
    }
}
