package com.lenovo.tablet.cleaner.ui;

import android.view.View;

/**
 * Runs the clean for the given junk types.
 */
final class JunkDetailCleanClickListener implements View.OnClickListener {
    final JunkCleanerDetailActivity activity;
    /**
     * The junk types are fixed when the listener is created.
     */
    final int[] junkTypes;

    JunkDetailCleanClickListener(JunkCleanerDetailActivity activity, int[] junkTypes) {
        this.activity = activity;
        this.junkTypes = junkTypes;
    }

    @Override
    public final void onClick(View view) {
        JunkCleanerDetailActivity.cleanJunk(this.activity, this.junkTypes);
    }
}
