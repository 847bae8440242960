/*
 * Closes the memory booster screen by finishing the given MemoryBoosterActivity when the view it
 * is attached to is clicked.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.view.View;

final class MemoryBoosterCloseListener implements View.OnClickListener {
    final MemoryBoosterActivity activity;

    MemoryBoosterCloseListener(MemoryBoosterActivity memoryBoosterActivity) {
        activity = memoryBoosterActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
