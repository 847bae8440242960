/*
 * Click listener that calls finish on the MainAutoStartActivity given at construction whenever its
 * view is clicked, closing that screen.
 */
package com.lenovo.tablet.autostartmaster.ui;

import android.view.View;

final class MainFinishClickListener implements View.OnClickListener {
    final MainAutoStartActivity activity;

    MainFinishClickListener(MainAutoStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
