package com.lenovo.tablet.cleaner.ui;

import android.view.View;

import com.lenovo.tablet.cleaner.ui.junk.JunkType;

/**
 * Starts a scan limited to the cache category.
 */
final class JunkMainCacheClickListener implements View.OnClickListener {
    final JunkCleanerMainActivity activity;

    JunkMainCacheClickListener(JunkCleanerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        JunkCleanerMainActivity.scanCategory(this.activity, JunkType.CACHE);
    }
}
