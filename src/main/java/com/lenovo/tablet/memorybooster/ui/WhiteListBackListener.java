/*
 * Finishes the whitelist screen it was built with when the toolbar navigation icon is tapped.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.view.View;

final class WhiteListBackListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    WhiteListBackListener(WhiteListActivity activity) {
        this.activity = activity;
    }

    final WhiteListActivity activity;

}
