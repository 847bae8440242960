package com.lenovo.tablet.cleaner.ui;

import android.view.View;

import com.lenovo.tablet.cleaner.ui.junk.JunkType;

/**
 * Pie click: opens the detail screen at the cache category.
 */
final class JunkMainCacheClickListener implements View.OnClickListener {
    final JunkCleanerMainActivity activity;

    JunkMainCacheClickListener(JunkCleanerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startJunkDetailActivity(JunkType.CACHE);
    }
}
