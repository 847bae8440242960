/*
 * Reads bus events for the image selector screen. When an item is cleaned, it removes that item
 * from the screen's image list and refreshes the views that depend on it.
 */
package com.lenovo.tablet.cleaner.ui;

import com.lenovo.tablet.cleaner.library.model.JunkModels;

/**
 * Handles events from the event bus; only clean results for the image list are acted on.
 */
final class ImageSelectorResultListener implements io.reactivex.functions.Consumer<Object> {
    final ImageSelectorActivity activity;

    ImageSelectorResultListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        if (object instanceof JunkModels.JunkInfoHolder) {
            // The field is overwritten for every holder, whatever its type, before the type check.
            activity.junkInfo = ((JunkModels.JunkInfoHolder) object).getJunkInfo();
            // Only items whose type equals 3 change the list. Other holders just update the stored
            // field.
            if (activity.junkInfo.type == 3) {
                activity.images.remove(activity.junkInfo);
                // The adapter, toolbar and options menu are all refreshed after the removal, so
                // each one reflects the shorter list.
                activity.adapter.notifyDataSetChanged();
                activity.initToolbar();
                activity.invalidateOptionsMenu();
            }
        }
    }
}
