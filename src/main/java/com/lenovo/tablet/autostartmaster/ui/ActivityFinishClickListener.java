/*
 * Click listener that closes the AddWhiteListActivity passed to its constructor, calling finish on
 * it each time its view is clicked.
 */
package com.lenovo.tablet.autostartmaster.ui;

import android.view.View;

final class ActivityFinishClickListener implements View.OnClickListener {
    final AddWhiteListActivity activity;

    ActivityFinishClickListener(AddWhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
