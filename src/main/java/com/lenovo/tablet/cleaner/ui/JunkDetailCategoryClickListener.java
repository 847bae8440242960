package com.lenovo.tablet.cleaner.ui;

import android.view.View;

/**
 * Runs the clean for the given ids.
 */
final class JunkDetailCategoryClickListener implements View.OnClickListener {
    final JunkCleanerDetailActivity activity;
    /**
     * The ids are fixed when the listener is created.
     */
    final int[] ids;

    JunkDetailCategoryClickListener(JunkCleanerDetailActivity activity, int[] ids) {
        this.activity = activity;
        this.ids = ids;
    }

    @Override
    public final void onClick(View view) {
        JunkCleanerDetailActivity.cleanJunk(this.activity, this.ids);
    }
}
