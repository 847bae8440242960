/*
 * Click listener that calls finish on the StartupActivity given at construction, closing it each
 * time its view is clicked.
 */
package com.lenovo.tablet.autostartmaster.ui;

import android.view.View;

final class StartupFinishClickListener implements View.OnClickListener {
    final StartupActivity activity;

    StartupFinishClickListener(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
