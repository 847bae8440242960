/*
 * Starts MemoryBoosterActivity from the main activity when the memory booster icon button is
 * tapped, the same action as the bar listener.
 */
package com.lenovo.tablet.master;

import android.content.Intent;
import android.view.View;

import com.lenovo.tablet.memorybooster.ui.MemoryBoosterActivity;

final class MemoryBoosterButtonListener implements View.OnClickListener {
    final MainActivity activity;

    MemoryBoosterButtonListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, MemoryBoosterActivity.class));
    }
}
