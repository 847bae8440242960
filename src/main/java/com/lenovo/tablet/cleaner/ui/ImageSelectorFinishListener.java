package com.lenovo.tablet.cleaner.ui;

import android.view.View;

/**
 * Closes the image selector and reports result code 2 to the caller.
 */
final class ImageSelectorFinishListener implements View.OnClickListener {
    final ImageSelectorActivity activity;

    ImageSelectorFinishListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.setResult(2);
        activity.finish();
    }
}
