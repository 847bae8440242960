/*
 * When clicked, asks the manager to optimize with false as the first argument and a new
 * CleanCallback, which relays the clean's events back to this listener's activity.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.view.View;

import com.lenovo.tablet.memorybooster.library.MemoryBoosterManager;

final class CleanButtonClickListener implements View.OnClickListener {
    final MemoryBoosterActivity activity;
    final MemoryBoosterManager scanner;

    CleanButtonClickListener(MemoryBoosterActivity memoryBoosterActivity, MemoryBoosterManager memoryBoosterManager) {
        activity = memoryBoosterActivity;
        scanner = memoryBoosterManager;
    }

    @Override
    public final void onClick(View v) {
        scanner.optimize(false, new CleanCallback(this));
    }
}
