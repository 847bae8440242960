/*
 * Starts MainAutoStartActivity from the main activity when the auto-start icon button is tapped,
 * the same action as the bar listener.
 */
package com.lenovo.tablet.master;

import android.content.Intent;
import android.view.View;

import com.lenovo.tablet.autostartmaster.ui.MainAutoStartActivity;

final class AutoStartButtonListener implements View.OnClickListener {
    final MainActivity activity;

    AutoStartButtonListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, MainAutoStartActivity.class));
    }
}
