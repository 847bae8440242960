/*
 * Whenever the grid adapter reports a selection change, this rebuilds the image selector's toolbar
 * and invalidates its options menu so the menu is recreated.
 */
package com.lenovo.tablet.cleaner.ui;

import com.lenovo.tablet.cleaner.ui.adpater.ImageJunkGridAdapter;

final class ImageSelectionListener implements ImageJunkGridAdapter.OnSelectionChangedListener {
    final ImageSelectorActivity activity;

    ImageSelectionListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged() {
        activity.initToolbar();
        activity.invalidateOptionsMenu();
    }
}
