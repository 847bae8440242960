/*
 * Toolbar navigation handler for ThumbDetailActivity; a tap only finishes the activity.
 */
package com.lenovo.tablet.cleaner.ui;

import android.view.View;

final class ThumbDetailCloseListener implements View.OnClickListener {
    final ThumbDetailActivity activity;
    ThumbDetailCloseListener(ThumbDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
