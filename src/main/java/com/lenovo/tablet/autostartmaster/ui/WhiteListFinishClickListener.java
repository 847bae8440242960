/*
 * Click listener that closes the WhiteListActivity given at construction by calling finish on it
 * each time its view is clicked.
 */
package com.lenovo.tablet.autostartmaster.ui;

import android.view.View;

final class WhiteListFinishClickListener implements View.OnClickListener {
    final WhiteListActivity activity;

    WhiteListFinishClickListener(WhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
