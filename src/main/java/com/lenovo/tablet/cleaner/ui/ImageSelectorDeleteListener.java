/*
 * Click handler that only forwards a tap to the image selector's confirmDelete method.
 */
package com.lenovo.tablet.cleaner.ui;

import android.view.View;

final class ImageSelectorDeleteListener implements View.OnClickListener {
    final ImageSelectorActivity activity;

    ImageSelectorDeleteListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.confirmDelete();
    }
}
