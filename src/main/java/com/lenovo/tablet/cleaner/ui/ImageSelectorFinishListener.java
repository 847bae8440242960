package com.lenovo.tablet.cleaner.ui;

import android.view.View;

/**
 * Closes the image selector and reports spanCount to the caller as the result code.
 */
final class ImageSelectorFinishListener implements View.OnClickListener {
    final ImageSelectorActivity activity;

    ImageSelectorFinishListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.setResult(activity.spanCount);
        activity.finish();
    }
}
