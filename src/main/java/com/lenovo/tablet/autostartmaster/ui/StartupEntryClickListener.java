/*
 * Opens StartupActivity with the fixed start type of one of MainAutoStartActivity's two entry
 * rows.
 */
package com.lenovo.tablet.autostartmaster.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the startup list of one type: 0 auto start, 1 associated start.
 */
final class StartupEntryClickListener implements View.OnClickListener {
    final MainAutoStartActivity activity;
    final int type;

    StartupEntryClickListener(MainAutoStartActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // StartupActivity reads this extra with a default of 0, so any type other than 1 shows
        // auto start.
        activity.startActivity(new Intent(activity, StartupActivity.class)
                .putExtra(StartupActivity.EXTRA_TYPE, type));
    }
}
