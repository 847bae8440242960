package com.lenovo.tablet.cleaner.ui;

import android.support.annotation.NonNull;

import com.lenovo.tablet.cleaner.ui.adpater.JunkCategoryAdapter;
import com.lenovo.tablet.cleaner.ui.junk.JunkCategoryItem;

/**
 * Opens the detail screen at the category the user selected in the adapter.
 */
final class JunkMainCategoryListener implements JunkCategoryAdapter.OnJunkCategorySelectListener {
    final JunkCleanerMainActivity activity;

    JunkMainCategoryListener(JunkCleanerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCategorySelected(@NonNull JunkCategoryItem item) {
        this.activity.startJunkDetailActivity(item.getCategory());
    }
}
