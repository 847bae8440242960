package com.lenovo.tablet.cleaner.ui;

import android.content.DialogInterface;

/**
 * Confirm button of the delete dialog in the image selector.
 */
final class ImageDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ImageSelectorActivity activity;

    ImageDeleteConfirmListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.deleteSelectedImages();
    }
}
