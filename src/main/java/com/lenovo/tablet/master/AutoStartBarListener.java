/*
 * Starts MainAutoStartActivity from the main activity when the auto-start function bar is tapped,
 * using a plain explicit Intent.
 */
package com.lenovo.tablet.master;

import android.content.Intent;
import android.view.View;

import com.lenovo.tablet.autostartmaster.ui.MainAutoStartActivity;

final class AutoStartBarListener implements View.OnClickListener {
    final MainActivity activity;

    AutoStartBarListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, MainAutoStartActivity.class));
    }
}
