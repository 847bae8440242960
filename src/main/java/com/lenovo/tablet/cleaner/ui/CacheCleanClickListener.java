package com.lenovo.tablet.cleaner.ui;

import android.view.View;

import com.lenovo.tablet.cleaner.ui.junk.JunkType;

/**
 * Deep-clean button handler. It opens the detail screen at the cache category.
 */
final class CacheCleanClickListener implements View.OnClickListener {
    final JunkCleanerMainActivity activity;

    CacheCleanClickListener(JunkCleanerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startJunkDetailActivity(JunkType.CACHE);
    }
}
