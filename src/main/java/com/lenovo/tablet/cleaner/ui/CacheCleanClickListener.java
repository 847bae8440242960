package com.lenovo.tablet.cleaner.ui;

import android.view.View;

import com.lenovo.tablet.cleaner.ui.junk.JunkType;

/**
 * Button handler that cleans only the cache category, not the other junk types.
 */
final class CacheCleanClickListener implements View.OnClickListener {
    final JunkCleanerMainActivity activity;

    CacheCleanClickListener(JunkCleanerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.cleanCategory(JunkType.CACHE);
    }
}
