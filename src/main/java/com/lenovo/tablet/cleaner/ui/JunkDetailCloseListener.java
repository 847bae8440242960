/*
 * Finishes the junk detail screen when the attached view is clicked.
 */
package com.lenovo.tablet.cleaner.ui;

import android.view.View;

final class JunkDetailCloseListener implements View.OnClickListener {

    final JunkCleanerDetailActivity activity;

    JunkDetailCloseListener(JunkCleanerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
