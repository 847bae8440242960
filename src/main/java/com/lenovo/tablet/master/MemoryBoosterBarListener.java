/*
 * Starts MemoryBoosterActivity from the main activity when the memory booster function bar is
 * tapped, using a plain explicit Intent.
 */
package com.lenovo.tablet.master;

import android.content.Intent;
import android.view.View;

import com.lenovo.tablet.memorybooster.ui.MemoryBoosterActivity;

final class MemoryBoosterBarListener implements View.OnClickListener {
    final MainActivity activity;

    MemoryBoosterBarListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, MemoryBoosterActivity.class));
    }
}
